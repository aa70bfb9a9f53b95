/*
 * Kenyur shows a seven-key percussion instrument on an AndEngine scene, with microphone recording
 * and transport controls for a recording opened in another activity. onCreateEngineOptions fixes a
 * 1024x600 landscape camera, onCreateResources loads every texture and the seven key sounds, and
 * onCreateScene builds the buttons and, through addBilah, the keys. Recording state lives in
 * Mulai, mrec and audiofile: startRecording must run before stopRecording, and processaudiofile
 * then registers the finished file and clears audiofile. The play, pause and replay buttons act on
 * the static BukaRekaman.mediaPlayer, which is shared with that activity, and toggle swaps the
 * play and pause icon to match.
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

/**
 * SimpleBaseGameActivity drives the setup order: engine options first, then resources, then the
 * scene, so every texture and sound field is set before onCreateScene reads it.
 */
public class Kenyur extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {

	    /**
	     * Log tag, used when the recording directory cannot be written in startRecording.
	     */
	    private static final String TAG = "SoundRecordingDemo";

	    /**
	     * Every sprite position below is in this 1024x600 logical space, and FillResolutionPolicy
	     * stretches it to the real screen. Half the height, 300, is the reference line for the key
	     * layout.
	     */
	    private static int CAMERA_WIDTH = 1024;
	    private static int CAMERA_HEIGHT = 600;
	    
	    /**
	     * Target file of the current recording. When it is null, startRecording creates a new
	     * temporary file, and processaudiofile reads it and then resets it to null.
	     */
	    File audiofile = null;
	    private Camera camera;

	    private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	    private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	    private BitmapTextureAtlas bilahDiamBitmapTextureAtlas;
	    private BitmapTextureAtlas menuBitmapTextureAtlas;
	    private BitmapTextureAtlas ppBitmapTextureAtlas;
	    
	    private ITextureRegion Bg;
	    private ITextureRegion aTali,bTali;
	    
	    private ITextureRegion G1;
	    private ITextureRegion G2;
	    private ITextureRegion G3;
	    private ITextureRegion G4;
	    private ITextureRegion G5;
	    private ITextureRegion G6;
	    private ITextureRegion G7;
	    private ITextureRegion G1a;
	    
	    private Sound MP1;
	    private Sound MP2;
	    private Sound MP3;
	    private Sound MP4;
	    private Sound MP5;
	    private Sound MP6;
	    private Sound MP7;
	    
	    
	    /**
	     * Horizontal gap between neighbouring keys, set to 20 in onCreateScene and used in each
	     * key's x position.
	     */
	    private Integer space;
	    
	    private ITextureRegion BRec;
	    private ITextureRegion BReplay;
	    private ITextureRegion BOpen;
	    private Sprite mTali;
	    private Sprite bilah1, bilah2;
	    private Sprite mOpen;
	    private Sprite mReplay;
	    private Sprite mPlay;
	    private ITextureRegion BPlay, BNamaInsrumen;
	    private Sprite mNamaInsrumen;
	    
	    ButtonSprite buttonRec;
	    ButtonSprite buttonStopRec;
	    private AnimatedSprite recAnim;
		private TiledTextureRegion recAnimTextureRegion;
		private BuildableBitmapTextureAtlas recAnimTextureAtlas;
		private Scene scene;
		/**
		 * Mulai is 1 only from a successful mrec.start() until stopRecording, and it guards the
		 * record button, Back and onDestroy. Rekam is switched between 1 and 0 along with the
		 * record and stop button visibility.
		 */
		int Mulai,Rekam;
		/**
		 * A new recorder is built on each startRecording, and stopRecording releases it.
		 */
		public MediaRecorder mrec = null;
		
		
	    @Override
	    public EngineOptions onCreateEngineOptions() {
	        // The camera starts at the origin and covers the whole logical 1024x600 area.
	        this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	        // The first argument asks for fullscreen, and the orientation is locked to landscape
	        // so the layout never has to rotate.
	        final EngineOptions engineOptions = new

	               EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new

	               FillResolutionPolicy(), this.camera);


