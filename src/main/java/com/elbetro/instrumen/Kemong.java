/*
 * Runs a single-instrument screen on AndEngine: one tappable bar sprite plays a loaded sound,
 * while a top row of sprites records microphone audio to external storage and controls the player
 * held in the static BukaRekaman.mediaPlayer field. The engine calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so every texture and the sound exist before
 * the scene builds sprites from them. Recording state lives in Mulai: startRecording sets it to 1
 * once the recorder runs, and stopRecording, reached from the stop button, the back key or
 * onDestroy, sets it back to 0. After the stop button ends a recording, processaudiofile registers
 * the file with the media store.
 */
package com.elbetro.instrumen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elbetro.R;
import com.elbetro.rekaman.BukaRekaman;
import com.elbetro.rekaman.DaftarRekaman;
import com.elbetro.video.DownloadManager;
import com.elbetro.video.Player;

import java.io.File;
import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class Kemong extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {


	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "SoundRecordingDemo";
	/**
	 * Size of the camera in scene units, also used to centre sprites: CAMERA_WIDTH / 2 - 64 puts
	 * the instrument name at x = 448.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;

	// ===========================================================
	// Fields
	// ===========================================================
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private ITextureRegion bilahRegion;
	private ITextureRegion BNamaInsrumen;
	private Sound kemongSound;

	private Scene scene;
	private Camera camera;

	private Sprite  mNamaInsrumen;

	private BitmapTextureAtlas menuBitmapTextureAtlas;	

	private Sprite bilah1;
	
	//replay stop record and play.
	private ITextureRegion BRec;
	private ITextureRegion BReplay;
	private ITextureRegion BPlay;
	private ITextureRegion BOpen;

	private ITextureRegion Bg;


	private Sprite mReplay;
	private Sprite mPlay;
	private Sprite mOpen;

	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private BitmapTextureAtlas  backgroundBitmapTextureAtlas;

	ButtonSprite buttonRec,buttonStopRec;

	AnimatedSprite recAnim;    

	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;





	/**
	 * A new recorder is built on each startRecording call and released by stopRecording or by the
	 * record button's failure path.
	 */
	public MediaRecorder mrec = null;

	/**
	 * Target file of the current recording; it is kept across startRecording calls until
	 * processaudiofile clears it.
	 */
	File audiofile;




	/**
	 * Mulai becomes 1 only after mrec.start() returns, and the record and stop handlers test it so
	 * stopRecording is only reached for a recorder that actually started.
	 */
	int Mulai; //mulai dan Stop rec 1 = rec
	int Rekam; //Rekam atau tidak 1 = iya

	Boolean isPutar=false;

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 1024x600 camera over the whole screen, and sound
		// support must be turned on here for SoundFactory to load sounds through the engine's
		// sound manager.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Every createFromAsset path below is resolved under this "gfx/" prefix.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		//----gfx from here..
		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 360, 360, TextureOptions.BILINEAR);
		this.bilahRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kemong.png", 0, 0);
		this.bilahSuaraBitmapTextureAtlas.load();

		// Four regions share this 1000x1000 atlas at fixed pixel offsets, so the images must fit
		// without overlapping: rec at (0,0), replay at (0,120), open at (70,0) and the name at
		// (70,60).
		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000 , 1000, TextureOptions.BILINEAR);
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_kemong.png", 70, 60);
		this.menuBitmapTextureAtlas.load();
		// The play icon gets an atlas of its own so that toggle can clear and redraw it without
		// touching the other menu images.
		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100 , 150, TextureOptions.BILINEAR);
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.ppBitmapTextureAtlas, this, "play.png", 0,0);
		this.ppBitmapTextureAtlas.load();

		//load backgorund
		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030  , 700, TextureOptions.BILINEAR);
		this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset( this.backgroundBitmapTextureAtlas, this, "bg_kemong.png", 0,0);
		this.backgroundBitmapTextureAtlas.load();


		//animasi
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Split as 2 columns by 1 row, giving recAnim two frames.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(recAnimTextureAtlas, this, "recstart.png", 2, 1);

		try {
			// A buildable atlas has to be packed by a builder before it can be loaded.
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// On a packing failure the error is logged and resource loading goes on.
			Debug.e(e);
		}



		//sound disini
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// If the asset cannot be read, the error is logged and kemongSound stays null.
			this.kemongSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"kemong.ogg");

		} catch (IOException e) {
			Debug.e(e);

		}


	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.scene = new Scene();	
		Sprite spriteBG = new Sprite(0, 0, Bg, getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);

		// On touch-down, and only while nothing is recording, this starts a recording and then
		// swaps in the stop button and the blinking animation; if startRecording throws, the swap
		// is skipped and the record button stays shown.
		buttonRec = new ButtonSprite(826, 2.0f, this.BRec, this.mEngine.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown() && Mulai == 0) {

					try {
						startRecording();
						Rekam = 1;
						buttonRec.setVisible(false);
						buttonStopRec.setVisible(true);
						recAnim.setVisible(true);
					} catch (Exception e) {

						e.printStackTrace();
						// Frees the recorder that startRecording had already created.
						mrec.release();
					}

				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		scene.attachChild(buttonRec);
		scene.registerTouchArea(buttonRec);

		// Sits at x = 887 beside the record button and uses the same texture. A touch-down always
		// restores the record button, but stops the recorder and registers the file only while
		// Mulai is 1.
		buttonStopRec = new ButtonSprite(887, 2.0f, this.BRec, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()) {
					buttonRec.setVisible(true);
					buttonStopRec.setVisible(false);
					recAnim.setVisible(false);
					Rekam = 0;
					//reset start variable
					if (Mulai == 1) {
						stopRecording();
						//add to media store
						processaudiofile();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(buttonStopRec);
		scene.registerTouchArea(buttonStopRec);
		// Hidden until a recording starts.
		buttonStopRec.setVisible(false);


		//nama instrumen
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 10, this.BNamaInsrumen, getVertexBufferObjectManager());
		this.scene.attachChild(mNamaInsrumen);

		// open
		this.mOpen = new Sprite(114,4,this.BOpen, getVertexBufferObjectManager())
		{
			// Opens the BukaRekaman screen, and if the shared player is playing, pauses it and
			// calls toggle so the play icon matches the paused state.
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()) {
					//intent open buka rekaman
					Intent BR = new Intent(Kemong.this,BukaRekaman.class);
					startActivity(BR);

					if((BukaRekaman.mediaPlayer != null)&&(BukaRekaman.mediaPlayer.isPlaying()))
					{
						BukaRekaman.mediaPlayer.pause();
						toggle();
					}


				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(mOpen);
		this.scene.registerTouchArea(mOpen);

		//play
		this.mPlay = new Sprite(181,4,this.BPlay,getVertexBufferObjectManager()) {
			// Switches the shared player between paused and playing and flips the icon each time;
			// while the player is null, a touch does nothing.
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null)
					{
						if(BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.pause();
							toggle();
						}else	if(BukaRekaman.mediaPlayer.isPlaying() == false)
						{
							BukaRekaman.mediaPlayer.start();
							toggle();
						}


					}

				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(mPlay);
		this.scene.registerTouchArea(mPlay);

		//replay


		this.mReplay= new Sprite(244,4,this.BReplay,getVertexBufferObjectManager()) {
			// Rewinds to 0 and starts playback. toggle is called only in the not-playing branch,
			// since a running player already shows the pause icon.
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null)
					{

						if(BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						}else	if(BukaRekaman.mediaPlayer.isPlaying() == false)
						{
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							toggle();
						}



					}

				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(mReplay);
		this.scene.registerTouchArea(mReplay);


		// The field is passed by value, and addBilah assigns the new sprite to its own parameter,
		// so bilah1 itself is not set and the sprite is reached through the scene.
		addBilah(this.bilah1, 349, 124, this.bilahRegion, kemongSound);

		// animated sprite
		recAnim = new AnimatedSprite(CAMERA_WIDTH/2-74, 552, this.recAnimTextureRegion, getVertexBufferObjectManager());
		// Each of the two frames is shown for 100 ms.
		recAnim.animate(100);  //Setting the animation
		scene.attachChild(recAnim);
		recAnim.setVisible(false);

		// With binding on, the area touched on ACTION_DOWN keeps getting MOVE and UP events even
		// after the finger leaves it, so the bar still receives the UP that resets its scale.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);

		return this.scene;
	}
	/**
	 * Builds one touchable bar at (x, y) that plays sound when pressed, then attaches it to the
	 * scene and registers it for touch.
	 */
	private void addBilah(Sprite sprite, int x, int y, ITextureRegion spriteRegion,final Sound sound) {
		sprite = new Sprite(x, y, spriteRegion, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Pressing shrinks the bar to 0.95 and plays the sound; only DOWN plays it, so
				// dragging does not retrigger it. Returning true consumes every event.
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.95f);
					
					sound.play();
					
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1f);
					break;
				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;
				default:
					if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						this.setScale(1f);
					}
					break;
				}
				return true;
			}
		};
		scene.attachChild(sprite);
		scene.registerTouchArea(sprite);
	}

	
	
	protected void processaudiofile() {

		// Capacity 4 matches the four values put here. DATE_ADDED is in seconds, so 12,345,678 ms
		// becomes 12,345.
		ContentValues values = new ContentValues(4);
		long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());

		ContentResolver contentResolver = getContentResolver();

		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// insert returns the Uri of the new row, and the broadcast asks the media scanner to pick
		// the file up.
		Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;

	}

	protected void startRecording() throws IOException {

		// MediaRecorder needs this order: source, output format, encoder, output file, prepare,
		// start.
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		// processaudiofile clears audiofile, so each recording in this screen gets a file of its
		// own.
		if (audiofile == null) {
			// mkdirs creates ElbeTro/Rekaman when it is missing. createTempFile puts a generated
			// number between the prefix and the suffix, giving a name of the form
			// Kemong-<number>.mp3.
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			try {
				audiofile = File.createTempFile("Kemong-", ".mp3", sampleDir);
			} catch (IOException e) {
				Log.e(TAG, "sdcard access error");
				// Rethrown so that the record button's catch handles it.
				throw e;
			}
		}

		mrec.setOutputFile(audiofile.getAbsolutePath());

		mrec.prepare();
		mrec.start();

		// Set last, so a failure in prepare or start leaves Mulai at 0.
		Mulai = 1;

	}
	protected void stopRecording() {
		// The recorder is stopped and then released, so it cannot be restarted; the next recording
		// builds a new one.
		mrec.stop();
		mrec.release();
		Mulai = 0;
	}
	@Override 
	public void onBackPressed() {
		// A recording stopped here is not passed to processaudiofile. After that, the shared
		// player is stopped if it is playing, then released and set to null, so other screens find
		// no player.
		if (Mulai == 1)
		{
			stopRecording();
			// Mengizinkan kembali ke menu utama
		}
		// acara yang akan dikerjakan saat tombol back ditekan
		if(BukaRekaman.mediaPlayer!=null)
		{
			if(BukaRekaman.mediaPlayer.isPlaying())
				BukaRekaman.mediaPlayer.stop();

				BukaRekaman.mediaPlayer.release();
				BukaRekaman.mediaPlayer = null;
		}

		super.onBackPressed();
		finish();

	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if (Mulai == 1)
		{
			// Because stopRecording resets Mulai, a recording already stopped by the back key is
			// not stopped a second time here.
			stopRecording();
		}
		super.onDestroy();
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.layout.menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId())
		{
		default:
			return super.onOptionsItemSelected(item);
		// Opens the instrument tutorial.
		case R.id.menu_bantuan:
			//tampilkan tutorial instrumen.
			Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			return true;
		case R.id.menu_download:
            // Only the external storage root is checked before the download screen opens;
            // otherwise a toast is shown.
            File STORAGE1 = new File(Environment.getExternalStorageDirectory().toString());
            if((STORAGE1.isDirectory() == true) || (STORAGE1.exists() == true))
            {
			Intent dlM = new Intent(this, DownloadManager.class);
			startActivity(dlM);
            }else
            {
            	Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();	
            }
			return true;
		case R.id.menu_video:
			// The Player screen starts only if kemong.mp4 has already been downloaded, and it
			// receives the file name in the "name" extra.
			File cekVideo = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/kemong.mp4");

			if(cekVideo.exists())
			{
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this, Player.class );
				MV.putExtra("name","kemong.mp4"); 
				startActivity(MV);
			}else
			{
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();	
			}
			return true;
		case R.id.menu_rekaman:
            // The recordings list opens only if the Rekaman folder exists; otherwise a toast is
            // shown.
            File STORAGE = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
            if((STORAGE.isDirectory() == true) || (STORAGE.exists() == true))
            {
			//tampilkan daftar rekaman yang ada ..
			Intent MR = new Intent(this, DaftarRekaman.class);
			startActivity(MR);
            }else
            {
            	Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();		
            }
			return true;
		} 



	}


	/**
	 * Touches are handled by the onAreaTouched overrides above, so this listener method does
	 * nothing.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

	}
	/**
	 * True while the play image is shown, false while the pause image is shown.
	 */
	private boolean mToggleBox = true;

	/**
	 * Flips mToggleBox, clears the play atlas and loads play.png or pause.png at (0,0) in its
	 * place. It then sets a completion listener on the shared player so the icon flips back when
	 * playback ends. Each caller in the scene checks that BukaRekaman.mediaPlayer is non-null
	 * before calling this.
	 */
	private void toggle()
	{
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();

		this.mToggleBox = !this.mToggleBox;
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset( this.ppBitmapTextureAtlas, this,this.mToggleBox ? "play.png" : "pause.png", 0,0, 2, 1);
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {
				toggle();
			}});
	}


}
