/*
 * Turns the screen into a playable ten-bar pemade with recording and playback controls, running as
 * an AndEngine activity. onCreateEngineOptions fixes a 1024x600 landscape camera,
 * onCreateResources loads every texture atlas and the ten sounds, and onCreateScene then lays out
 * the buttons and, through addBilah, the bars with their touch handlers. The record button drives
 * startRecording, and the stop button drives stopRecording and then processaudiofile; Mulai and
 * audiofile carry the recording state between them. Play, replay and open act on the static
 * BukaRekaman.mediaPlayer, and toggle swaps the play icon in step with it, while the options menu
 * opens the other activities.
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

/**
 * The OnClickListener callback below is empty; every touch here is handled by onAreaTouched
 * overrides on the sprites built in onCreateScene.
 */
public class Pemade extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {

	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 1024;
	// Ukuran Layar
	private static int CAMERA_HEIGHT = 600;

	/**
	 * Log tag, used only when startRecording cannot create its file on external storage.
	 */
	private static final String TAG = "SoundRecordingDemo";
	// ===========================================================
	// Fields
	// ===========================================================

	// Variabel background
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	/**
	 * Used as the scene's SpriteBackground rather than as a child, so it is drawn behind every
	 * attached sprite.
	 */
	private ITextureRegion Bg;

	/**
	 * Created in onCreateScene and read by addBilah, so bars can only be added after it is set.
	 */
	private Scene scene;

	// -----------------

	// Variabel Bilah
	private BitmapTextureAtlas bilahDiamBitmapTextureAtlas;
	/**
	 * Holds the second image of each bar, which addBilah uses for that bar's two damper sprites.
	 */
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;

	/**
	 * Each Pn region from the idle atlas becomes the bar's strike sprite, and the matching Pna
	 * region is drawn twice as its upper and lower dampers.
	 */
	private ITextureRegion P10;
	private ITextureRegion P10a;
	private ITextureRegion P1;
	private ITextureRegion P1a;
	private ITextureRegion P2;
	private ITextureRegion P2a;
	private ITextureRegion P3;
	private ITextureRegion P3a;
	private ITextureRegion P4;
	private ITextureRegion P4a;
	private ITextureRegion P5;
	private ITextureRegion P5a;
	private ITextureRegion P6;
	private ITextureRegion P6a;
	private ITextureRegion P7;
	private ITextureRegion P7a;
	private ITextureRegion P8;
	private ITextureRegion P8a;
	private ITextureRegion P9;
	private ITextureRegion P9a;
	private Sprite bilah1, bilah2;
	private ITextureRegion aTali;
	private ITextureRegion bTali;
	/**
	 * Reused for both strip sprites; once onCreateScene finishes it refers to the lower one.
	 */
	private Sprite mTali;
	/**
	 * Horizontal gap in pixels, multiplied by the bar's index in the layout; set to 11 in
	 * onCreateScene.
	 */
	private Integer space;
	
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private ITextureRegion BOpen;
	private ITextureRegion BRec;
	private ITextureRegion BReplay;
	private Sprite mNamaInsrumen;
	private ITextureRegion BNamaInsrumen;
	
	private Sprite mPlay;
	private Sprite mOpen;
	private Sprite mReplay;
	
	/**
	 * Only one of buttonRec and buttonStopRec is visible at a time; each one's touch handler swaps
	 * them.
	 */
	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;
	
	/**
	 * 1 while the MediaRecorder is running: set after start() returns in startRecording and reset
	 * in stopRecording. It blocks a second start and guards every stop.
	 */
	int Mulai;
	/**
	 * Set to 1 when the record button starts a recording and back to 0 by the stop button.
	 */
	int Rekam;
	
	/**
	 * One Sound per bar, MP1 to MP10 in bar order; a Sound whose asset fails to load stays null.
	 */
	private Sound MP1;
	private Sound MP2;
	private Sound MP3;
	private Sound MP4;
	private Sound MP5;
	private Sound MP6;
	private Sound MP7;
	private Sound MP8;
	private Sound MP9;
	private Sound MP10;

	/**
	 * Blinking indicator that is visible only while a recording runs.
	 */
	private AnimatedSprite recAnim;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private ITextureRegion BPlay;
	/**
	 * true while play.png is the image in ppBitmapTextureAtlas and false while pause.png is; only
	 * toggle flips it.
	 */
	private boolean mToggleBox = true;

