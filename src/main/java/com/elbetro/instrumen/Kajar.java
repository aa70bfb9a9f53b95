/*
 * An AndEngine activity that shows one instrument bar which plays a sound when touched, and
 * records from the microphone on request. The engine calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so the textures and the sound exist before
 * the scene's sprites use them. The record and stop sprites drive a MediaRecorder through
 * startRecording and stopRecording, and the Mulai flag keeps stop from running without a started
 * recorder. After a stop, processaudiofile registers the file with MediaStore. The play, replay
 * and open sprites control the static player in BukaRekaman, and toggle keeps the play sprite's
 * image in step with it.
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

public class Kajar extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {
	
	/**
	 * Used only as the log tag when the recording file cannot be created.
	 */
	private static final String TAG = "SoundRecordingDemo";
	/**
	 * Besides sizing the camera, the width centres sprites: CAMERA_WIDTH/2-51 gives 461 for the
	 * instrument name.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	private Camera mCamera;
	private Scene scene;
	private Sprite bilah1;
	
	private ITextureRegion bilah1TextureRgn;
	private BitmapTextureAtlas mKajarAtlas;
	
	private BitmapTextureAtlas mMenuAtlas;
	private ITextureRegion BRec;
	private ITextureRegion BReplay;
	private ITextureRegion BOpen;
	private Sprite mNamaInsrumen;
	private ITextureRegion BNamaInsrumen;	
	
	private ITextureRegion Bg;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	
	private Sound bilah1_sound;
	
	public MediaRecorder mrec = null;
	File audiofile;
	
	private TiledTextureRegion recAnimTextureRegion;
	
	
	private Sprite mOpen;
	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;
	/**
	 * Set to 1 only after mrec.start() succeeds and back to 0 in stopRecording; the stop button,
	 * back key and onDestroy check it so stop() only reaches a running recorder.
	 */
	int Mulai;
	int Rekam;
	
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	/**
	 * True while play.png is in the play sprite's atlas; each toggle call flips it.
	 */
	private boolean mToggleBox = true;
	private ITextureRegion BPlay;
	private Sprite mPlay;
	private Sprite mReplay;
	
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private AnimatedSprite recAnim;

	@Override
	public EngineOptions onCreateEngineOptions() {		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// FillResolutionPolicy stretches the 1024x600 camera to the whole screen; multitouch lets
		// the bar and the buttons take separate fingers at once.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), mCamera);
		// Without sound enabled the engine has no sound manager for SoundFactory in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);		
		return engineOptions;
	}
	
	@Override
	protected void onCreateResources() {
		// Later asset names are relative to this prefix, so "kajar.png" is read from
		// gfx/kajar.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	
		mKajarAtlas = new BitmapTextureAtlas(getTextureManager(), 400, 400, TextureOptions.BILINEAR);
		bilah1TextureRgn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mKajarAtlas, this, "kajar.png", 0, 0);
		this.mKajarAtlas.load();
		
		// The offsets give each menu image its own spot in the 1000x1000 atlas; a larger image may
		// need its offset moved so the regions do not overlap.
		this.mMenuAtlas = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuAtlas, this, "rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuAtlas, this, "replay.png", 0, 120);
	    this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuAtlas, this, "open.png", 70, 0);
	    this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuAtlas, this, "i_kajar.png", 70, 60);
	    this.mMenuAtlas.load();
	    
	    // Holds only the play image at 0,0; toggle swaps the image at that spot later.
	    this.ppBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 100, 150, TextureOptions.BILINEAR);
	    this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0 ,0);
	    this.ppBitmapTextureAtlas.load();
		
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
		this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bg_kajar.png", 0, 0);
		this.mBackgroundTextureAtlas.load();
		
		// recstart.png is split into 2 columns and 1 row, giving two animation frames; the
		// buildable atlas must be built before load(), and if building throws, the error is logged
		// and the atlas stays unloaded.
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png",2, 1);
		try {
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		// If the ogg cannot be read, the error is logged and scene creation still goes ahead.
		SoundFactory.setAssetBasePath("mfx/");
		try {			
			this.bilah1_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kajar.ogg");
		
		} catch (final IOException e) {
			Debug.e(e);
		}
		
	}

	@Override
	protected Scene onCreateScene() {
		// Logs the frame rate while the engine runs.
		mEngine.registerUpdateHandler(new FPSLogger());
		
		this.scene = new Scene();
		
		final Sprite BG = new Sprite(0, 0, this.Bg, this.getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(BG);
		scene.setBackground(bg);
		
		// On a down touch, and only while no recording runs, recording starts and the stop button
		// and animation replace this button; if startRecording throws, the visibility stays
		// unchanged.
		buttonRec = new ButtonSprite(826, 2, this.BRec, this.mEngine.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown() && Mulai == 0) {
					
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
				// Passing the event on keeps ButtonSprite's own pressed-state handling.
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(buttonRec);
		scene.registerTouchArea(buttonRec);
		
		// Drawn with the same image as the record button one slot to the right and hidden at
		// first; it always restores the record button, but stops and registers a file only when
		// Mulai shows a recorder is running.
		buttonStopRec = new ButtonSprite(887, 2, this.BRec, this.mEngine.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					buttonRec.setVisible(true);
					buttonStopRec.setVisible(false);
					recAnim.setVisible(false);
					Rekam = 0;					
					if (Mulai == 1) {
						stopRecording();
						processaudiofile();
					}
					
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(buttonStopRec);
		scene.registerTouchArea(buttonStopRec);		
		buttonStopRec.setVisible(false);
		
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH/2-51, 10, this.BNamaInsrumen, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mNamaInsrumen);
		
		// Opens the recordings screen and, if the shared player is playing, pauses it and calls
		// toggle so the play sprite shows play again.
		this.mOpen = new Sprite(114, 4, this.BOpen, this.getVertexBufferObjectManager()){
			
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown()){
					final Intent BR = new Intent(Kajar.this, BukaRekaman.class);
					startActivity(BR);			
					if (BukaRekaman.mediaPlayer!=null){
						if(BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							toggle();
						} 
					}	
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mOpen);
		this.scene.registerTouchArea(this.mOpen);
		
		// Each tap flips the player between playing and paused and calls toggle, so the image
		// follows the state; taps do nothing while no player exists.
		this.mPlay = new Sprite(181, 4, this.BPlay, this.getVertexBufferObjectManager()){
			
			// Play / pause
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer!=null){					
					if(BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						toggle();
					}					
					else if(!BukaRekaman.mediaPlayer.isPlaying()) {						
						BukaRekaman.mediaPlayer.start();
						toggle();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mPlay);
		this.scene.registerTouchArea(this.mPlay);
		
		// Restarts playback from 0; toggle runs only when the player was stopped, because a
		// playing player already shows the pause image.
		this.mReplay = new Sprite(244, 4, this.BReplay, this.getVertexBufferObjectManager()){
			
			// Replay
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer!=null){
					if(BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						BukaRekaman.mediaPlayer.seekTo(0);
						BukaRekaman.mediaPlayer.start();
					}
					else if(!BukaRekaman.mediaPlayer.isPlaying()) {						
						BukaRekaman.mediaPlayer.seekTo(0);
						BukaRekaman.mediaPlayer.start();		
						toggle();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mReplay);
		this.scene.registerTouchArea(this.mReplay);
		
		// Places the one instrument bar at 351,128 with its texture and sound.
		addBilah(bilah1, 351, 128, bilah1TextureRgn, bilah1_sound);
		
		
		// Centred as 1024/2-74 = 438 at the bottom, switching frames every 100 ms, and hidden
		// until a recording starts.
		this.recAnim = new AnimatedSprite(CAMERA_WIDTH/2-74, 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		this.recAnim.animate(100);
		this.scene.attachChild(this.recAnim);
		this.recAnim.setVisible(false);
		
		// Move and up events keep going to the area that got the down event, so a bar still
		// returns to full size when the finger slides off it.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		
		return scene;
	}
	
	/**
	 * Builds a touchable bar: a down touch shrinks it to 95% and plays its sound, a move keeps it
	 * shrunk, and an up or any other action restores full size. Returning true consumes every
	 * event so areas beneath do not get it.
	 */
	private void addBilah(final Sprite bar, final int posx, final int posy, final ITextureRegion bilahAudioRgn, final Sound bilah_sound) {
		final Sprite bilah = new Sprite(posx, posy, bilahAudioRgn, getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:				
					 this.setScale(0.95f);
					 bilah_sound.play();
					break;
					
				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;
				
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					break;
					
				default:
					if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN){
						this.setScale(1.0f);
					}
					break;
				}
				return true;
			}
		};
		scene.attachChild(bilah);
		scene.registerTouchArea(bilah);
	}
	
	
	 /**
	  * Needs audiofile set by startRecording. DATE_ADDED is stored in seconds, e.g. 5,250 ms
	  * becomes 5, and the title is "record" plus the file name. The new MediaStore row's URI is
	  * then sent in a media-scan broadcast.
	  */
	 protected void processaudiofile() {
	    	ContentValues values = new ContentValues(4);
	 	    long current = System.currentTimeMillis();
	 	    values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
	 	    values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
	 	    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
	 	    values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
	 	    ContentResolver contentResolver = getContentResolver();
	 	 
	 	    Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	 	    Uri newUri = contentResolver.insert(base, values);
	 	 
	 	    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
	 	    // The next recording gets a file of its own.
	 	    audiofile = null;
	} 

	 /**
	  * MediaRecorder needs the order source, format, encoder, output file, prepare, start. A new
	  * recorder is built each call because stopRecording releases the old one. The file is created
	  * only when audiofile is null, so a start that failed after file creation reuses that file.
	  */
	 protected void startRecording() throws IOException {
		 mrec = new MediaRecorder();
		 mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		 mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		 mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		 mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
		 // ...we will store the sound here...
		 if (audiofile == null) {
		 File sampledir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
		 sampledir.mkdirs();
		 try {
		 // createTempFile puts generated digits between the prefix and suffix, so each recording
		 // gets a distinct name such as Kajar-123.mp3.
		 audiofile = File.createTempFile("Kajar-", ".mp3", sampledir);
		 } catch (IOException e) {
		 Log.e(TAG, "sdcard access error");
		 throw e;
		 }
		 }
		 mrec.setOutputFile(audiofile.getAbsolutePath());
		 mrec.prepare();
		 mrec.start();
		 // Set last, so a failure in prepare or start leaves Mulai at 0 and the stop paths skip
		 // stop().
		 Mulai = 1;
		 }
	
	/**
	 * Requires a started recorder: it stops, releases, then clears Mulai.
	 */
	protected void stopRecording() {
		mrec.stop();
		mrec.release();
		Mulai = 0;
	}
	
	@Override
	public void onBackPressed() {
		// Stops a running recording, then stops and releases the shared player and sets it to null
		// so the other screens see that no player exists.
		if (Mulai == 1){
			stopRecording();
		}
		
		if(BukaRekaman.mediaPlayer!=null){
			if(BukaRekaman.mediaPlayer.isPlaying()) {
				BukaRekaman.mediaPlayer.stop();
				
			}
			
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer=null;
		}
		
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if (Mulai == 1){
			stopRecording();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		
		MenuInflater menuInflater = getMenuInflater();
		// Builds the options menu from R.layout.menu; returning true makes it show.
		menuInflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		// The paths are rebuilt on every call, so a video or folder that appears later is found
		// without restarting.
		final File videoFile = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/kajar.mp4");
		final File recordDir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
		final File sdRoot = new File(Environment.getExternalStorageDirectory().toString());

		switch (item.getItemId()) {

		case R.id.menu_video:
			// The player gets only the file name through the "name" extra.
			if(videoFile.exists()){
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this, Player.class);
				MV.putExtra("name", "kajar.mp4");
				startActivity(MV);
			}
			else{
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
			}		
			
			result = true;
			break;

		case R.id.menu_rekaman:
			// isDirectory implies exists, so this opens the list whenever the recordings folder
			// exists.
			if(recordDir.isDirectory() || recordDir.exists()){
				Intent MR = new Intent(this,DaftarRekaman.class);
				startActivity(MR);
			}
			else{
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			}				

			result = true;
			break;
			
		case R.id.menu_download:
			if(sdRoot.isDirectory() || sdRoot.exists()){
				Intent dlM = new Intent(this, DownloadManager.class);
				startActivity(dlM);
			}
			else{
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			}
			
			result = true;
			break;
			
		case R.id.menu_bantuan:
			Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			result = true;
			break;
		
		default:
			// Ids not handled here go to the default handling.
			result = super.onOptionsItemSelected(item);

		}
		return result;

	}

	/**
	 * None of the ButtonSprites here is given this listener; their touches are handled in their
	 * onAreaTouched overrides.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
	}
	
	/**
	 * Precondition: BukaRekaman.mediaPlayer is non-null. The Play sprite keeps its region at 0,0
	 * of ppBitmapTextureAtlas, so replacing the image at that position changes what it draws.
	 */
	private void toggle() {
		// Clearing first leaves only the new image to be drawn into the spot at 0,0.
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png" : "pause.png",0, 0, 2, 1);

		// Registering again each time replaces the earlier listener; when playback ends, toggle
		// runs once more and puts the play image back.
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	        
	         // Completion Listener
	        @Override
	        public void onCompletion(MediaPlayer mp) {
	            toggle();
	        }
	    });
	}
}
