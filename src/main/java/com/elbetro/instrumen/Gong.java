/*
 * An AndEngine activity that shows one gong image which plays a gong sound when touched, with
 * buttons to record the microphone to external storage and to control the media player held in
 * BukaRekaman.mediaPlayer. Textures and the sound are loaded in onCreateResources, then
 * onCreateScene builds sprites whose touch handlers call startRecording, stopRecording and
 * processaudiofile. Mulai marks a running recorder, and audiofile carries the output file from
 * startRecording to processaudiofile. mToggleBox tracks which play or pause image toggle last
 * drew. The options menu opens video, recording list, downloader and tutorial screens.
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
import android.view.MenuInflater;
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

public class Gong extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {
	
	private static final String TAG = "SoundRecordingDemo";
	
    private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	private ITextureRegion backgroundRegion;
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private ITextureRegion gongRegion;
	/**
	 * Scene coordinates below are laid out in this 1024x600 camera space, and FillResolutionPolicy
	 * stretches it to the screen.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	/**
	 * Mulai is 1 from a successful startRecording until stopRecording sets it to 0; it decides
	 * whether a record press starts anything and whether stop, back and destroy call
	 * stopRecording. Rekam is set to 1 when recording starts and to 0 on a stop press.
	 */
	int Mulai, Rekam;
    private Sprite mOpen, mPlay, mReplay, mNamaInsrumen;
    private ITextureRegion BPlay, BOpen, BReplay, BNamaInsrumen, BRec;
	ButtonSprite buttonRec, buttonStopRec;
	private Scene scene;
	private Camera camera;
	private Sound gongSound;
	private Sprite bilah1;
	/**
	 * A fresh MediaRecorder is created on each startRecording call.
	 */
	public MediaRecorder mrec = null;
    /**
     * Null until startRecording creates a file, and set back to null by processaudiofile after the
     * file is registered.
     */
    File audiofile;
    private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	private AnimatedSprite recAnim;
	/**
	 * True while the play image is in ppBitmapTextureAtlas; toggle flips it each time it swaps the
	 * image.
	 */
	private boolean mToggleBox = true;
	
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		camera = new Camera(0, 0 , CAMERA_WIDTH, CAMERA_HEIGHT);
		
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, 
				new FillResolutionPolicy(), camera);
		
		// Sound support must be enabled here for SoundFactory to create gongSound in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.bilahSuaraBitmapTextureAtlas =  new BitmapTextureAtlas(this.getTextureManager(), 452, 452, TextureOptions.BILINEAR);
		this.gongRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "gong.png", 0, 0);
		this.bilahSuaraBitmapTextureAtlas.load();
		
		// Four menu images share this atlas at fixed pixel offsets, rec at (0,0), replay at
		// (0,120), open at (70,0) and the instrument name at (70,60); a larger image needs its
		// offset moved so regions don't overlap.
		this.menuBitmapTextureAtlas =  new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_gong.png", 70, 60);
		this.menuBitmapTextureAtlas.load();
        
		// toggle later clears this atlas and draws play.png or pause.png into the same (0,0)
		// corner, so mPlay's region shows whichever image was placed last.
		this.ppBitmapTextureAtlas =  new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();
        
		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
		this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_gong.png", 0, 0);
		this.backgroundBitmapTextureAtlas.load();
		
		//animasi rekam
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// recstart.png is cut into 2 columns by 1 row, giving the two frames recAnim cycles
		// through.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this,
				"recstart.png", 2, 1);
		try {
			// A buildable atlas must be packed by build before load; if packing fails the error is
			// logged and the atlas is never loaded.
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		//load suara
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			// If the asset can't be read the exception is logged and gongSound stays null.
			this.gongSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gong.ogg");
			
		} catch (final IOException e) {
			Debug.e(e);
		}
		
			
	}
	@Override
	protected Scene onCreateScene() {
		// FPSLogger logs the frame rate while the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.scene = new Scene();
		
		final Sprite spriteBG = new Sprite(0, 0, this.backgroundRegion, this. getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);
		
		////recorder
		buttonRec = new ButtonSprite(826, 2, this.BRec, this.mEngine.getVertexBufferObjectManager() ){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Recording starts only while Mulai is 0, so presses during a recording do nothing
				// here. If startRecording throws, the visibility switch below is skipped and the
				// recorder is released.
				if(pTouchEvent.isActionDown() && Mulai == 0)
				{
					try {
						startRecording();
						Rekam = 1;
						buttonRec.setVisible(false);
						buttonStopRec.setVisible(true);
						recAnim.setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
						mrec.release();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(buttonRec);
		this.scene.registerTouchArea(buttonRec);
		
		// Drawn with the same rec image, one slot to the right of buttonRec; it is hidden after
		// creation so only the start button shows at first.
		buttonStopRec = new ButtonSprite(887, 2, this.BRec, this.mEngine.getVertexBufferObjectManager() ){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any press restores the start button and hides the animation; the recorder is
				// stopped and the file registered only if Mulai shows one actually started.
				if(pTouchEvent.isActionDown())
				{
					buttonRec.setVisible(true);
					buttonStopRec.setVisible(false);
					recAnim.setVisible(false);
					Rekam = 0;
					if (Mulai == 1) {
						stopRecording();
						// Runs after stopRecording so the recorder has finished writing audiofile
						// before it is added to MediaStore.
						processaudiofile();
					}
				}
					
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(buttonStopRec);
		this.scene.registerTouchArea(buttonStopRec);
		buttonStopRec.setVisible(false);
		
////////////////////////////MUSIK PLAYER//////////////////////////////////////////////////////////////////////////////
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 10, this.BNamaInsrumen, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mNamaInsrumen);
		
		this.mOpen = new Sprite(114, 4 , this.BOpen, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown())
				{
					// Opens the recording picker and, if the shared player is playing, pauses it
					// and flips the play/pause image.
					Intent BR = new Intent(Gong.this, BukaRekaman.class);
					Gong.this.startActivity(BR);
					if(BukaRekaman.mediaPlayer!= null)
					{
						if(BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.pause();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mOpen);
		this.scene.registerTouchArea(this.mOpen);
		
		this.mPlay = new Sprite(181, 4 , this.BPlay, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		        if (pSceneTouchEvent.isActionDown()) {
		            // Check the player's current state and respond accordingly
		            if (BukaRekaman.mediaPlayer != null) {
		                if (BukaRekaman.mediaPlayer.isPlaying()) {
		                    BukaRekaman.mediaPlayer.pause();
		                    toggle();
		                } else if (!BukaRekaman.mediaPlayer.isPlaying()) {
		                	BukaRekaman.mediaPlayer.start();
		                	toggle();
		                }
		            }
		        }
		        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		    }
		};
		this.scene.attachChild(this.mPlay);
		this.scene.registerTouchArea(this.mPlay);

		this.mReplay = new Sprite(244, 4 , this.BReplay, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Replay restarts from position 0. If it was already playing the image already
				// shows pause, so toggle is called only when starting from a paused player.
				if(pSceneTouchEvent.isActionDown()&&BukaRekaman.mediaPlayer!= null)
				{
					if(BukaRekaman.mediaPlayer.isPlaying())
					{
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
					}
					else if(!BukaRekaman.mediaPlayer.isPlaying())
					{
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							toggle();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mReplay);
		this.scene.registerTouchArea(this.mReplay);
		
		
///////////////////////////////////////BILAH/////////////////////////////////////////////////////////////////////////////////////		
		addBilah(bilah1, (CAMERA_WIDTH/2) - 191, 84, gongRegion, gongSound);
		
		// x = 512 - 74 = 438, y = 552; animate(100) shows each of the two frames for 100 ms in a
		// loop, and the sprite stays hidden until a recording starts.
		recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		recAnim.animate(100);
		this.scene.attachChild(recAnim);
		recAnim.setVisible(false);
		
		// Binds move and up events to the area that received the down, so the gong gets ACTION_UP
		// and returns to full size even if the finger slid off it.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		
		return scene;
	}
	/**
	 * Builds a touchable sprite that shrinks to 95% while pressed and restores 100% on release.
	 * The sound plays only on ACTION_DOWN, so dragging a finger does not replay it. The handler
	 * returns true, so each touch on the sprite is consumed.
	 */
	private void addBilah(Sprite sprite, int px, int py, ITextureRegion spriteRegion, final Sound sound){
		Sprite bilahSprite = new Sprite(px, py, spriteRegion, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					/* putar nada */
					setScale(0.95f);
					sound.play();
					break;
					
				case TouchEvent.ACTION_UP:
					/* kembalikan bilah keukuran semula */
					setScale(1.0f);
					break;
					
				case TouchEvent.ACTION_MOVE:
					/* perkecil bilah*/
					setScale(0.95f);
					break;
				
				default:
					// Reached for actions other than down, up and move, such as a cancel, and
					// restores the normal size.
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
					{
						setScale(1.0f);
					}
						break;
				}
				return true;
			}
		};
		scene.attachChild(bilahSprite);
		scene.registerTouchArea(bilahSprite);
		
	}

	/**
	 * Needs audiofile set by startRecording. It inserts a MediaStore row, then asks the media
	 * scanner to scan the returned Uri.
	 */
	protected void processaudiofile()
	{
		ContentValues values = new ContentValues(4);
		long current=System.currentTimeMillis();
		// For a file named Gong-123.mp3 the title becomes recordGong-123.mp3.
		values.put(MediaStore.Audio.Media.TITLE, "record"+audiofile.getName());
		// DATE_ADDED is in seconds, so the millisecond clock is divided by 1000; 5,432 ms gives 5.
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current/1000));
		// Matches the 3GPP container chosen in startRecording, whatever the file's extension.
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());

		ContentResolver contentResolver=getContentResolver();
		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;
	}
	/**
	 * MediaRecorder needs this order: source, format and encoder, then output file, prepare and
	 * start. Mulai becomes 1 only after start returns.
	 */
	protected void startRecording() throws IOException{
	    mrec = new MediaRecorder();
	    mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
	    mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	    mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	    // Replaced by the file path set just before prepare, which is the one the recorder writes
	    // to.
	    mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()+ "/ElbeTro/Rekaman/");
	    // A new file for each recording: processaudiofile clears audiofile once one is registered.
	    if(audiofile == null)
	    {
	    	File sampledir = new File(Environment.getExternalStorageDirectory().toString() 
	    			+ "/ElbeTro/Rekaman/");
	    	// Creates ElbeTro/Rekaman and any missing parents on external storage.
	    	sampledir.mkdirs();
	    	try {
	            // Gives a name such as Gong-<random digits>.mp3; fails if the Rekaman directory
	            // can't be made.
	            audiofile = File.createTempFile("Gong-", ".mp3", sampledir);
	        }
	    	catch (IOException e) {
	            Log.e(TAG, "sdcard access error");
	            // Passed on without preparing or starting, so Mulai keeps its previous value.
	            throw e;
	        }
	    }
	    mrec.setOutputFile(audiofile.getAbsolutePath());
	    mrec.prepare();
	    mrec.start();
	    Mulai = 1;
	}
	/**
	 * Callers check Mulai == 1 first, so stop is only called on a started recorder; release frees
	 * it, and the next recording makes a new one.
	 */
	protected void stopRecording(){
	    mrec.stop();
	    mrec.release();
		Mulai = 0;
	}
	/**
	 * Left empty: taps are handled in the sprites' onAreaTouched overrides.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,	float pTouchAreaLocalY) {}
	
	/**
	 * Stops a running recording without calling processaudiofile, so that recording is not added
	 * to MediaStore. Since stopRecording sets Mulai to 0, onDestroy won't stop it a second time.
	 */
	@Override
	public void onBackPressed() {
		if(Mulai == 1)
		{
			stopRecording();
		}
		if (BukaRekaman.mediaPlayer != null) {
	        if (BukaRekaman.mediaPlayer.isPlaying()) {
	        	BukaRekaman.mediaPlayer.stop();
	        }
	        // Releasing and nulling the shared player lets other screens see that no player
	        // exists.
	        BukaRekaman.mediaPlayer.release();
	        BukaRekaman.mediaPlayer = null;
		}
        super.onBackPressed();
        finish();
     }

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if(Mulai == 1)
		{
			stopRecording();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		// The menu resource is read from R.layout.menu and the return of true shows it.
		inflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		
		// The video item plays gong.mp4 only if a download has placed it in ElbeTro/Video.
		final File fVideo = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/gong.mp4");
		final File fRekam = new File(Environment.getExternalStorageDirectory().toString()+ "/ElbeTro/Rekaman/");
		final File fSD = new File(Environment.getExternalStorageDirectory().toString());
		switch (item.getItemId())
		{
		case R.id.menu_video:
			if(fVideo.exists())
			{
				Toast.makeText(Gong.this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this, Player.class);
				MV.putExtra("name", "gong.mp4");
				startActivity(MV);
			}
			else
			{
				Toast.makeText(Gong.this, "Video not available", Toast.LENGTH_SHORT).show();
				Toast.makeText(Gong.this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
			}
			// Returns at once, bypassing handled; the other cases fall through to return handled.
			return true;
			
		case R.id.menu_rekaman:
			// isDirectory implies exists, so this passes whenever the Rekaman path exists.
			if(fRekam.isDirectory()||fRekam.exists())
			{
				Intent MR = new Intent(this, DaftarRekaman.class);
				startActivity(MR);
				handled = true;
			}
			else
				Toast.makeText(Gong.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			break;
		
		case R.id.menu_download:
			// The toast shows only when the storage root does not exist at all.
			if(!fSD.isDirectory()&&!fSD.exists())
			{
				Toast.makeText(Gong.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent dlM = new Intent(this, DownloadManager.class);
				startActivity(dlM);
				handled = true;
			}
			break;
			
		case R.id.menu_bantuan:
			Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			handled = true;
			break;
		default:
			// Unknown items go to the activity's default handling, which decides the return value.
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}
	/**
	 * Callers check that BukaRekaman.mediaPlayer is non-null before calling. Starting from true
	 * with play.png loaded, the first call sets mToggleBox false and draws pause.png; the next
	 * draws play.png again. The completion listener is reset on each call so that when playback
	 * ends the image flips back.
	 */
	private void toggle() {
        this.ppBitmapTextureAtlas.clearTextureAtlasSources();
        this.mToggleBox = !this.mToggleBox;
        // The returned region isn't kept; mPlay keeps drawing BPlay, which covers the same corner
        // of the atlas.
        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                    this.ppBitmapTextureAtlas, 
                                        this, this.mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
        BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
            	toggle();
			}
		});
    }
}
