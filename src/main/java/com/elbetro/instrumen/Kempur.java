/*
 * Shows one playable instrument on an AndEngine scene: touching its sprite plays a sound, and a
 * row of controls records the microphone to a file and plays back recordings. onCreateResources
 * must run before onCreateScene, since the scene's sprites use the texture regions and the sound
 * it loads. The record button calls startRecording, and the stop button calls stopRecording and
 * then processaudiofile, which adds the file to the media store. recordingActive is shared by
 * these handlers and by onBackPressed and onDestroy, so a recorder is stopped only when one has
 * started. The play, replay and open controls drive the static player in BukaRekaman and call
 * toggle to swap the play/pause image.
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

@SuppressWarnings("deprecation")
public class Kempur extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener{
	
/**
 * Scene size in camera units; sprite positions below are derived from it, e.g. the name sprite
 * sits at 1024 / 2 - 64 = 448.
 */
private static int CAMERA_WIDTH = 1024; 
private static int CAMERA_HEIGHT = 600; 

/**
 * Log tag used when the recordings directory can't be written.
 */
private static final String TAG = "SoundRecordingDemo";

// ===========================================================
// Fields
// ===========================================================

private Camera camera;
private Scene scene;

private Sprite bilah1; 
private ITextureRegion bilahRegion;
private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;

private BitmapTextureAtlas menuBitmapTextureAtlas;
private BitmapTextureAtlas playBitmapTextureAtlas;

private Sprite instrumentNameSprite;
private ITextureRegion instrumentNameRegion;

private ITextureRegion recRegion;
private ITextureRegion replayRegion;
private ITextureRegion openRegion;
private ITextureRegion playRegion;

ButtonSprite buttonRec;
ButtonSprite buttonStopRec;
private Sprite openSprite;
private Sprite replaySprite;
private Sprite playSprite;
 
private BitmapTextureAtlas backgroundBitmapTextureAtlas;
private ITextureRegion backgroundRegion;

private BuildableBitmapTextureAtlas recAnimTextureAtlas;
private TiledTextureRegion recAnimTextureRegion;
private AnimatedSprite recAnim;

/**
 * Loaded in onCreateResources and stays null if the asset fails to load.
 */
private Sound kempurSound;

//Recording----------------------------------------------------
public MediaRecorder mrec = null;
/**
 * True while the play image is shown; toggle flips it and redraws play.png or pause.png.
 */
private boolean mToggleBox = true;
/**
 * Set to 1 when recording starts and to 0 when the stop button is pressed.
 */
int recordButtonState;
/**
 * 1 only between a successful mrec.start() and stopRecording, so stop is never called on a
 * recorder that was never started.
 */
int recordingActive;
/**
 * Target of the current recording; it is cleared once the file is registered, and while it is null
 * the next startRecording makes a new temp file.
 */
File audiofile;

//---------------------------------------------------

@Override
public void onBackPressed(){
	// Stops the recorder before leaving, but processaudiofile is not called on this path, so the
	// file is not added to the media store and audiofile keeps its path for the next recording.
	if(recordingActive == 1){
		stopRecording();
	}
	// The player is a static field shared with other screens, so it is released and set to null
	// for them to see there is no player.
	if(BukaRekaman.mediaPlayer != null){
		if(BukaRekaman.mediaPlayer.isPlaying()){
			BukaRekaman.mediaPlayer.stop();
		}

		BukaRekaman.mediaPlayer.release();
		BukaRekaman.mediaPlayer = null;
	}

	super.onBackPressed();
	finish();
}

@Override
protected void onDestroy() {
	// Back stops a recording itself; leaving any other way stops it here.
	if(recordingActive == 1){
		stopRecording();
	}
	super.onDestroy();
}