	        // Sound support must be turned on here, or SoundFactory cannot create the key sounds
	        // in onCreateResources. Multitouch lets several keys or stoppers be held at once.
	        engineOptions.getAudioOptions().setNeedsSound(true);
	        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
	        return engineOptions;
	    }
		@Override
		public void onBackPressed(){

			// A running recording is stopped before leaving, but here it is not passed to
			// processaudiofile, so the file stays on storage without a media store entry.
			if (Mulai == 1) {
		    	stopRecording();  		      		    
				}

				// The shared player is stopped if needed, released, and set to null, so the null
				// checks in the play, replay and open handlers skip it afterwards.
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
			if (Mulai == 1) {
				stopRecording();
			}
			super.onDestroy();
		}
		//menu
		    @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.layout.menu, menu);
		        return true;
		    }

		    @Override
		    public boolean onOptionsItemSelected(MenuItem item) {
		        // Item ids come from the menu layout inflated in onCreateOptionsMenu, and unknown
		        // ids fall through to the superclass.
		        switch (item.getItemId()) {
		        case R.id.menu_video:
		        	 // The video is looked up under ElbeTro/Video on external storage. The name
		        	 // extra given to Player must match this file name.
		        	 File dir1 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/kenyur.mp4");
		        	 // Player is opened only when the file is present. Otherwise two toasts send
		        	 // the user to the downloader.
		        	 if(dir1.exists()){
		        		 Toast.makeText(this,"Playing Video", Toast.LENGTH_SHORT).show();
		        		 Intent MV = new Intent(Kenyur.this,Player.class);
		        		 MV.putExtra("name", "kenyur.mp4");
		        		startActivity(MV);
		        		 }
		        		 else{
		        			 Toast.makeText(this,"Video not available", Toast.LENGTH_SHORT).show();
		        			 Toast.makeText(this,"Please go to video downloader", Toast.LENGTH_SHORT).show();
		        		 }
		            break;
		        case R.id.menu_rekaman:
		        	// The recording list opens only when the Rekaman folder exists. startRecording
		        	// creates that folder, so it is present after the first recording.
		        	File dir2 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		            if(dir2.isDirectory() || dir2.exists()){
	        			Intent MR = new Intent(Kenyur.this, DaftarRekaman.class);
	        			startActivity(MR);
	        			}else{
	        				Toast.makeText(this,"SD Card not inserted", Toast.LENGTH_SHORT).show();
	        			}

		            break;
		        case R.id.menu_bantuan:
		        	Intent Mb = new Intent(Kenyur.this,Tutorial.class);
		        	startActivity(Mb);
		            break;
		        case R.id.menu_download:
		        	// Only the external storage root is checked here, since the downloader itself
		        	// writes below it.
		        	File dir3 = new File(Environment.getExternalStorageDirectory().toString());
		        	if(dir3.isDirectory() || dir3.exists()){
		        		Intent dlM = new Intent(Kenyur.this, DownloadManager.class);
		        		startActivity(dlM);
		        		}else{
		        			Toast.makeText(this,"SD Card not inserted", Toast.LENGTH_SHORT).show();
		        		}
		            break;
		        default:
		            return super.onOptionsItemSelected(item);
		        }
		        
		        return true;
		    }


	    @Override
	    protected void onCreateResources() {
	        // Asset names in the createFromAsset calls below are resolved under gfx/.
	        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	        
	        // The seven bar images are laid out in a grid in one 2000x2000 atlas: x steps of 0,
	        // 120, 240 and 360, and y either 0 or 480. Each bar image must therefore fit in
	        // 120x480 to avoid overlapping its neighbour.
	        bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 2000, 2000, TextureOptions.BILINEAR);
	        G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c1_0.png", 0, 0);
	        G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c2_0.png", 0, 480);
	        G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c3_0.png", 120, 0);
	        G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c4_0.png", 120, 480);
	        G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c5_0.png", 240, 0);
	        G6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c6_0.png", 240, 480);
	        G7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c7_0.png", 360, 0);
	        bilahDiamBitmapTextureAtlas.load();
	        // One 130x130 atlas holds the single stopper image, which all fourteen stoppers share.
	        bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 130,130, TextureOptions.BILINEAR);
	        G1a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "c1_1.png", 0, 0);
	        
	        bilahSuaraBitmapTextureAtlas.load();	
	        
	        this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
	        this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
	        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
	        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
	        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_jegogan.png", 70, 60);
	        this.menuBitmapTextureAtlas.load();
	        
	        // Menu atlas layout: record at (0,0), replay below it at y 120, and open and the
	        // instrument name at x 70. BNamaInsrumen ends up holding i_kenyur.png from this block.
	        menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
	        this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
	        this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
	        this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
	        this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_kenyur.png", 70, 60);
	        this.menuBitmapTextureAtlas.load();
	        
	        // The play image sits at (0,0) in a 100x150 atlas. toggle later clears this atlas and
	        // reloads play or pause at the same spot, which changes what mPlay shows.
	        ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
	        this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
	        this.ppBitmapTextureAtlas.load();

	        // Background layout: the scene image sits at the top, and the two rope strips sit at y
	        // 602 and 662. The background must therefore be at most 602 rows tall, matching the
	        // 600-high camera.
	        backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 750, TextureOptions.BILINEAR);
	        this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_kenyur.png", 0, 0);
	        this.aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "atas_kenyur.png", 0, 602);
	        this.bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bawah_kenyur.png", 0, 662);
	        this.backgroundBitmapTextureAtlas.load(); 
	        
	        // 1 - Create new atlas with size 512x256
			this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
			// 2 - Set the 2x1 tiled texture region
			// this is the actual spritesheet
			this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);

			// The buildable atlas packs the two-frame sheet itself, with the builder's padding
			// arguments 0, 0 and 1. A build failure is only logged, and scene creation goes on.
			try 
			{
				// 3 - Build texture atlas
				this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
				
				// 4- Load it into memory!
				this.recAnimTextureAtlas.load();

			} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
				Debug.e(e);
			}	        
	        
	        // Sound assets resolve under mfx/. Each load has its own try, so one failed file is
	        // logged and leaves only that field null while the rest still load.
	        SoundFactory.setAssetBasePath("mfx/");
	        try {
	               // MP1 to MP7 come from kenyur1 to kenyur7, and onCreateScene assigns them to
	               // the keys from left to right.
	               this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur1.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur2.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur3.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur4.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur5.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur6.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        try {
	               this.MP7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "kenyur7.ogg");
	              } catch (final IOException e) {
	               Debug.e(e);
	              }
	        
	    }
	    
	    @Override
	    protected Scene onCreateScene() {
	        // Logs the frame rate periodically while the engine runs.
	        this.mEngine.registerUpdateHandler(new FPSLogger());
	        this.space=20;

	        this.scene = new Scene();
	        // The background image is drawn as the scene background at the origin, behind all
	        // attached children.
	        final Sprite spriteBG = new Sprite(0.0f, 0.0f, this.Bg, this.getVertexBufferObjectManager());
	        final SpriteBackground bg = new SpriteBackground(spriteBG);
	        scene.setBackground(bg);	

	        // Record button at (826,2). A press starts recording only while Mulai is 0. Buttons
	        // and the animation switch only after startRecording returns, so if it throws they
	        // stay unchanged, mrec is released, Mulai stays 0, and the next press retries.
	        buttonRec = new ButtonSprite(826, 2, this.BRec, mEngine.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
						if(pTouchEvent.isActionDown() && Mulai == 0){
							
			    			try {
								startRecording();
								Rekam=1;								
								buttonRec.setVisible(false);
								buttonStopRec.setVisible(true);
								recAnim.setVisible(true);
							} catch (Exception e) {
								e.printStackTrace();
								mrec.release();
							}
			    		}		
						// Passing the event on lets ButtonSprite update its own pressed state.
						return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			    }
		    };
		    scene.attachChild(buttonRec);
		    scene.registerTouchArea(buttonRec);
		    
		    // Stop button at (887,2), with the same image as record. It is hidden until recording
		    // starts. A press always restores the idle buttons, but it stops and registers a file
		    // only when Mulai is 1.
		    buttonStopRec = new ButtonSprite(887, 2, this.BRec, mEngine.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
					if(pTouchEvent.isActionDown()){
						buttonRec.setVisible(true);
						buttonStopRec.setVisible(false);
						recAnim.setVisible(false);
						Rekam=0;

						if (Mulai == 1) {
							// stopRecording must come first, so the recorder has finished writing
							// before processaudiofile hands the file to the media store.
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
		    
		    // Instrument name image at (482,7). It has no touch handling.
		    mNamaInsrumen = new Sprite(482, 7, this.BNamaInsrumen, this.getVertexBufferObjectManager());
	        scene.attachChild(mNamaInsrumen);
	        
	        //Button Open
	        mOpen = new Sprite(114, 4, this.BOpen, this.getVertexBufferObjectManager())
	        {
	 			@Override
	 			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	 		    {
		            if(pTouchEvent.isActionDown())
		            {
		            	Intent BR = new Intent(Kenyur.this, BukaRekaman.class);
		            	startActivity(BR);
		            	  if(BukaRekaman.mediaPlayer!=null)
		                  {
		                  if(BukaRekaman.mediaPlayer.isPlaying())
		                  {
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
	        
	        //Button Play Pause
	        mPlay = new Sprite(181, 4, this.BPlay, this.getVertexBufferObjectManager())
	        {
	 			@Override
	 			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	 		    {
		            if(pTouchEvent.isActionDown())
		            {
		            	
	                    if (BukaRekaman.mediaPlayer !=null) {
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
	        

	        
	        //Button Replay
	        mReplay = new Sprite(244, 4, this.BReplay, this.getVertexBufferObjectManager())
	        {
	 			@Override
	 			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	 		    {
		            if(pTouchEvent.isActionDown())
		            {
	                    if (BukaRekaman.mediaPlayer !=null) {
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
	        
	        
	        // Key x positions: 48 plus (118 + space) times the slot, so keys are 138 apart. slot
	        // is 1 for the second key and is incremented after each later call. For example, the
	        // fourth key is at 20*3+48+354 = 462, and the seventh at 20*6+48+708 = 876. Bars are
	        // placed near y 300 minus about 220, plus 10, such as 82 for the first key, and the
	        // bottom stoppers near y 300 plus about 220, minus 118.
	        Integer slot = 1;
	        this.addBilah(this.bilah1, 48, CAMERA_HEIGHT / 2 - 228+10, this.G1, this.bilah2, 48, CAMERA_HEIGHT / 2 - 228+10, CAMERA_HEIGHT / 2 + 228 - 118, this.G1a, this.MP1);
	        this.addBilah(this.bilah1, space*slot+48+118, CAMERA_HEIGHT / 2 - 225+10, this.G2, this.bilah2, space*slot+48+118, CAMERA_HEIGHT / 2 - 225, CAMERA_HEIGHT / 2 + 225 - 118, this.G1a, this.MP2); slot++;
	        this.addBilah(this.bilah1, space*slot+48+236, CAMERA_HEIGHT / 2 - 223+10, this.G3, this.bilah2, space*slot+48+236, CAMERA_HEIGHT / 2 - 223, CAMERA_HEIGHT / 2 + 223 - 118, this.G1a, this.MP3); slot++;
	        this.addBilah(this.bilah1, space*slot+48+354, CAMERA_HEIGHT / 2 - 220+10, this.G4, this.bilah2, space*slot+48+354, CAMERA_HEIGHT / 2 - 220, CAMERA_HEIGHT / 2 + 220 - 118, this.G1a, this.MP4); slot++;
	        this.addBilah(this.bilah1, space*slot+48+472, CAMERA_HEIGHT / 2 - 218+10, this.G5, this.bilah2, space*slot+48+472, CAMERA_HEIGHT / 2 - 218, CAMERA_HEIGHT / 2 + 218 - 118, this.G1a, this.MP5); slot++;
	        this.addBilah(this.bilah1, space*slot+48+590, CAMERA_HEIGHT / 2 - 215+10, this.G6, this.bilah2, space*slot+48+590, CAMERA_HEIGHT / 2 - 215, CAMERA_HEIGHT / 2 + 220 - 118, this.G1a, this.MP6); slot++;
	        this.addBilah(this.bilah1, space*slot+48+708, CAMERA_HEIGHT / 2 - 213+10, this.G7, this.bilah2, space*slot+48+708, CAMERA_HEIGHT / 2 - 213, CAMERA_HEIGHT / 2 + 218 - 118, this.G1a, this.MP7);
	        
	        // The two rope strips are attached after the keys, so they are drawn over them at y
	        // 152 and 388. mTali keeps only the second sprite.
	        mTali = new Sprite(0, 152, this.aTali, this.getVertexBufferObjectManager());
	        scene.attachChild(mTali);	
	        mTali = new Sprite(0, 388, this.bTali, this.getVertexBufferObjectManager());
	        scene.attachChild(mTali);	
	        
			// The recording indicator is centred at x 512-74 = 438, y 552. It cycles its two
			// frames every 100 ms and stays hidden until recording starts.
			recAnim = new AnimatedSprite(CAMERA_WIDTH/2-74,552, this.recAnimTextureRegion,this.getVertexBufferObjectManager());
			
			// animate
			recAnim.animate(100);		
			
			scene.attachChild(recAnim);	
			recAnim.setVisible(false);
			
	        // Binding on ACTION_DOWN keeps sending move and up events to the area first touched,
	        // even after the finger slides off. This is what lets a bar reliably get its ACTION_UP
	        // and return to full size.
	        scene.setTouchAreaBindingOnActionDownEnabled(true);
	        return this.scene;
	    }

	    /**
	     * Builds one key. The bar (G1 at x1,y1) plays the sound when pressed. Two copies of G1a at
	     * (x2,y2) and (x2,y3) stop that same sound when touched, damping the key. The bar is
	     * attached last, so it draws over both stoppers.
	     */
	    private void addBilah(final Sprite bilah1, final int x1, final int y1, final ITextureRegion G1, final Sprite bilah2, final int x2, final int y2, final int y3, final ITextureRegion G1a, final Sound sound) {
	    	
	    	// Top stopper. Touching it down or lifting off stops the key's sound. Returning true
	    	// marks the event as handled.
	    	final Sprite topBilah = new Sprite(x2, y2, G1a, this.getVertexBufferObjectManager()) {
	            @Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                    switch(pSceneTouchEvent.getAction()) {
	                            case TouchEvent.ACTION_DOWN:      
	                                    sound.stop();      
	                                    break;
	                            case TouchEvent.ACTION_UP:
	                                    sound.stop();
	                                    break;        
	                    }
	                    return true;
	            }
	    };


	    this.scene.attachChild(topBilah);
	    this.scene.registerTouchArea(topBilah);
	      
	      // Bottom stopper. It behaves like the top one, at y3 below the bar.
	      final Sprite bottomBilah = new Sprite(x2, y3, G1a, this.getVertexBufferObjectManager()) {
	              @Override
	              public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                      switch(pSceneTouchEvent.getAction()) {
	                              case TouchEvent.ACTION_DOWN:      
	                                      sound.stop();        
	                                      break;
	                              case TouchEvent.ACTION_UP:
	                                      sound.stop();
	                                      break;        
	                               
	                      }
	                      return true;
	              }
	      };

	      this.scene.attachChild(bottomBilah);
	      this.scene.registerTouchArea(bottomBilah);
	      // The bar shrinks to 0.95 and plays its sound on ACTION_DOWN, stays shrunk while the
	      // finger moves, and returns to 1.0 on ACTION_UP.
	      final Sprite bar = new Sprite(x1, y1, G1, this.getVertexBufferObjectManager()) {
	              @Override
	              public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	                      switch(pSceneTouchEvent.getAction()) {
	                              case TouchEvent.ACTION_DOWN:
	                            	  	this.setScale(0.95f);
	                                    sound.play();
	                                                                    
	                                    break;
	                              case TouchEvent.ACTION_MOVE:
	                                  this.setScale(0.95f);
	                                  break;
	                              case TouchEvent.ACTION_UP:
	                                  this.setScale(1.0f);
	                            	  break;


	                              // Any other action, such as a cancel, also restores full size,
	                              // so a bar is not left shrunk.
	                              default:
	                            	if(pSceneTouchEvent.getAction()!=TouchEvent.ACTION_DOWN){
	                            		 this.setScale(1.0f);
	                            		}
	                                          
	                      }
	                      return true;        
	                                      
	              }
	      };
	      this.scene.attachChild(bar);
	      this.scene.registerTouchArea(bar);
	}
	
	    @Override
	       public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	   }
	    
	    /**
	     * True means the play image is showing, which matches the play.png loaded first in
	     * onCreateResources.
	     */
	    private boolean mToggleBox = true;

	    /**
	     * toggle reads BukaRekaman.mediaPlayer without a null check, so every caller checks for a
	     * player first.
	     */
	    private void toggle() {
	        // The old image is cleared before the other one is loaded at (0,0), so the two images
	        // never stack in the atlas.
	        ppBitmapTextureAtlas.clearTextureAtlasSources();

	       mToggleBox = ! mToggleBox;

	       BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ppBitmapTextureAtlas, this, (mToggleBox ? "play.png" : "pause.png"), 0, 0, 2, 1);

	        /* Listener that triggers everytime the playing of a song completes. */
	        BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

	          @Override
	          public void onCompletion(MediaPlayer mp) {

	           toggle();
	          }
	         });
	       }
	    
	    /**
	     * Requires a non-null audiofile, which startRecording has created, and only runs after the
	     * recorder has stopped. The stored title is "record" plus the file name, so
	     * Kenyur-12345.mp3 becomes recordKenyur-12345.mp3.
	     */
	    protected void processaudiofile() {
    	/* Register the recording in the media store */
   	    ContentValues values = new ContentValues(4);
   	    long current = System.currentTimeMillis();
   	    values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
   	    // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000: 5000 ms gives 5.
   	    values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
   	    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
   	    values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
	    
	    ContentResolver contentResolver = getContentResolver();
	    Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	    // insert returns the content URI of the new row, and the scan broadcast below sends that
	    // URI to the media scanner.
	    Uri newUri = contentResolver.insert(base, values);
	    
	    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
	    // The next recording gets a file of its own.
	    audiofile = null;
	   
	}
	    
	    /**
	     * MediaRecorder needs this order of calls: source, then output format, then encoder and
	     * output file, then prepare, then start. Calling them in any other order throws
	     * IllegalStateException.
	     */
	    protected void startRecording() throws IOException 
	    {
	        this.mrec = new MediaRecorder();
			mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
			mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
			// processaudiofile clears audiofile, so every recording in this activity gets a path
			// of its own.
			if (audiofile==null) {
				// mkdirs creates the whole ElbeTro/Rekaman path if it is missing. It does nothing
				// if the path already exists.
				File sampleDir = new File(Environment.getExternalStorageDirectory().toString()+"/ElbeTro/Rekaman/");
				sampleDir.mkdirs();
				try {					
					// createTempFile creates an empty file with a unique name, Kenyur- plus
					// generated digits plus .mp3, inside the recording directory.
					audiofile = File.createTempFile("Kenyur-", ".mp3", sampleDir);
				} catch (IOException e) {
					Log.e(TAG, "sdcard access error");
					// On failure this throws before prepare and start, so Mulai keeps its old
					// value.
					throw e;
				}
			}		
			// This path replaces the directory given to setOutputFile earlier, because only the
			// last output file set before prepare is used.
			mrec.setOutputFile(audiofile.getAbsolutePath());
			mrec.prepare();			
			mrec.start();
			// Mulai is set only after start succeeds, so the stop handlers act only on a recorder
			// that is really running.
			Mulai = 1;
		}
	    

		/**
		 * Must only follow a successful startRecording, because MediaRecorder.stop throws on a
		 * recorder that never started. After release, mrec keeps the released instance until the
		 * next startRecording replaces it.
		 */
		protected void stopRecording() 
		{
			mrec.stop();			
			mrec.release();		
			Mulai = 0;
		}
}
