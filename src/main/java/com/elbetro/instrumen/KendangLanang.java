/*
 * Shows a playable kendang lanang drum on AndEngine. onCreateEngineOptions sets a fixed 1024×600
 * landscape camera with sound and multi-touch, onCreateResources loads the textures and six
 * sounds, and onCreateScene places touch sprites that play those sounds and shrink a drum image
 * slightly while pressed. Holding the left center area sets isTutup, which makes the stick area
 * play the muted sound instead of the open one, so one hand can hold while the other strikes. The
 * record and stop buttons drive a MediaRecorder through startRecording, stopRecording and
 * processaudiofile, with Mulai marking a running recorder. The play, replay and open buttons
 * control the static MediaPlayer held by BukaRekaman, and the options menu opens help, downloads,
 * the recordings list or the video player.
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
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class KendangLanang extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener{

        
	/**
	 * Tag for the log line written when the recordings folder can't be used.
	 */
	private static final String TAG = "SoundRecordingDemo";
	/**
	 * 1 from a successful mrec.start() until stopRecording, else 0; the record, stop, back and
	 * destroy paths all check it.
	 */
	int Mulai;
	int Rekam;
	private Camera camera;
	private  Scene scene;
	public MediaRecorder mrec =null;
	/**
	 * Logical scene size; FillResolutionPolicy stretches these 1024×600 units to fill the screen,
	 * so every sprite position below is in these units.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	
	private ITextureRegion Bg,BPlay,BReplay,BOpen,BNamaInsrumen,BRec;
	private ITextureRegion G1,G2,G3,G4,G5,G6,G7;
	private Sprite kKiri,kKanan,k3,k4,k5,k6,kiriSisi,kiriTengah ;
	private Sprite mReplay,mPlay,mOpen,mNamaInsrumen;


	private Sound MP1,MP2,MP3,MP4,MP5,MP6 ;

	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private BitmapTextureAtlas pukulBitmapTextureAtlas;
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;

	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	private AnimatedSprite recAnim;

	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;

	/**
	 * True while the transport icon shows play.png, false for pause.png; flipped only by toggle().
	 */
	private boolean mToggleBox = true;
	/**
	 * True while the stick image is pukul_off.png, false for pukul_on.png; flipped on each stick
	 * down and up.
	 */
	private boolean mToggleBoxPukul = true;
	

	
	/**
	 * True while a finger rests on either left center area; the stick handler reads it to pick MP2
	 * over MP1.
	 */
	private boolean isTutup =false;

 	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		// Multi-touch lets one finger hold a left center area while another hits the stick, which
		// the isTutup switch depends on.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		// Asset names below are resolved under assets/gfx/, and each region is placed at a fixed
		// pixel offset inside its atlas, so images must fit without overlapping those offsets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 2000, 1000, TextureOptions.BILINEAR);
		G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kendang_lanang_l.png", 0, 0);
		G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kendang_lanang_r.png", 0, 300);
		G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "tepak_sisi.png", 400, 400);
		G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "pukul_panggul.png", 400, 0);
		G6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kendang_kiri_sisi.png", 800, 0);
		G7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "kendang_kiri_tengah.png", 800, 300);
		this.bilahSuaraBitmapTextureAtlas.load();

		//texture pukul
		this.pukulBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 280, 280, TextureOptions.BILINEAR);
		G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.pukulBitmapTextureAtlas, this, "pukul_off.png", 0, 0);
		this.pukulBitmapTextureAtlas.load();

		//texture main menu
		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
		BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_kendang_l.png", 70, 60);
		this.menuBitmapTextureAtlas.load();

		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();

		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
		Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_kendang.png", 0, 0);
		this.backgroundBitmapTextureAtlas.load();
		
		// A buildable atlas places its sources only when build() runs, so build must come before
		// load; on failure the error is logged and the record animation gets no loaded texture.
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Splits recstart.png into 2 columns by 1 row, giving the two frames recAnim cycles
		// through.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);
		try {
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// sound efek

		SoundFactory.setAssetBasePath("mfx/");
		try {
			MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_panggul.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_panggul_kiri_tutup.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_kanan_sisi.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_kiri_sisi.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_kiri_tengah.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "k_g_lanang_tengah.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	
	@Override
	protected Scene onCreateScene() {
		// Logs frames per second to the debug log while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		scene = new Scene();
		Sprite spriteBG = new Sprite(0, 0, Bg, getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
		scene.setBackground(bg);
		
		// Starts recording on touch down only when Mulai is 0, so a second press during a
		// recording doesn't open another recorder.
		buttonRec = new ButtonSprite(826, 2,BRec, this.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched( TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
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
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		
	};
		scene.attachChild(buttonRec);
		scene.registerTouchArea(buttonRec);
		
	
		// Resets the buttons and animation on every touch down, but stops and registers a
		// recording only when one is running.
		buttonStopRec =  new ButtonSprite(887, 2,BRec, this.mEngine.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched( TouchEvent pTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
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
		// Starts hidden; only a successful start in buttonRec shows it.
		buttonStopRec.setVisible(false);
		
		
     	
    	mNamaInsrumen = new Sprite(396, 7, BNamaInsrumen, this.getVertexBufferObjectManager()); 
    	scene.attachChild(mNamaInsrumen);

    	// Opens the BukaRekaman screen and, if its player is playing, pauses it and flips the icon
    	// to match.
    	mOpen = new Sprite(114,4, BOpen,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown()){
					Intent BR=new Intent (KendangLanang.this,BukaRekaman.class);
					startActivity(BR);

					if(BukaRekaman.mediaPlayer != null){
						if(BukaRekaman.mediaPlayer.isPlaying()){
							BukaRekaman.mediaPlayer.pause();
							toggle();
						}
					}
				} 
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		scene.attachChild(mOpen);
		scene.registerTouchArea(mOpen);

    	// Toggles the shared player between playing and paused, flipping the icon each time; does
    	// nothing if BukaRekaman has no player yet.
    	mPlay = new Sprite(181,4, BPlay,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown()){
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
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		scene.attachChild(mPlay);
		scene.registerTouchArea(mPlay);

 	    

     	// Restarts the shared player from the beginning; the icon flips only when it was paused,
     	// since a playing player already shows the playing state.
     	mReplay = new Sprite(244,4, BReplay,this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionDown()){
					if(BukaRekaman.mediaPlayer != null){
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
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}			
	     };
	    
     	scene.attachChild(mReplay);
		scene.registerTouchArea(mReplay);

     	kKiri = new Sprite(20, 174, G1, this.getVertexBufferObjectManager());
	        scene.attachChild(kKiri);
	     
			// Drawn at the same spot as kKiri and above it, so it takes the left edge touches and
			// animates kKiri by scaling it.
			kiriSisi = new  Sprite ( 20, 174, G6, this.getVertexBufferObjectManager()) 
	     	{ 
	         	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	 				switch ( pSceneTouchEvent.getAction ()) {

	 					case TouchEvent . ACTION_DOWN :
	 						MP4.play();
	 					    break ;
	 					// The press look is 0.98 scale during MOVE and 1 on UP or any other
	 					// action, so the image returns to full size when the finger lifts.
	 					case TouchEvent . ACTION_UP :
	 						 kKiri.setScale(1f );
	 					    break ;
	 					case TouchEvent . ACTION_MOVE :
	 					       kKiri.setScale(0.98f );
	 					    break ;
	 					    default :      
	 					           if ( pSceneTouchEvent.getAction () != TouchEvent . ACTION_DOWN ){
	 					              kKiri.setScale(1f );
	 					           }
	 					        break ;
	 					     }
	 					  // Returning true marks the event handled, so no other touch area
	 					  // receives it.
	 					  return true ;  

	           } 
	     	};
	     	
	     	
	     	 scene.attachChild(kiriSisi); 
	         scene.registerTouchArea(kiriSisi);  
	         
	         
	         
			     // The left center area plays MP5 and also holds isTutup true until the finger
			     // lifts.
			     kiriTengah = new  Sprite ( 20, 257, G7, this.getVertexBufferObjectManager()) 
			     	{ 
			         	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			 				switch ( pSceneTouchEvent.getAction ()) {
			 					case TouchEvent . ACTION_DOWN :
			 						MP5.play();
			 						isTutup= true;
			 					    break ;
			 					case TouchEvent . ACTION_UP :
			 						isTutup= false;
			 						 kKiri.setScale(1f );
			 					    break ;
			 					case TouchEvent . ACTION_MOVE :
			 					       kKiri.setScale(0.98f );
			 					    break ;
			 					    default :      
			 					           if ( pSceneTouchEvent.getAction () != TouchEvent . ACTION_DOWN ){
			 					              kKiri.setScale(1f );
			 					           }
			 					        break ;
			 					     }
			 					  return true ;  

			           } 
			     	};
			     	
			     	
			     	
			     	 scene.attachChild(kiriTengah); 
			         scene.registerTouchArea(kiriTengah);  
			         
			         // A second left center area on the other side only sets isTutup, with no
			         // sound; the field now refers to this sprite, while the first stays in the
			         // scene.
			         kiriTengah = new  Sprite ( 310, 257, G7, this.getVertexBufferObjectManager()) 
		     	{ 
		         	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		 				switch ( pSceneTouchEvent.getAction ()) {
		 
		 					case TouchEvent . ACTION_DOWN :
		 						isTutup= true;
		 					    break ;
		 					case TouchEvent . ACTION_UP :
		 						isTutup= false;
		 						 kKiri.setScale(1f );
		 					    break ;
		 					case TouchEvent . ACTION_MOVE :
		 					       kKiri.setScale(0.98f );
		 					    break ;
		 					    default :      
		 					           if ( pSceneTouchEvent.getAction () != TouchEvent . ACTION_DOWN ){
		 					              kKiri.setScale(1f );
		 					           }
		 					        break ;
		 					     }
		 					  return true ;  
	
		           } 
		     	};
		     	
		     	
		     	 scene.attachChild(kiriTengah); 
		         scene.registerTouchArea(kiriTengah);
		         

	        kKanan = new Sprite(644, 130,G2, this.getVertexBufferObjectManager()) ;
	            scene.attachChild(kKanan);

	           k4 = new Sprite(678, 274,G4, this.getVertexBufferObjectManager()) ;
	           scene.attachChild(k4);
	        
	     	
            // The stick area: on down it plays MP2 if a left center area is held, else MP1, swaps
            // the stick image and shrinks kKanan; on up it swaps the image back and restores
            // kKanan.
            k3= new Sprite(652, 394, G3,this.getVertexBufferObjectManager()){
            	 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	 				switch ( pSceneTouchEvent.getAction ()) {

	 					
	 					case TouchEvent . ACTION_DOWN :
	 						if(!isTutup){
	 							MP1.play();
	 						}else{
	 							MP2.play();
	 						}
	 						togglePukul();
	 						kKanan.setScale(0.98f );
	 					    break ;
	 					case TouchEvent . ACTION_UP :
	 						togglePukul();
	 						 kKanan.setScale(1f );
	 					    break ;
	 					    default :      
	 				    
	 					        break ;
	 					     }
	 					  return true ;  
	 				}
            	};
            scene.attachChild(k3); 
            scene.registerTouchArea(k3);   
         
            // Both right edge areas share the G5 image; this one at y 266 plays MP6 and the one at
            // y 134 plays MP3.
            k6 =  new  Sprite (652, 266, G5, this.getVertexBufferObjectManager()) 
	     	{ 
	         	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	 				switch ( pSceneTouchEvent.getAction ()) {
	 					case TouchEvent . ACTION_DOWN :
	 						MP6.play();
	 					    break ;
	 					case TouchEvent . ACTION_UP :
	 						 kKanan.setScale(1f );
	 					    break ;
	 					case TouchEvent . ACTION_MOVE :
	 					       kKanan.setScale(0.98f );
	 					    break ;
	 					    default :      
	 					           if ( pSceneTouchEvent.getAction () != TouchEvent . ACTION_DOWN ){
	 					              kKanan.setScale(1f );
	 					           }
	 					        break ;
	 					     }
	 					  return true ;  

	           } 
	     	};
	     	
	         scene.attachChild(k6); 
	         scene.registerTouchArea(k6); 
	         
            k5 =  new  Sprite (652, 134, G5, this.getVertexBufferObjectManager()) 
	     	{ 
	         	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	 				switch ( pSceneTouchEvent.getAction ()) {
	 					case TouchEvent . ACTION_DOWN :
	 						MP3.play();
	 					    break ;
	 					case TouchEvent . ACTION_UP :
	 						 kKanan.setScale(1f );
	 					    break ;
	 					case TouchEvent . ACTION_MOVE :
	 					       kKanan.setScale(0.98f );
	 					    break ;
	 					    default :      
	 					           if ( pSceneTouchEvent.getAction () != TouchEvent . ACTION_DOWN ){
	 					              kKanan.setScale(1f );
	 					           }
	 					        break ;
	 					     }
	 					  return true ;  

	           } 
	     	};
	     	
	         scene.attachChild(k5); 
	         scene.registerTouchArea(k5);

  		// Centers the animation horizontally: 1024 / 2 - 74 = 438, placed near the bottom at y
  		// 552.
  		recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		// Advances one frame every 100 ms, looping over the two tiles.
		recAnim.animate(100);
		scene.attachChild(recAnim);
		recAnim.setVisible(false);

		// Sends a pointer's later MOVE and UP events to the area that got its DOWN, so the UP that
		// resets scale or isTutup still arrives after the finger slides off.
		scene.setTouchAreaBindingOnActionDownEnabled(true);

  		return scene;
	}
	
	/**
	 * Required by ButtonSprite.OnClickListener; it does nothing, as the buttons act in their own
	 * onAreaTouched.
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	}

	/**
	 * Needs audiofile set by startRecording; it is called only after stopRecording, when the file
	 * is complete.
	 */
	protected void processaudiofile() {
		ContentValues values = new ContentValues(4);
		   long current = System.currentTimeMillis();
		   values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
		   // MediaStore dates are in seconds, so milliseconds are divided by 1000; for example
		   // 5000 ms becomes 5.
		   values.put(MediaStore.Audio.Media.DATE_ADDED,(int) (current / 1000));
		   values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		   values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
		   ContentResolver contentResolver = getContentResolver();

		   Uri base =  MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		   // Inserts a row pointing at the file path, then asks the media scanner to read that
		   // entry so media apps can list the recording.
		   Uri newUri = contentResolver.insert(base, values);

		   sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		   // The next recording gets a file of its own.
		   audiofile = null;
	}
	
	/**
	 * Path of the current recording; null until startRecording creates one.
	 */
	File audiofile;
	
	protected void startRecording() throws IOException {
		// MediaRecorder needs source, then format, then encoder, then output file, then prepare,
		// then start; calls out of this order throw.
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		
		// processaudiofile clears audiofile, so every recording in this screen gets a new
		// audiofile path.
		if (audiofile==null) {
			File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			
		
			try {
				// createTempFile inserts a generated number between the prefix and ".mp3". It
				// throws if sampleDir can't be made. The error is then passed on before
				// prepare(), so Mulai stays unchanged.
				audiofile = File.createTempFile("Kendang Lanang-", ".mp3", sampleDir);
			} catch (IOException e) {
				Log.e(TAG, "sdcard access error");
				throw e;
			}
		}
		mrec.setOutputFile(audiofile.getAbsolutePath());
		mrec.prepare();
		mrec.start();
	// Set only after start succeeds, so a failure in prepare or start leaves Mulai at 0.
	Mulai = 1;
	}
	
	/**
	 * A released recorder can't be reused, so each startRecording builds a new one.
	 */
	protected void stopRecording() {		
		mrec.stop();
		mrec.release();
	Mulai = 0;	
	}

	@Override
	public void onBackPressed() {
		// Stops a running recorder before leaving; unlike the stop button, this path doesn't call
		// processaudiofile.
		if(Mulai==1)
			stopRecording();
		// Stops and releases the player shared through BukaRekaman and clears the static field, so
		// later null checks see no player.
		if (BukaRekaman.mediaPlayer != null) 
		{
			if (BukaRekaman.mediaPlayer.isPlaying()) 
			{
				BukaRekaman.mediaPlayer.stop();				
			}
		BukaRekaman.mediaPlayer.release();
		BukaRekaman.mediaPlayer=null;
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if(Mulai==1)
			stopRecording();
		super.onDestroy();
	}

	  @Override
	  public boolean onCreateOptionsMenu( Menu menu) { 
	     getMenuInflater().inflate( R.layout. menu , menu);
	     return true ;
	  }
	  
	  @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		//file video
		File video=new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/kendang_lanang.mp4");
		File direct = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		File SD = new File(Environment.getExternalStorageDirectory().toString());
	  // The three File objects are only path checks; nothing is created or read here.
	  switch ( item.getItemId()) {
	     case R.id.menu_bantuan :
	    	 
	    	 Intent Mb =new Intent(this, Tutorial.class);
	    	 startActivity(Mb);
	   	  
	     break ;

	     case R.id.menu_download:
	    
	    	 // Opens the download screen when external storage exists, else shows a toast.
	    	 if(SD.isDirectory()||SD.exists()){
		    	 Intent dlM =new Intent(this, DownloadManager.class);
		    	 startActivity(dlM);
	    	 }else{
	    		 Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
	    		
	    	 }
	    	
	     break ;
	     
	     case R.id.menu_rekaman:
		    	 // Opens the recordings list only if the recordings folder exists; it is created
		    	 // by the first recording.
		    	 if(direct.isDirectory()||direct.exists()){
		    		 Intent MR =new Intent(this, DaftarRekaman.class);
		    	     startActivity(MR);
		    	     } else{
		    			 Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
		    		 
		    	 }

		    	
	     break ;
	     
	     case R.id.menu_video:
	    	 // Plays the tutorial video only if it was already downloaded; Player receives just
	    	 // the file name in the "name" extra.
	    	 if(video.exists()){
	    		 Toast.makeText(this, "Playing Video" , Toast.LENGTH_SHORT).show();
	    		 Intent MV =new Intent(this, Player.class);
	 	    	 MV.putExtra("name" ,"kendang_lanang.mp4");
	 	    	 startActivity(MV);	 	    
	    	 } else {		 
	    		 Toast.makeText(this, "Video not available" , Toast.LENGTH_SHORT).show();
	    		 Toast.makeText(this, "Please go to video downloader" , Toast.LENGTH_SHORT).show();
	    		
	    	 }
	     break ;
	     
	     default :
	    	 // Unhandled items go to the activity's default handling; handled ones return true.
	    	 result = super.onOptionsItemSelected(item);
		     break ;
	    }
	  return result;
	 }
	  
	  /**
	   * Clears the transport atlas, flips mToggleBox and loads play.png or pause.png into it as a
	   * 2×1 tiled region at 0,0. Callers must have a non-null BukaRekaman.mediaPlayer, as the
	   * completion listener set on it flips the icon back when playback ends.
	   */
	  private void toggle()
		{
			ppBitmapTextureAtlas.clearTextureAtlasSources();
			mToggleBox = !mToggleBox;
			
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, mToggleBox? "play.png" : "pause.png", 0, 0, 2, 1);
			
			BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
			      @Override
			      public void onCompletion(final MediaPlayer mp) {
			    	  toggle();
			      }
			    });
		}
	  /**
	   * Same swap for the stick image: clears the pukul atlas and loads pukul_off.png or
	   * pukul_on.png by mToggleBoxPukul, once on the stick's down and once on its up.
	   */
	  private void togglePukul()
		{
			pukulBitmapTextureAtlas.clearTextureAtlasSources();
			mToggleBoxPukul = !mToggleBoxPukul;
			
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.pukulBitmapTextureAtlas, this, mToggleBoxPukul? "pukul_off.png" : "pukul_on.png", 0, 0, 2, 1);

		}
}