	/**
	 * A new MediaRecorder is built for every recording, and stopRecording releases it.
	 */
	public MediaRecorder mrec = null;


	private Camera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// true requests full screen, and FillResolutionPolicy stretches the 1024x600 camera over
		// the whole display whatever its aspect ratio.
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.camera);
		// Must be on before the engine's sound manager can be used by SoundFactory in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		// Lets different fingers strike or damp several bars at the same time.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {	
		{
			// Every image name below resolves under assets/gfx/.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			
			//* =============================================================================================//
			//* ------------------------ Texture Atlas Untuk bilah pemade ---------------//
			//* =============================================================================================*/
			this.bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 2000, 2000,
					TextureOptions.BILINEAR);
			// Idle bar images sit in five columns 100 pixels apart, with odd bars in row 0 and
			// even bars in row 360, so P1 and P2 share column 0 and P9 and P10 share column 400.
			this.P1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p1_0.png",0, 0);
			this.P2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p2_0.png",0, 360);
			this.P3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p3_0.png",100, 0);
			this.P4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p4_0.png",100, 360);
			this.P5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p5_0.png",200, 0);
			this.P6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p6_0.png", 200, 360);
			this.P7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p7_0.png",300, 0);
			this.P8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p8_0.png",300, 360);
			this.P9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahDiamBitmapTextureAtlas, this, "p9_0.png", 400, 0);
			this.P10 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.bilahDiamBitmapTextureAtlas, this,
							"p10_0.png", 400, 360);

			// Regions can only be drawn once their atlas is loaded, so each atlas is loaded right
			// after its last region is added.
			this.bilahDiamBitmapTextureAtlas.load();

			
			// Same column layout as the idle atlas, but its rows start at 0 and 160.
			this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 1000, 1000,
					TextureOptions.BILINEAR);
			this.P1a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p1_1.png", 0, 0);
			this.P2a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p2_1.png", 0, 160);
			this.P3a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p3_1.png", 100, 0);
			this.P4a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p4_1.png", 100,
					160);
			this.P5a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p5_1.png", 200,
					0);
			this.P6a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p6_1.png", 200,
					160);
			this.P7a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p7_1.png", 300, 0);
			this.P8a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p8_1.png", 300,
					160);
			this.P9a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p9_1.png", 400, 0);

			this.P10a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.bilahSuaraBitmapTextureAtlas, this, "p10_1.png", 400,
					160);

			this.bilahSuaraBitmapTextureAtlas.load();

			this.menuBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 3000, 2000, TextureOptions.BILINEAR);
			// rec.png is the image for both the record and the stop button.
			this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
			
			this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
			this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
			this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_pemade.png", 70, 60);
			
			this.menuBitmapTextureAtlas.load();
			
			// Small atlas for the play/pause icon; toggle later swaps the image at its origin.
			this.ppBitmapTextureAtlas = new BitmapTextureAtlas(
					this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
			this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
						
			this.ppBitmapTextureAtlas.load();
			
			// Holds bg_gangsa.png at the origin and the upper and lower strip images further down,
			// at rows 601 and 662.
			this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 750,
					TextureOptions.BILINEAR);
			this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_gangsa.png",0, 0);
			this.aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "atas_pemade.png", 0, 601);
			this.bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bawah_pemade.png", 0, 662);
			this.backgroundBitmapTextureAtlas.load();

			
			// A buildable atlas places its sources itself, so recstart.png is added without
			// coordinates and split into two tiles, 2 columns by 1 row.
			this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
			this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);
			try {
				// build must succeed before load; on failure the error is logged and the atlas
				// stays unloaded.
				this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
				this.recAnimTextureAtlas.load();
			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}
			
			// Every sound file name below resolves under assets/mfx/.
			SoundFactory.setAssetBasePath("mfx/");
			// Each sound loads inside its own try, so a missing file leaves only that field null
			// and the others still load.
			try {
				this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade1.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade2.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade3.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade4.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade5.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade6.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade7.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP8 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade8.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP9 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade9.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
			try {
				this.MP10 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pemade10.ogg");
			} catch (final IOException e) {
				Debug.e(e);
			}
				
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected Scene onCreateScene() {
		// register update hanlder FPS
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.space = 11;
		this.scene = new Scene();

		Sprite spriteBG = new Sprite(0, 0, this.Bg,
				this.getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);
		
//		=============================================================================================//
//		------------------------- Rekaman --------------------------------//
//		=============================================================================================//
		
		this.buttonRec = new ButtonSprite(826, 2, this.BRec, this.mEngine.getVertexBufferObjectManager())
		{  
            @Override  
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {  
            	 // Only a down event starts a recording, and only while none is already running.
            	 if(pTouchEvent.isActionDown() && Mulai == 0) {
 					
 					// Rekam is set, and the buttons swap, only if startRecording does not throw; on
 					// a failure Mulai stays 0.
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
                // Passing the event to super keeps ButtonSprite's own pressed-state handling.
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);  
            } 
		};
		this.scene.attachChild(this.buttonRec);
		this.scene.registerTouchArea(this.buttonRec);
		
		// Starts hidden and sits 61 pixels right of the record button, at x 887.
		this.buttonStopRec = new ButtonSprite(887, 2, this.BRec, this.mEngine.getVertexBufferObjectManager())
		{  
            @Override  
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {  
            	 // The buttons swap back on any down touch, but the recorder is touched only when
            	 // Mulai is 1.
            	 if(pTouchEvent.isActionDown()) {
            		 buttonRec.setVisible(true);
            		 buttonStopRec.setVisible(false);
            		 recAnim.setVisible(false);
            		 Rekam = 0;
            		 if (Mulai == 1) {
            		 	stopRecording();
            		 	// Runs after stopRecording so the file registered with MediaStore is
            		 	// complete, and before the next start, which reuses audiofile if it is
            		 	// still set.
            		 	processaudiofile();
            		 }
            	 }  
                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);  
            } 
		};
		this.scene.attachChild(this.buttonStopRec);		
		this.scene.registerTouchArea(this.buttonStopRec);
		this.buttonStopRec.setVisible(false);
		

		
		// x = 1024 / 2 - 64 = 448.
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 7, this.BNamaInsrumen, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mNamaInsrumen);
		
		//Tombol Open
		this.mOpen = new Sprite(114, 4, this.BOpen, this.getVertexBufferObjectManager())
		{  
            @Override  
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
            	 if(pTouchEvent.isActionDown()) {
					// The BukaRekaman activity is started first; pausing the shared player and
					// flipping the icon happen right after, in the same touch.
					Intent BR = new Intent(Pemade.this,BukaRekaman.class);
					startActivity(BR);
					if (BukaRekaman.mediaPlayer!=null && BukaRekaman.mediaPlayer.isPlaying()){
					BukaRekaman.mediaPlayer.pause();
					toggle();
					}
				} 
            	 
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
				}
		};
		this.scene.attachChild(this.mOpen);
		this.scene.registerTouchArea(this.mOpen);
		
		//Tombol Play
		this.mPlay = new Sprite(181, 4, this.BPlay, this.getVertexBufferObjectManager())
		{  
            @Override  
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
            	 // Does nothing until BukaRekaman has created a MediaPlayer.
            	 if(pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer!=null) {
            		 				
					// Each branch is followed by toggle, so the icon shows the opposite action:
					// pause.png while playing and play.png while paused.
					if (BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.pause();
						toggle();
						}
					else if (!BukaRekaman.mediaPlayer.isPlaying()){

						BukaRekaman.mediaPlayer.start();
						toggle();
						}
				} 
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
				}
		};
		this.scene.attachChild(this.mPlay);
		this.scene.registerTouchArea(this.mPlay);
		
		//Tombol Replay
		this.mReplay = new Sprite(244, 4, this.BReplay, this.getVertexBufferObjectManager())
		{  
            @Override  
            public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { 
            	 if(pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer!=null) {
            		
					// Restarting a track that is playing leaves it playing, so the icon stays;
					// only the branch that starts a stopped track calls toggle.
					if (BukaRekaman.mediaPlayer.isPlaying()){
						BukaRekaman.mediaPlayer.pause();
						BukaRekaman.mediaPlayer.seekTo(0);
						BukaRekaman.mediaPlayer.start();
					
						}
					else if (!BukaRekaman.mediaPlayer.isPlaying()){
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
						
		
		/**
		 * ===================================================================================================
		 * === Bilah Pemade ==
		 * ===================================================================================================
		 **/

		Integer bilah = 1;
		// Bar 1: x = 11, strike and upper damper at y = 300 - 175 = 125, lower damper at y = 300 +
		// 175 - 98 = 377.
		this.addBilah(this.bilah1, this.space, CAMERA_HEIGHT / 2 - 175, this.P1,
				this.bilah2, this.space, CAMERA_HEIGHT / 2 - 175,
				CAMERA_HEIGHT / 2 + 175 - 98, this.P1a, this.MP1);
		// Pre-increment makes bilah 2 before x is computed, and x1 reads the same value: x = 11 *
		// 2 + 95 = 117, y = 130, lower damper y = 300 + 170 - 94 = 376.
		this.addBilah(this.bilah1, this.space * ++bilah + 95, CAMERA_HEIGHT / 2 - 170, this.P2, this.bilah2, this.space * bilah + 95, CAMERA_HEIGHT / 2 - 170,CAMERA_HEIGHT / 2 + 170 - 94, this.P2a, this.MP2);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95, CAMERA_HEIGHT / 2 - 165, this.P3, this.bilah2, this.space * bilah + 95 + 95, CAMERA_HEIGHT / 2 - 165,CAMERA_HEIGHT / 2 + 165 - 94, this.P3a, this.MP3);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94, CAMERA_HEIGHT / 2 - 160, this.P4, this.bilah2, this.space * bilah + 95 + 95 + 94, CAMERA_HEIGHT / 2 - 160,CAMERA_HEIGHT / 2 + 160 - 89, this.P4a, this.MP4);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93, CAMERA_HEIGHT / 2 - 158, this.P5, this.bilah2, this.space * bilah + 95 + 95 + 94 + 93, CAMERA_HEIGHT / 2 - 158,CAMERA_HEIGHT / 2 + 158 - 88, this.P5a, this.MP5);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93 + 92, CAMERA_HEIGHT / 2 - 155, this.P6, this.bilah2, this.space * bilah + 95 + 95 + 94 + 93 + 92, CAMERA_HEIGHT / 2 - 155,CAMERA_HEIGHT / 2 + 155 - 87, this.P6a, this.MP6);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93 + 92 + 93, CAMERA_HEIGHT / 2 - 153, this.P7, this.bilah2, this.space * bilah + 95 + 95 + 94 + 93 + 92 + 93, CAMERA_HEIGHT / 2 - 153,CAMERA_HEIGHT / 2 + 153 - 87, this.P7a, this.MP7);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93 + 92 + 93 + 90, CAMERA_HEIGHT / 2 - 150, this.P8, this.bilah2, this.space * bilah + 95+ 95 + 94 + 93 + 92 + 93 + 90, CAMERA_HEIGHT / 2 - 150,CAMERA_HEIGHT / 2 + 150 - 86, this.P8a, this.MP8);
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93 + 92 + 93 + 91 + 87, CAMERA_HEIGHT / 2 - 148, this.P9, this.bilah2, this.space * bilah + 95+ 95 + 94 + 93 + 92 + 93 + 91 + 87, CAMERA_HEIGHT / 2 - 148,CAMERA_HEIGHT / 2 + 148 - 84, this.P9a, this.MP9);
		// Bar 10: bilah is 10, so x = 110 + 825 = 935, y = 300 - 145 = 155, lower damper y = 300 +
		// 145 - 81 = 364.
		this.addBilah(this.bilah1, this.space * ++bilah + 95 + 95 + 94 + 93 + 92 + 93 + 91 + 89 + 83, CAMERA_HEIGHT / 2 - 145, this.P10, this.bilah2, this.space * bilah+ 95+ 95 + 94 + 93 + 92 + 93 + 91 + 89 + 83, CAMERA_HEIGHT / 2 - 145,CAMERA_HEIGHT / 2 + 145 - 81, this.P10a, this.MP10);
		bilah++;
		
	//	Baris Tali
		this.mTali = new Sprite(0, 190, this.aTali, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mTali);
		
		this.mTali = new Sprite(0, 353, this.bTali, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mTali);
	
