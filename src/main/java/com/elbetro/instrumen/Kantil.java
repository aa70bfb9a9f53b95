/*
 * Runs a landscape AndEngine screen with ten struck bars. Each bar has an image, a sound, and two
 * touch zones beside it that stop its sound. The engine calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order, so the textures and sounds loaded into fields
 * by the second call are ready when the scene calls addBilah once per bar. A record button
 * captures the microphone with MediaRecorder into a temp file under ElbeTro/Rekaman on external
 * storage, and the stop button ends it and hands the file to MediaStore. The open, play and replay
 * sprites drive the static MediaPlayer held by BukaRekaman, while toggle swaps the play/pause
 * image to match.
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

public class Kantil extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener{
	//----Export--//
	public MediaRecorder mrec = null;
	/**
	 * Output file of the current recording; processaudiofile sets it back to null so
	 * startRecording makes a fresh temp file next time.
	 */
	File audiofile;
	int Rekam;
	/**
	 * 1 from the moment MediaRecorder.start succeeds until stopRecording, otherwise 0; every
	 * stopRecording call is guarded by this flag.
	 */
	int Mulai;
	private static final String TAG = "SoundRecordingDemo";
	/**
	 * Camera size in scene units; all sprite positions below are laid out against 1024 by 600 and
	 * scaled to the screen.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	private BitmapTextureAtlas bilahDiamBitmapTextureAtlas,bilahSuaraBitmapTextureAtlas,backgroundBitmapTextureAtlas;
	private ITextureRegion G1,G2,G3,G4,G5,G6,G7,G8,G9,G10,Bg,aTali,bTali;
	private ITextureRegion G1a,G2a,G3a,G4a,G5a,G6a,G7a,G8a,G9a,G10a;
	private Sound MP1,MP2,MP3,MP4,MP5,MP6,MP7,MP8,MP9,MP10;
	private Sprite bilah1,bilah2;
	private TiledTextureRegion recAnimTextureRegion;
    private Scene scene;
    private BuildableBitmapTextureAtlas recAnimTextureAtlas;
    private Camera camera;
    /**
     * Gap in pixels multiplied by the bar index in onCreateScene, so bar n gets n times 11 pixels
     * of accumulated spacing.
     */
    private Integer space;
    ButtonSprite buttonRec;
    ButtonSprite buttonStopRec;
    private Sprite mOpen,mPlay,mReplay,mNamaInsrumen,mTali;
    /**
     * True while the play image is loaded into ppBitmapTextureAtlas, false while the pause image
     * is; toggle flips it before reloading.
     */
    private boolean mToggleBox = true;
    private ITextureRegion BOpen,BReplay,BPlay,BRec,BNamaInsrumen;
    private BitmapTextureAtlas menuBitmapTextureAtlas,ppBitmapTextureAtlas;
    private AnimatedSprite recAnim;
    
    

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera shows the scene from the origin across the fixed 1024 by 600 area.
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // FillResolutionPolicy stretches the camera area over the whole screen, which can change
        // the aspect ratio; the orientation is locked to landscape.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.camera);
        // Sound must be enabled here, or the engine has no sound manager for SoundFactory in
        // onCreateResources.
        engineOptions.getAudioOptions().setNeedsSound(true);
        // Multi-touch lets several bars be struck or damped at the same moment.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        return engineOptions;
    }

	@Override
	protected void onCreateResources() {
		// Every asset name below is resolved relative to the gfx folder in the app's assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 2000, 2000, TextureOptions.BILINEAR);
        // Each region is placed at a fixed offset, with columns 100 pixels apart and odd bars at y
        // 0 and even bars at y 370, so an image wider or taller than its slot would overlap its
        // neighbour in the atlas.
        this.G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g1_0.png", 0, 0);
        this.G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g2_0.png", 0, 370);
        this.G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g3_0.png", 100, 0);
        this.G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g4_0.png", 100, 370);
        this.G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g5_0.png", 200, 0);
        this.G6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g6_0.png", 200, 370);
        this.G7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g7_0.png", 300, 0);
        this.G8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g8_0.png", 300, 370);
        this.G9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g9_0.png", 400, 0);
        this.G10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahDiamBitmapTextureAtlas, this, "g10_0.png", 400, 370);
        // Loading sends the atlas to the GPU; the regions can be drawn only after this.
        this.bilahDiamBitmapTextureAtlas.load();
        
        bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
        // Damper images use the same 100-pixel columns, but the second row starts at y 160.
        this.G1a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p1_1.png", 0, 0);
        this.G2a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p2_1.png", 0, 160);
        this.G3a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p3_1.png", 100, 0);
        this.G4a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p4_1.png", 100, 160);
        this.G5a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p5_1.png", 200, 0);
        this.G6a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p6_1.png", 200, 160);
        this.G7a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p7_1.png", 300, 0);
        this.G8a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p8_1.png", 300, 160);
        this.G9a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p9_1.png", 400, 0);
        this.G10a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "p10_1.png", 400, 160);
        this.bilahSuaraBitmapTextureAtlas.load();
        
        menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
        this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_kantil.png", 70, 60);
        this.menuBitmapTextureAtlas.load();
        
        // Kept separate from the menu atlas because toggle clears and refills it with play.png or
        // pause.png, and that must not disturb the other menu images.
        ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
        this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
        this.ppBitmapTextureAtlas.load();
        
        // The two border strips are stacked below the 600-pixel-high background at y 601 and 662,
        // inside the 750-pixel atlas height.
        backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 750, TextureOptions.BILINEAR);
        this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_gangsa.png", 0, 0);
        this.aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "atas.png", 0, 601);
        this.bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bawah.png", 0, 662);
        this.backgroundBitmapTextureAtlas.load();
        //recording animation
        recAnimTextureAtlas= new BuildableBitmapTextureAtlas(this.getTextureManager(),512,256,TextureOptions.NEAREST);
    	// The recstart image is split into 2 columns and 1 row, giving the two frames of the
    	// recording animation.
    	recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas,this,"recstart.png",2,1);
        
        try
        {
	    	// A buildable atlas must be built, which packs its sources, before it can be loaded;
	    	// the builder arguments give no border or source spacing and one pixel of padding.
	    	this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0,0,1));
        	this.recAnimTextureAtlas.load();
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
        	// On a build failure the error is only logged and the atlas is never loaded.
        	Debug.e(e);
		}
        
        // Sound asset names below are resolved relative to the mfx folder.
        SoundFactory.setAssetBasePath("mfx/");
        // Each sound has its own try block, so a missing or unreadable file leaves only that field
        // null and the remaining sounds still load.
        try {
			this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil1.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }
        try {
        this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil2.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil3.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil4.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil5.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil6.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil7.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP8 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil8.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP9 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil9.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }try {
        this.MP10 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kantil10.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }
        
	}
	@Override
	protected Scene onCreateScene() {
		// Logs the frame rate to the log output while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Bar index used in every x position below, starting at 1 for the first bar.
		Integer iterasi = 1;
		this.space = 11;
		this.scene = new Scene();
		
		Sprite spriteBG = new Sprite(0, 0, this.Bg,this.getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
		scene.setBackground(bg);
		
		// The record button sits near the top right at x 826; the stop button sits just right of
		// it at x 887 and uses the same image.
		this.buttonRec = new ButtonSprite(826,2,BRec,this.mEngine.getVertexBufferObjectManager()){
			   @Override
			   public boolean onAreaTouched(TouchEvent pTouchEvent,  float pTouchAreaLocalX,float pTouchAreaLocalY) {
			    // Only a press starts recording, and only when no recording is running, so
			    // repeated taps cannot create a second recorder.
			    if(pTouchEvent.isActionDown() && Mulai == 0){
			    	
			    	try{
			    		startRecording();
			    		Rekam=1;
			    		buttonRec.setVisible(false);
			    		buttonStopRec.setVisible(true);
			    		recAnim.setVisible(true);
			    	}
			    	catch(Exception e){
			    		// If startRecording throws, the buttons and the animation keep their
			    		// current visibility and the recorder created so far is released.
			    		e.printStackTrace();
			    		mrec.release();
			    	}
			       }
			   return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			  }
			 };
			 scene.attachChild(buttonRec);
			 scene.registerTouchArea(buttonRec);
		
		this.buttonStopRec = new ButtonSprite(887,2,BRec,this.mEngine.getVertexBufferObjectManager()){
			   @Override
			   public boolean onAreaTouched(final TouchEvent pTouchEvent,  float pTouchAreaLocalX,float pTouchAreaLocalY) {
			    // The stop button restores the idle view on any press, but it stops and saves only
			    // when Mulai shows a recording is running, so a press while idle writes no file.
			    if (pTouchEvent.isActionDown()) {
			     
			     buttonRec.setVisible(true);
			     buttonStopRec.setVisible(false);
			     recAnim.setVisible(false); 
			     Rekam=0;
			     
			     	if (Mulai == 1) {
			     		stopRecording();
			     		// Runs after stopRecording so the file is complete before it is handed to
			     		// MediaStore.
			     		processaudiofile();
			     	}
			    }
			   return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			  }
			 };
			 scene.attachChild(buttonStopRec);
			 scene.registerTouchArea(buttonStopRec);
			 // Hidden at start; the record button shows it only after recording begins.
			 buttonStopRec.setVisible(false);
			 
			 // With the 1024-wide camera this gives x 448, near the top middle.
			 mNamaInsrumen = new Sprite(CAMERA_WIDTH/2-64, 10, BNamaInsrumen, this.getVertexBufferObjectManager());
			 scene.attachChild(mNamaInsrumen);
			 
			 this.mOpen = new Sprite(114,4,BOpen,this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pTouchEvent,  float pTouchAreaLocalX,float pTouchAreaLocalY) {
				    if (pTouchEvent.isActionDown()) {
				    	// Opens the BukaRekaman activity; if the shared player is already playing,
				    	// it is paused and the button image is switched back.
				    	Intent BR = new Intent(Kantil.this,BukaRekaman.class);
				    	startActivity(BR);
				    	
				    	if (BukaRekaman.mediaPlayer != null){
							if (BukaRekaman.mediaPlayer.isPlaying()) {
								BukaRekaman.mediaPlayer.pause();
								toggle();
							}
				    	}
					}
				   return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				  }
				 };
				 scene.attachChild(mOpen);
				 scene.registerTouchArea(mOpen);
				 
				 this.mPlay = new Sprite(181,4,BPlay,this.getVertexBufferObjectManager()){
					   @Override
					   public boolean onAreaTouched(final TouchEvent pTouchEvent,  float pTouchAreaLocalX,float pTouchAreaLocalY) {
						if (pTouchEvent.isActionDown()) {
							// Does nothing while no shared player exists; otherwise it pauses or
							// resumes playback and switches the image each time.
							if (BukaRekaman.mediaPlayer != null){
								if (BukaRekaman.mediaPlayer.isPlaying()) {
									BukaRekaman.mediaPlayer.pause();
									toggle();
								}
								else if (!BukaRekaman.mediaPlayer.isPlaying()) {
									BukaRekaman.mediaPlayer.start();
									toggle();
								}
							}
						}
					   return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					  }
					 };
					 scene.attachChild(mPlay);
					 scene.registerTouchArea(mPlay);
					 
					 this.mReplay = new Sprite(244,4,BReplay,this.getVertexBufferObjectManager()){
						   @Override
						   public boolean onAreaTouched(final TouchEvent pTouchEvent,  float pTouchAreaLocalX,float pTouchAreaLocalY) {
						    if (pTouchEvent.isActionDown()) {
						    	if (BukaRekaman.mediaPlayer != null){
						    		// If playback is already running, the image already shows
						    		// pause, so it restarts from 0 without calling toggle.
						    		if (BukaRekaman.mediaPlayer.isPlaying()) {
										BukaRekaman.mediaPlayer.pause();
										BukaRekaman.mediaPlayer.seekTo(0);
										BukaRekaman.mediaPlayer.start();
									}
						    		else if (!BukaRekaman.mediaPlayer.isPlaying()) {
						    			BukaRekaman.mediaPlayer.seekTo(0);
										BukaRekaman.mediaPlayer.start();
										toggle();
									}
						    	}
					       
						    }
						   return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
						  }
						 };
						 scene.attachChild(mReplay);
						 scene.registerTouchArea(mReplay);
		
		 // The first bar is at x 11 (11 times 1). Its image and upper damper are at y 116 (300
		 // minus 184), and the lower damper is at y 386 (300 plus 184 minus 98).
		 addBilah(bilah1, space*iterasi, CAMERA_HEIGHT/2 - 184, G1, bilah2, space*iterasi, CAMERA_HEIGHT/2 - 184, CAMERA_HEIGHT/2 + 184 - 98, G1a, MP1);
		
		 iterasi++;
		
		 // Each later x adds index times 11 plus the widths of the earlier bars, so for bar 2 it
		 // is 22 plus 95, which is 117; its lower damper is at 300 plus 182 minus 94, which is
		 // 388.
		 addBilah(bilah1, (space*iterasi+95), CAMERA_HEIGHT/2 - 182, G2, bilah2, (space*iterasi+95), CAMERA_HEIGHT/2 - 182, CAMERA_HEIGHT/2 + 182 - 94, G2a, MP2);  
		 
		 iterasi++;
		
		 addBilah(bilah1, (space*iterasi+95+95), CAMERA_HEIGHT/2 - 179, G3, bilah2, (space*iterasi+95+95), CAMERA_HEIGHT/2 - 179, CAMERA_HEIGHT/2 + 179 - 94, G3a, MP3);
		 
		 iterasi++;
		
		 addBilah(bilah1, (space*iterasi+95+95+94), CAMERA_HEIGHT/2 - 177, G4, bilah2, (space*iterasi+95+95+94), CAMERA_HEIGHT/2 - 177, CAMERA_HEIGHT/2 + 177 - 89, G4a, MP4);
		 
		 iterasi++;
		 
		 addBilah(bilah1, (space*iterasi+95+95+94+93), CAMERA_HEIGHT/2 - 174, G5, bilah2, (space*iterasi+95+95+94+93), CAMERA_HEIGHT/2 - 174, CAMERA_HEIGHT/2 + 174 - 88, G5a, MP5);
		 
		 iterasi++;
		 
		 addBilah(bilah1, (space*iterasi+95+95+94+93+92), CAMERA_HEIGHT/2 - 172, G6, bilah2, (space*iterasi+95+95+94+93+92), CAMERA_HEIGHT/2 - 172, CAMERA_HEIGHT/2 + 172 - 87, G6a, MP6);
		 
		 iterasi++;
		 
		 addBilah(bilah1, (space*iterasi+95+95+94+93+92+93), CAMERA_HEIGHT/2 - 169, G7, bilah2, (space*iterasi+95+95+94+93+92+93), CAMERA_HEIGHT/2 - 169, CAMERA_HEIGHT/2 + 169 - 87, G7a, MP7);
		 
		 iterasi++;
		 
		 addBilah(bilah1, (space*iterasi+95+95+94+93+92+93+90), CAMERA_HEIGHT/2 - 167, G8, bilah2, (space*iterasi+95+95+94+93+92+93+90), CAMERA_HEIGHT/2 - 167, CAMERA_HEIGHT/2 + 167 - 86, G8a, MP8);
		 
		 iterasi++;
		 
		 addBilah(bilah1, (space*iterasi+95+95+94+93+92+93+91+87), CAMERA_HEIGHT/2 - 164, G9, bilah2, (space*iterasi+95+95+94+93+92+93+91+87), CAMERA_HEIGHT/2 - 164, CAMERA_HEIGHT/2 + 164 - 84, G9a, MP9);
		 
		 iterasi++;
		 
		 // Bar 10 comes out at x 110 plus 825, which is 935; its top is at y 138 and its lower
		 // damper at 300 plus 162 minus 81, which is 381.
		 addBilah(bilah1, (space*iterasi+95+95+94+93+92+93+91+89+83), CAMERA_HEIGHT/2 - 162, G10, bilah2, (space*iterasi+95+95+94+93+92+93+91+89+83), CAMERA_HEIGHT/2 - 162, CAMERA_HEIGHT/2 + 162 - 81, G10a, MP10);
		 
		 //for border
		 iterasi++;
		 // Border strips are drawn at y 184 and 368, attached after the bars so they appear on top
		 // of them.
		 mTali= new Sprite(0, 184, aTali,this.getVertexBufferObjectManager());
		 scene.attachChild(mTali);
		 mTali= new Sprite(0, 368, bTali,this.getVertexBufferObjectManager());
		 scene.attachChild(mTali);
		 
		 // With the 1024-wide camera this gives x 438, near the bottom middle at y 552.
		 recAnim = new AnimatedSprite(CAMERA_WIDTH/2-74, 552, recAnimTextureRegion, this.getVertexBufferObjectManager());
		 // Shows each of the two frames for 100 ms and keeps looping; the sprite stays hidden
		 // until recording starts.
		 recAnim.animate(100);
	     scene.attachChild(recAnim);
	     recAnim.setVisible(false);
		 
		// Binds the later move and up events of a touch to the area that got the down event, so a
		// bar still receives ACTION_UP and returns to full size when the finger slides off it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		return scene;
	}
		 
		
	/**
	 * Builds one bar from three sprites that share the sound s1. The upper damper is at (Xb2,
	 * Yb2), the lower damper at (Xb2, Yb3), and the struck bar at (Xb1, Yb1). The bar is attached
	 * last, so it is drawn over the upper damper, which starts at the same point.
	 */
	private void addBilah(Sprite sprite,int Xb1,int Yb1,ITextureRegion rb1,Sprite sprite2,int Xb2,int Yb2,int Yb3,ITextureRegion rb2,final Sound s1) {
		// damper areas above and below the bar stop its sound
		Sprite redam1 = new Sprite(Xb2, Yb2, rb2,this.getVertexBufferObjectManager()){
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    // Stopping on both press and release lets a finger resting on the damper silence a bar
		    // that is struck again meanwhile.
		    switch(pSceneTouchEvent.getAction()){
		    case TouchEvent.ACTION_DOWN:
		    	s1.stop();
		    	
		    	break;
		    case TouchEvent.ACTION_UP:
		    	s1.stop();
		    	break;
		    }
		    // Returning true marks the touch as handled by this damper.
		    return true;
		    }
		};
		scene.attachChild(redam1);
		scene.registerTouchArea(redam1);
		
		
		Sprite redam2 = new Sprite(Xb2, Yb3, rb2, this.getVertexBufferObjectManager()){
			@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    switch(pSceneTouchEvent.getAction()){
			    case TouchEvent.ACTION_DOWN:
			    	s1.stop();
			    	break;
			    case TouchEvent.ACTION_UP:
			    	s1.stop();
			    	break;
			    }
			    	return true;
			    }
			};
		scene.attachChild(redam2);
		scene.registerTouchArea(redam2);
		
		// The struck bar plays its sound on press and shrinks to 95 percent while held as
		// feedback.
		Sprite pukulBilah = new Sprite(Xb1, Yb1, rb1, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()){
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.95f);
					s1.play();
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					break;
				// Movement keeps the pressed size, so a finger sliding on the bar stays visibly
				// pressed.
				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;
					// Any other action, such as a cancelled touch, restores full size.
					default:
						if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN){
							this.setScale(1.0f);
						}
						break;	
				}
				return true;
			}
		};
		scene.attachChild(pukulBilah);
		scene.registerTouchArea(pukulBilah);
	}
	
    //==========================Export====================================//
	protected void processaudiofile() {
		// Holds the four columns written below: title, date, MIME type and file path.
		ContentValues values = new ContentValues(4);
		long current = System.currentTimeMillis();
	    // The title is "record" followed by the temp file's name, for example recordKantil-123.mp3
	    // for a temp file named Kantil-123.mp3.
	    values.put(MediaStore.Audio.Media.TITLE, "record" +audiofile.getName());
	    // MediaStore expects seconds, so the millisecond clock is divided by 1000, for example
	    // 5000 ms becomes 5.
	    values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
	    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
	    values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath()); 
	    ContentResolver contentResolver = getContentResolver(); 
	    Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	    // Registers the file under the external audio collection and returns the new entry's Uri,
	    // which the broadcast below passes on.
	    Uri newUri = contentResolver.insert(base, values);
	    //Ask the media scanner to pick up the new recording
	    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
	    // The next recording gets a file of its own.
	    audiofile = null;
		
	}

	protected void startRecording() throws IOException {
		// MediaRecorder needs its calls in this order: source, output format, encoder, output
		// file, prepare, then start.
		mrec = new MediaRecorder(); 
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC); 
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);  
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
		
		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
		// A file is created for each recording, as processaudiofile clears audiofile. If the temp
		// file cannot be created, the error is passed on before prepare and start, and Mulai keeps
		// its old value.
		if(audiofile==null){
			File sampledir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
			// Creates the folder tree if it is missing, so createTempFile has a directory to write
			// into.
			sampledir.mkdirs();
			try{
				// createTempFile adds a unique part between the prefix and suffix, so recordings
				// never overwrite each other.
				audiofile = File.createTempFile("Kantil-", ".mp3", sampledir);
			} catch (IOException e) {
				Log.e(TAG, "sdcard access error");
				throw e;
			}
		}
		mrec.setOutputFile(audiofile.getAbsolutePath());
		// prepare can throw IOException; that goes to the caller before start, and Mulai stays 0.
		mrec.prepare();
		
		mrec.start(); 
		// Set only after start succeeds, so the stop paths never stop a recorder that did not
		// start.
		Mulai = 1;
		}
	protected void stopRecording() {
		// After release the recorder cannot be reused, which is why startRecording always builds a
		// new one.
		mrec.stop();
		mrec.release();
		Mulai = 0;
	}
	//=====================Export===============================//
	
	@Override
	public void onBackPressed() {
		// Stops an active recording before the activity leaves; stopRecording resets Mulai, so
		// onDestroy will not stop it again.
		if (Mulai==1){
				stopRecording();
		}
		// Playback from BukaRekaman is shared through its static field, so leaving this screen
		// stops it and releases it.
		if (BukaRekaman.mediaPlayer!=null){
			if (BukaRekaman.mediaPlayer.isPlaying()){
				BukaRekaman.mediaPlayer.stop();
			}
			BukaRekaman.mediaPlayer.release();
			// Clearing the field makes the null checks in the play, replay and open handlers see
			// that no player exists.
			BukaRekaman.mediaPlayer= null;
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if (Mulai==1){
			// This guard matters because stop on a released recorder throws; after Back,
			// stopRecording has already set Mulai to 0.
			stopRecording();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Fills the options menu from R.layout.menu; returning true shows it.
		inflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		// The three paths are built on every selection and checked only in the branch that uses
		// them.
		File CheckVideo = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Video/kantil.mp4");
		File CheckRekaman = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
		File SdCard = new File( Environment.getExternalStorageDirectory().toString());
		switch (item.getItemId()) {
		case R.id.menu_video:
			// Plays kantil.mp4 only if it exists under ElbeTro/Video; otherwise the two toasts
			// point the user to the downloader.
			if (CheckVideo.exists()) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this,Player.class);
				// The Player activity receives only the file name under the "name" extra.
				MV.putExtra("name", "kantil.mp4");
				startActivity(MV);
				
			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.menu_rekaman:
			// Either test passes whenever the Rekaman path exists, so the list opens only after a
			// first recording has created the folder.
			if (CheckRekaman.isDirectory() || CheckRekaman.exists() ) {
				Intent MR = new Intent(this,DaftarRekaman.class);
				startActivity(MR);
				
			}else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			}
			break;
		
		case R.id.menu_download:
			if (SdCard.isDirectory() || SdCard.exists() ) {
				// Opens the app's own DownloadManager activity from com.elbetro.video, not the
				// Android system service of the same name.
				Intent dlM = new Intent(this,DownloadManager.class);
				startActivity(dlM);
			}else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.menu_bantuan:
			Intent Mb = new Intent(this,Tutorial.class);
			startActivity(Mb);
			break;
			


		default:
			// Unknown items go to the base class; every item handled above returns true.
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;
	}

	/**
	 * Required by ButtonSprite.OnClickListener; the buttons in this class react through their own
	 * onAreaTouched overrides instead, so this stays empty.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
	}

	/**
	 * Needs BukaRekaman.mediaPlayer to be non-null, which every caller checks before playing,
	 * pausing or restarting it.
	 */
	private void toggle(){
		// Removes the current image from the play/pause atlas so the new one can be placed at the
		// same position, 0,0.
		ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;
		
		if (this.mToggleBox) {
			// After the flip, true loads the play image and false loads the pause image, each
			// split into 2 columns and 1 row.
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0, 2, 1);
		} else {
			BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, "pause.png", 0, 0, 2, 1);
		}
		// Each call replaces the player's completion listener; when playback ends, toggle runs
		// again and switches the image back to play.
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				toggle();
			}
		});
		
	}
}