// ===========================================================
// Methods for/from SuperClass/Interfaces
@Override
public EngineOptions onCreateEngineOptions() {
	    // With FillResolutionPolicy the 1024x600 view is stretched to fill the screen, whatever
	    // the screen's aspect ratio.
	    this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	   
		EngineOptions engineOptions = new  EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),camera);
	    
	    // Sound must be enabled here, or getSoundManager can't supply the instrument sound loaded
	    // in onCreateResources.
	    engineOptions.getAudioOptions().setNeedsSound(true);
	    engineOptions.getTouchOptions().setNeedsMultiTouch(true);
	   return engineOptions;
}
@Override
protected void onCreateResources() {
	// Asset names below are relative to gfx/ in the assets folder.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	
	//---- Bilah ----
	this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 432, 432, TextureOptions.BILINEAR);
	this.bilahRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kempur.png", 0, 0);
	this.bilahSuaraBitmapTextureAtlas.load();
	
	//---- Menu ----
	this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
	// The four images share one 1000x1000 atlas at separate offsets: rec (0,0), replay (0,120),
	// open (70,0), name (70,60); a new image needs a free area.
	this.recRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
	this.replayRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
	this.openRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
	this.instrumentNameRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_kempur.png", 70, 60);
	this.menuBitmapTextureAtlas.load();
	
	//---- Play & Pause ----
	this.playBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
	this.playRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.playBitmapTextureAtlas, this, "play.png", 0, 0);
	this.playBitmapTextureAtlas.load();
	
	//---- Background ----
	this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
	this.backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_gong.png", 0, 0);
	this.backgroundBitmapTextureAtlas.load();

	//---- REC Animation ----
	this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
	// recstart.png is split into 2 columns by 1 row, giving the two frames the blinking indicator
	// alternates between.
	this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);
	try {
	    // A buildable atlas must be built before it is loaded; if building fails, the error is
	    // only logged and the atlas is not loaded.
	    this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
	    this.recAnimTextureAtlas.load();
	} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
	    Debug.e(e);
	}

	//---- Bilah Suara ----
	SoundFactory.setAssetBasePath("mfx/");
	try { 
		// Sound assets are read from mfx/, set just above.
		kempurSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kempur.ogg"); 
	} catch (IOException e) { 
		Debug.e(e); 
	}

}
@Override
protected Scene onCreateScene() {
    // Writes the frame rate to the log at intervals.
    this.mEngine.registerUpdateHandler(new FPSLogger());

    // create a scene
    this.scene = new Scene();
    
    final Sprite spriteBG = new Sprite(0,0, this.backgroundRegion, this.getVertexBufferObjectManager());
    
   final SpriteBackground bg = new SpriteBackground(spriteBG);
    this.scene.setBackground(bg);
    
	// The record button sits at x=826. On touch-down it swaps itself for the stop button and shows
	// the blinking indicator once recording has started. recordButtonState is set only if
	// startRecording throws nothing.
	buttonRec = new ButtonSprite(826, 2, recRegion, mEngine.getVertexBufferObjectManager()) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        if(pTouchEvent.isActionDown() && recordingActive == 0) { 
				try {
					startRecording();
					recordButtonState=1;
					buttonRec.setVisible(false);
					buttonStopRec.setVisible(true);
					recAnim.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					// startRecording always creates mrec first, so the recorder made for the
					// failed attempt is released here and the buttons keep their state.
					mrec.release();
				}
	        }
	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
	};
	
	this.scene.attachChild(buttonRec);
	this.scene.registerTouchArea(buttonRec);
	
	// Uses the same image as the record button and starts hidden; the two swap visibility on each
	// touch-down.
	buttonStopRec = new ButtonSprite(887, 2, recRegion, mEngine.getVertexBufferObjectManager()) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        if(pTouchEvent.isActionDown()) { 
	        	buttonRec.setVisible(true);
	       	 	buttonStopRec.setVisible(false);
	       	 	recAnim.setVisible(false);
				recordButtonState=0;
				// The file is registered only if a recording actually started, so processaudiofile
				// always has a non-null audiofile.
				if (recordingActive == 1) {
					stopRecording();
					processaudiofile();
				}
	        }
	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
	};
	
	this.scene.attachChild(buttonStopRec);
	this.scene.registerTouchArea(buttonStopRec);
	buttonStopRec.setVisible(false);
	
	this.instrumentNameSprite = new Sprite(((CAMERA_WIDTH / 2) - 64), 10, instrumentNameRegion, this.getVertexBufferObjectManager());
	this.scene.attachChild(instrumentNameSprite);
 
	this.openSprite = new Sprite(114,4, this.openRegion, this.getVertexBufferObjectManager()) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        // Opens the recordings screen, and if a recording is playing, pauses it and flips the
	        // icon to match.
	        if(pTouchEvent.isActionDown()) { 
				Intent openIntent = new Intent(Kempur.this, BukaRekaman.class);
				startActivity(openIntent);
				if(BukaRekaman.mediaPlayer != null){
					if(BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.pause();
						toggle();
					}
				}
	        }
	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
	};
	
	this.scene.attachChild(openSprite);
	this.scene.registerTouchArea(openSprite);
	
	this.playSprite = new Sprite(181,4, this.playRegion, this.getVertexBufferObjectManager()) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        if(pTouchEvent.isActionDown()) { 
				// Each touch either pauses or resumes the shared player, and toggle keeps the icon
				// in step; nothing happens before a recording has been opened.
				if(BukaRekaman.mediaPlayer != null){
					if(BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.pause();
						toggle();
					}else if(!BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.start();
						toggle();
					}	
				}
	        }
	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
	};
	this.scene.attachChild(playSprite);
	this.scene.registerTouchArea(playSprite);
	
	this.replaySprite = new Sprite(244,4, this.replayRegion, this.getVertexBufferObjectManager()) {
	    @Override
	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	        if(pTouchEvent.isActionDown()) { 
				if(BukaRekaman.mediaPlayer != null){
					// When already playing, the icon already shows pause, so the player restarts
					// from 0 without calling toggle; when paused, toggle switches it to pause.
					if(BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.pause();
						BukaRekaman.mediaPlayer.seekTo(0);
						BukaRekaman.mediaPlayer.start();
					}else if(!BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.seekTo(0);
						BukaRekaman.mediaPlayer.start();
						toggle();
					}
				}
	        }
	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    }
	};
	this.scene.attachChild(replaySprite);
	this.scene.registerTouchArea(replaySprite);
	
	//Bilah1
	// Java passes the reference by value, so bilah1 itself stays null. The sprite is held only by
	// the scene.
	addBilah(bilah1, (CAMERA_WIDTH / 2)-191, 104,  this.bilahRegion, kempurSound);
	
	// Centered near the bottom at x = 512 - 74 = 438; animate(100) shows each frame for 100 ms,
	// and it stays hidden until recording starts.
	this.recAnim = new AnimatedSprite(((CAMERA_WIDTH / 2) - 74) , 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
	this.recAnim.animate(100);
	this.scene.attachChild(recAnim);
	recAnim.setVisible(false);

	// Once a touch-down lands on an area, its later move and up events go to that area even if the
	// finger leaves, so the instrument always gets the up that restores its scale.
	this.scene.setTouchAreaBindingOnActionDownEnabled(true);
    return this.scene;
}
/**
 * Adds one touchable instrument sprite: on down it shrinks to 95% and plays the sound, on move it
 * stays shrunk, and up or any other action brings it back to full size. Returning true consumes
 * every event it receives.
 */