//		=============================================================================================//
//		=============================================================================================//
//		=============================================================================================//
		//Animasi Rekaman
		this.recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		// Switches frames every 100 ms, alternating the two tiles of recstart.png.
		this.recAnim.animate(100); 
		this.scene.attachChild(this.recAnim);
		this.recAnim.setVisible(false);
		
		// Keeps later MOVE and UP events on the area hit by ACTION_DOWN, so a bar struck and then
		// slid off still gets its UP and returns to full size.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		return this.scene;
	}

	// ===========================================================
	// Method Sprite
	// ===========================================================
	private void addBilah(Sprite bilah1, int x, int y,
			ITextureRegion objTextureRegion, Sprite bilah2, int x1, int y1,
			int y2, ITextureRegion objTextureRegion1,
			final Sound sound) {

		// Each bar is three sprites sharing one Sound: two dampers at x1 (upper at y1, lower at
		// y2) that stop it and a strike sprite at (x, y) that plays it. At the call sites x equals
		// x1 and y equals y1.
		Sprite redam1 = new Sprite(x1, y1, objTextureRegion1,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Damping stops the sound on both touch and release, and returning true
					// consumes the event.
					sound.stop();
					break;

				case TouchEvent.ACTION_MOVE:
					break;

				case TouchEvent.ACTION_UP:
					sound.stop();
					break;

				}
				return true;
			}
		};
		this.scene.attachChild(redam1);
		this.scene.registerTouchArea(redam1);

		// Lower damper, with the same handler as the upper one.
		Sprite redam2 = new Sprite(x1, y2, objTextureRegion1,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					sound.stop();

					break;

				case TouchEvent.ACTION_MOVE:

					break;

				case TouchEvent.ACTION_UP:
					sound.stop();
					break;

				}
				return true;
			}
		};
		this.scene.attachChild(redam2);
		this.scene.registerTouchArea(redam2);

		// Added last, so it is drawn above both dampers, including the upper one at the same
		// position.
		Sprite pukulBilah = new Sprite(x, y, objTextureRegion,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					// Every down plays the sound again and shrinks the bar to 95% while it is
					// held; MOVE keeps it shrunk.
					this.setScale(0.95f);
					sound.play();

					break;

				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;

				case TouchEvent.ACTION_UP:
					// Releasing restores full size, and the default case does the same for other
					// actions such as cancel.
					this.setScale(1f);
					break;

				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						this.setScale(1f);
					}
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(pukulBilah);
		this.scene.registerTouchArea(pukulBilah);

	}

	// ===========================================================
		// Method Rekaman
		// ===========================================================

		protected void processaudiofile() {
			// Registers the finished recording with MediaStore so other apps can list it;
			// audiofile must still point at the file, and the recorder must already be stopped.
			ContentValues values = new ContentValues(4);
			long current = System.currentTimeMillis();
			// The title is "record" plus the file name with no separator: Pemade-1.mp3 becomes
			// recordPemade-1.mp3.
			values.put(MediaStore.Audio.Media.TITLE, "record" + this.audiofile.getName());
			// DATE_ADDED is in seconds, so 5,432 ms since the epoch is stored as 5.
			values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current/1000));
			values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
			values.put(MediaStore.Audio.Media.DATA, this.audiofile.getAbsolutePath());
			ContentResolver contentResolver = getContentResolver();
			Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			Uri newUri = contentResolver.insert(base, values);
			// The media scanner is pointed at the content Uri returned by insert.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
			// The next recording gets a file of its own.
			this.audiofile = null;
		}

		/**
		 * null until startRecording creates a file; processaudiofile resets it after registering
		 * the recording.
		 */
		File audiofile;
		
		/**
		 * Builds and starts a fresh MediaRecorder. Setters must run in this order, source then
		 * format then encoder then output file, before prepare and start. An IOException from file
		 * creation or prepare reaches the record button with Mulai still 0.
		 */
		protected void startRecording() throws IOException {
			this.mrec = new MediaRecorder();
			this.mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
			this.mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			this.mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// This path is replaced by the setOutputFile call below before prepare runs.
			this.mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
			
			// processaudiofile clears audiofile, so each recording gets a file of its own.
			// createTempFile puts generated characters between "Pemade-"
			// and ".mp3".
			if (this.audiofile == null) {
				File sampleDir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
				// mkdirs creates any missing parent folders; its result is ignored, so a folder
				// that already exists is fine.
				sampleDir.mkdirs();
				try {
					this.audiofile = File.createTempFile("Pemade-", ".mp3", sampleDir);
				} catch (IOException e) {
					Log.e(TAG, "sdcard access error");
					throw e;
				}
			}
			this.mrec.setOutputFile(this.audiofile.getAbsolutePath());

			this.mrec.prepare();
			this.mrec.start();
			// Set only once start has returned, so a failed start leaves the stop path inert.
			this.Mulai = 1;
		}

		/**
		 * Assumes a running recorder; every caller checks Mulai first.
		 */
		protected void stopRecording() {
			this.mrec.stop();
			this.mrec.release();
			this.Mulai = 0;
		}

		// ===========================================================
		// Method Saat Kembali ke Menu Utama
		// ===========================================================
		@Override
		public void onBackPressed() {
			// A recording still running is stopped before leaving, but it is not passed to
			// processaudiofile.
			if(this.Mulai == 1){
				stopRecording();
			}
			// Stops and releases the shared player and nulls it, so Play and Replay ignore touches
			// until BukaRekaman creates a new one.
			if (BukaRekaman.mediaPlayer != null) {
				if (BukaRekaman.mediaPlayer.isPlaying()) {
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
			if(this.Mulai == 1){
				// stopRecording resets Mulai to 0, so after Back this check skips a second stop.
				stopRecording();
			}
			super.onDestroy();
		}
		
		// ===========================================================
		// Method Options menu
		// ===========================================================
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// The options menu comes from the R.layout.menu resource.
			getMenuInflater().inflate(R.layout.menu, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			// Paths are built fresh on every menu selection from the current external storage
			// directory.
			File videoFile = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/pemade.mp4");
			File recordDir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
			File sdRoot = new File(Environment.getExternalStorageDirectory().toString());
			switch (item.getItemId()) {
			case R.id.menu_download:
				// isDirectory implies exists, so this branch runs only when the storage root does
				// not exist.
				if (!(sdRoot.isDirectory() || sdRoot.exists())) {
					Toast.makeText(this, "SD Card not inserted",
							Toast.LENGTH_SHORT).show();
				} else {
				Intent dlM = new Intent(this,DownloadManager.class);
				startActivity(dlM);
				}
				break;
				
			case R.id.menu_rekaman:
				// The recordings list opens only when the ElbeTro/Rekaman folder exists.
				if (!(recordDir.isDirectory() || recordDir.exists())) {
					Toast.makeText(this, "SD Card not inserted",
							Toast.LENGTH_SHORT).show();
				} else{
				Intent MR = new Intent(this,DaftarRekaman.class);
				startActivity(MR);
				}
				break;
				
			case R.id.menu_bantuan:
				// The tutorial needs no files, so it opens unconditionally.
				Intent Mb = new Intent(this,Tutorial.class);
				startActivity(Mb);
				break;
				
			case R.id.menu_video:
				// Player gets only the file name through the "name" extra, not the full path.
				if (videoFile.exists()) {
				Toast.makeText(Pemade.this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this,Player.class);
        		MV.putExtra("name", "pemade.mp4");
        		startActivity(MV);
				}else {
					Toast.makeText(Pemade.this, "Video not available", Toast.LENGTH_SHORT).show();
					Toast.makeText(Pemade.this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
				}
				break;
				
			// Items not handled above go to the activity's default handling, and its result is
			// returned.
			default: result = super.onOptionsItemSelected(item);
				break;
			}
			
			return result;
		}

	/**
	 * Required by ButtonSprite.OnClickListener; the buttons act through their onAreaTouched
	 * overrides instead.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
	}
	
	/**
	 * Flips mToggleBox and loads the matching image into the origin of ppBitmapTextureAtlas, where
	 * BPlay's region lies, after dropping the old source. It also sets a completion listener that
	 * calls toggle again, so the icon returns to play.png when the track ends. Each call replaces
	 * the listener and needs BukaRekaman.mediaPlayer to be non-null.
	 */
	private void toggle() {
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
		 BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		    {
		        @Override
		        public void onCompletion(MediaPlayer mp)
		        {
		        	toggle();
		        }
		    });
		}

}