private void addBilah(Sprite pSprite, int px, int py, ITextureRegion pTextureRegion, final Sound sound) {
	pSprite = new Sprite(px, py, pTextureRegion, this.getVertexBufferObjectManager()) {
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)	{          
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				setScale(0.95f);
				sound.play();
				break;
			case TouchEvent.ACTION_UP:
				setScale(1.0f);
				break;
			case TouchEvent.ACTION_MOVE:
				setScale(0.95f);
				break;
			default:
				if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
					setScale(1.0f);
				}
				break;
			}
			
			return true;
		}
	}; 
   
	scene.attachChild(pSprite);
	scene.registerTouchArea(pSprite);
}
// ===========================================================
// Methods
// ===========================================================


@Override
public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
          float pTouchAreaLocalY) {
	
}


//Recording----------------------------------------------------------

protected void processaudiofile() {
	// Four columns are set below, matching the initial capacity.
	ContentValues values = new ContentValues(4);
	long current = System.currentTimeMillis();
	values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
	// The media store expects seconds, so milliseconds are divided by 1000, e.g. 12,345,678 ms
	// gives 12,345.
	values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
	values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
	values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
	ContentResolver contentResolver = getContentResolver();

	Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	// insert returns the URI of the new media row, which the broadcast then asks the media scanner
	// to scan.
	Uri newUri = contentResolver.insert(base, values);

	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
	// The next recording gets a file of its own.
	audiofile = null;

}
	
	/**
	 * MediaRecorder requires this order: source, format, encoder, output file, prepare, start.
	 * audiofile is cleared once a recording is registered, so each recording gets a new path.
	 */
	protected void startRecording() throws IOException {
	mrec = new MediaRecorder();
	mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
	mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	// This directory path is replaced by the file path set below, before prepare.
	mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
	
	// A path left over from a recording that was never registered is reused, so the next recording
	// writes to that same file.
	if (audiofile == null) {
	File sampledir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
	// Creates ElbeTro/Rekaman and any missing parents; the result is ignored, since the directory
	// may already exist.
	sampledir.mkdirs();
	
	try {
		// createTempFile inserts a generated number between prefix and suffix, and it throws if
		// the directory can't be made. The error is then passed on without starting the
		// recorder, and recordingActive stays unchanged.
		audiofile = File.createTempFile("Kempur-", ".mp3", sampledir);
	} catch (IOException e) {
	Log.e(TAG, "sdcard access error");
	// Rethrown so the record button's handler releases the recorder and leaves the buttons
	// unchanged.
	throw e;
	}
	}
	mrec.setOutputFile(audiofile.getAbsolutePath());
	// prepare can throw IOException, which reaches the caller the same way, before recordingActive
	// is set.
	mrec.prepare();
	mrec.start();
	recordingActive = 1; 
	}
	
	protected void stopRecording() {
	// Callers check recordingActive first, because stop on a recorder that was never started
	// throws.
	mrec.stop();
	mrec.release();
	recordingActive = 0;
	 
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.layout.menu, menu);
	    return true;		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    // Handle item selection
	    boolean retValue;

	    // Paths are built on each selection, so a video downloaded in the meantime is found.
	    File videoFile = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/kempur.mp4");
	    File recordDir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
	    File sdRoot = new File(Environment.getExternalStorageDirectory().toString());
		
		
	    switch (item.getItemId()) {
	        case R.id.menu_download:
	        	// Download is offered only if the external storage root exists.
	        	if(sdRoot.isDirectory() || sdRoot.exists()){
		        	Intent intent = new Intent(Kempur.this, DownloadManager.class);
		        	startActivity(intent);
	        	}else{
	        		Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
	        	}
	            retValue = true;
	            break;
	        case R.id.menu_video:
	        	// The video plays only after it has been downloaded to ElbeTro/Video/kempur.mp4;
	        	// Player gets the file name in the extra "name".
	        	if(videoFile.exists()){
		        	Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
		        	Intent intent2 = new Intent(Kempur.this, Player.class);
		        	intent2.putExtra("name", "kempur.mp4");
		        	startActivity(intent2);
	        	}else{
	        		Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
	        		Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
	        	}
	            retValue = true;
	            break;
	        case R.id.menu_bantuan:
	        	Intent intent3 = new Intent(Kempur.this, Tutorial.class);
	        	startActivity(intent3);
	            retValue = true;
	            break;
	        case R.id.menu_rekaman:
	        	
	        	// The recordings list opens only if the recordings directory already exists, that
	        	// is, after a recording has been made.
	        	if(recordDir.isDirectory() || recordDir.exists()){
		        	Intent intent4 = new Intent(Kempur.this, DaftarRekaman.class);
		        	startActivity(intent4);
	        	}else{
	        		Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
	        	}
	            retValue = true;
	            break;
	        default:
	            // Items not handled here go to the default handling.
	            retValue = super.onOptionsItemSelected(item);
	            break;
	        }
	    return retValue;
	}

	/**
	 * Clears the play atlas and draws the other image into it at (0,0), so playSprite changes look
	 * without its region being replaced; e.g. with mToggleBox true it becomes false and pause.png
	 * is drawn. It also resets the completion listener so the icon flips back when playback ends.
	 * BukaRekaman.mediaPlayer must be non-null, which every caller checks.
	 */
	private void toggle() {
		playBitmapTextureAtlas.clearTextureAtlasSources();
		mToggleBox = !mToggleBox;
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(playBitmapTextureAtlas, this,mToggleBox?"play.png":"pause.png",0,0,2,1);
		
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	         @Override
	         public void onCompletion(MediaPlayer mp) {
	        	 toggle();
	         }
	     });
		
	}
}
