/*
 * Runs an AndEngine screen with twelve tappable bars, each playing its own sound sample, plus a
 * microphone recorder and controls for the shared static player in BukaRekaman. AndEngine calls
 * onCreateEngineOptions, then onCreateResources, then onCreateScene, so every texture region and
 * Sound exists before the sprites that use them are built. Recording moves through startRecording,
 * stopRecording and processaudiofile, and the Mulai flag guards each step. The play, replay and
 * open buttons act on BukaRekaman.mediaPlayer, and toggle swaps the play/pause image. The options
 * menu opens other screens after checking paths on external storage.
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

public class Reyong extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener{
	
    /**
     * Size of the virtual screen that all sprite coordinates refer to. Centred sprites use half of
     * the width, 512.
     */
    private static int CAMERA_WIDTH = 1024;
    private static int CAMERA_HEIGHT = 600;
	
	//RECORD AUDIO
	private static final String TAG = "SoundRecordingDemo";
	/**
	 * A new recorder is created for each recording. It is released in stopRecording, or in the
	 * record button's catch block when starting fails.
	 */
	public MediaRecorder mrec = null;
	File audiofile;
	/**
	 * Set to 1 when recording starts and to 0 when the stop button is pressed.
	 */
	int Rekam;
	/**
	 * Holds 1 only between a successful mrec.start() and stopRecording. The record button, the
	 * stop button, onBackPressed and onDestroy all check it, so stop is never called on a recorder
	 * that was not started.
	 */
	int Mulai;
	
	//TAMPILAN
	private Camera camera;
	
	//INISIALISASI FITUR
	private Scene scene;
	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;
	
	private Sprite bilah1;
	private AnimatedSprite recAnim;
	private ITextureRegion G1,G2,G3,G4,G5,G6,G7,G8,G9,G10,G11,G12,Bg,BRec,BOpen,BPlay,BReplay,BNamaInsrumen;
	private Sound MP1,MP2,MP3,MP4,MP5,MP6,MP7,MP8,MP9,MP10,MP11,MP12;
	/**
	 * Horizontal gap in pixels between neighbouring bars. It is multiplied by the bar's index in
	 * its row.
	 */
	private Integer space;
	
	private Sprite mOpen;
	private Sprite mPlay;
	private Sprite mReplay;
	private Sprite mNamaInsrumen;
	/**
	 * True while the play image is shown. toggle flips it each time the image is swapped.
	 */
	private boolean mToggleBox = true;
	
	private TiledTextureRegion recAnimTextureRegion;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas,menuBitmapTextureAtlas,backgroundBitmapTextureAtlas,ppBitmapTextureAtlas;

    @Override
    public EngineOptions onCreateEngineOptions() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    	
        // FillResolutionPolicy stretches the 1024x600 camera to the whole display. Fixed landscape
        // keeps the coordinates below the same on every device.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),this.camera);
        // Sound has to be enabled here, or mEngine.getSoundManager() cannot back the SoundFactory
        // calls in onCreateResources.
        engineOptions.getAudioOptions().setNeedsSound(true);
        // Multi-touch lets several bars be struck at the same moment.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
       
        return engineOptions;
    }

    @Override
    protected void onCreateResources() {
    	//Memanggil Gambar dari Folder GFX
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
        // The twelve bar images sit on a 190-pixel grid in one 2000x2000 atlas, in three columns
        // of rows at y 0, 190 and 380, stepping x by 190. Each image therefore has to fit in
        // 190x190, or neighbouring regions overlap.
        bilahSuaraBitmapTextureAtlas= new BitmapTextureAtlas(this.getTextureManager(),2000,2000,TextureOptions.BILINEAR);
        G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry1.png",0,0);
        G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry2.png",0,190);
        G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry3.png",0,380);
        G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry4.png",190,0);
        G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry5.png",190,190);
        G6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry6.png",190,380);        
        G7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry7.png",380, 0);
        G8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry8.png",380,190);
        G9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry9.png",380,380);        
        G10 =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry10.png",570, 0);
        G11 =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry11.png",570,190);
        G12 =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this, "ry12.png",570,380);
        
        this.bilahSuaraBitmapTextureAtlas.load();	
        
        //MEMUAT GAMBAR MENU
        menuBitmapTextureAtlas= new BitmapTextureAtlas(this.getTextureManager(),1000,1000,TextureOptions.BILINEAR);
        BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png",0,0);
        BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png",0,120);
        BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png",70,0);
        BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_reyong.png",70,60);
        this.menuBitmapTextureAtlas.load();
        
        //MEMUAT GAMBAR PLAY
        ppBitmapTextureAtlas=new BitmapTextureAtlas(getTextureManager(),100,150,TextureOptions.BILINEAR);
        BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas,this, "play.png",0,0);
        this.ppBitmapTextureAtlas.load();
        
        //MEMUAT BG
        backgroundBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(),1030,700,TextureOptions.BILINEAR);
        Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas,this, "bg_reyong.png",0,0);       
        this.backgroundBitmapTextureAtlas.load();
        
        //MEMUAT ANIMASI
        recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(),512,256,TextureOptions.NEAREST);
    	// Splits recstart.png into 2 columns and 1 row, giving the two frames that recAnim cycles
    	// through.
    	recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas,this,"recstart.png",2,1);
    	
    	try {
			// A buildable atlas must be packed by build before load. If packing fails, the error
			// is only logged and the atlas is not loaded.
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
	        this.recAnimTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
        
        //Memanggil Dari Folder MFX
        SoundFactory.setAssetBasePath("mfx/");
        // Each sample is loaded in its own try, so a missing file only leaves that one Sound unset
        // while the others still load.
        try {MP1= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong1.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP2= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong2.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP3= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong3.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP4= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong4.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP5= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong5.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP6= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong6.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP7= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong7.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP8= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong8.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP9= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong9.ogg");}         catch (final IOException e){Debug.e(e);}
        try {MP10= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong10.ogg");}       catch (final IOException e){Debug.e(e);}
        try {MP11= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong11.ogg");}       catch (final IOException e){Debug.e(e);}
        try {MP12= SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "reyong12.ogg");}       catch (final IOException e){Debug.e(e);}
        
        
    }

    @Override
    protected Scene onCreateScene() {
    	this.mEngine.registerUpdateHandler(new FPSLogger());
    	// Must be set before the bar positions below, which multiply it.
    	space = 6;
    	scene = new Scene();

	    //MEMUAT BACKGROUND
	    Sprite spriteBG = new Sprite(0, 0, this.Bg, this.getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
	    scene.setBackground(bg);
	    
	    //TOMBOL REKAM
	    buttonRec = new ButtonSprite(826,2, this.BRec,this.mEngine.getVertexBufferObjectManager())
	   	{
	   	    @Override
	   	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	   	    {
	   	    	// Mulai == 0 blocks a second recorder from starting while one is already running.
	   	    	if (pTouchEvent.isActionDown() && Mulai == 0) 
	   	        {
	   	        	 
	   	        	try {
	   	        		startRecording();
	   	        		// Reached only if startRecording did not throw. On an exception the
	   	        		// buttons and animation stay as they are.
	   	        		Rekam=1;
	   	        		buttonRec.setVisible(false);
	   	        		buttonStopRec.setVisible(true);
	   	        		recAnim.setVisible(true);
	   	        	} catch (Exception e) {
	   	        		e.printStackTrace();
	   	        		// startRecording creates mrec before anything that can throw, so it is
	   	        		// there to release when starting fails.
	   	        		mrec.release();
	   	        	}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	   	    }
	   	};
	   	scene.attachChild(buttonRec);
	    scene.registerTouchArea(buttonRec);
	    
	    buttonStopRec = new ButtonSprite(887, 2, this.BRec,this.mEngine.getVertexBufferObjectManager())
	   	{
	   	    @Override
	   	    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	   	    {
	   	        // Pressing stop always restores the record button and hides the animation.
	   	        // Stopping and registering the file happen only if a recording actually started.
	   	        if (pTouchEvent.isActionDown()) 
	   	        {
	   	        	buttonRec.setVisible(true);
	   	        	buttonStopRec.setVisible(false);
				    recAnim.setVisible(false);
				    Rekam=0;
				    if (Mulai == 1) {
					    stopRecording();
					    // Must run after stopRecording, so that the file is finished before it is
					    // registered.
					    processaudiofile();
				    }
	               }
	   	        return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	   	    }
	   	}; 	
	   	scene.attachChild(buttonStopRec);
	   	scene.registerTouchArea(buttonStopRec);
	    // Hidden until a recording starts. It is still registered as a touch area at the same spot
	    // near the record button.
	    buttonStopRec.setVisible(false);
	    
	    //NAMA INSTRUMEN
	    mNamaInsrumen = new Sprite((CAMERA_WIDTH/2)-64,7, this.BNamaInsrumen, this.getVertexBufferObjectManager());   
	    scene.attachChild(mNamaInsrumen);
	    
	    //OPEN FILE DALAM GAME
	    mOpen = new Sprite(114,4, this.BOpen, this.getVertexBufferObjectManager())
	   	{
	   		 @Override
	   	     public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	   		 {
	   			if (pTouchEvent.isActionDown()) 
	   			{
	   				// Opens the recording browser. If the shared player is playing, it is paused
	   				// and the image is switched back to play.
	   				Intent BR = new Intent(Reyong.this, BukaRekaman.class);
	   				startActivity( BR);
	   				
	   				if(BukaRekaman.mediaPlayer != null && BukaRekaman.mediaPlayer.isPlaying()) 
	   				{
                        BukaRekaman.mediaPlayer.pause();
                        toggle();
	   				}   
	   			}
	   			return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	   		}
	   	};
	    scene.attachChild(mOpen);
	    scene.registerTouchArea(mOpen);    
	    
	    //PLAY PAUSE SOUND
	    mPlay = new Sprite(181,4,this.BPlay,this.getVertexBufferObjectManager())
		   	{ 	
		   		@Override
		        public boolean onAreaTouched(final TouchEvent pTouchEvent,
		                final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				   	{			   		
		               	// Nothing happens while BukaRekaman has no player. Otherwise playback
		               	// flips between pause and start, and toggle keeps the image in step.
		               	if(pTouchEvent.isActionDown()&& BukaRekaman.mediaPlayer != null) 
		                {
		                	if (BukaRekaman.mediaPlayer.isPlaying())
		                	{
				                BukaRekaman.mediaPlayer.pause();                        	
			  	           		toggle();
		                	} 
		                	else
		                		if(!BukaRekaman.mediaPlayer.isPlaying()) 
		                    	{ 
			  	                BukaRekaman.mediaPlayer.start();
			  	                toggle();
		                	}	                        
		                }
		                return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		            }  		
		       };	
	    scene.attachChild(mPlay);
	    scene.registerTouchArea(mPlay);
	    
	    //REPLAY SOUND
	    mReplay = new Sprite(244,4, this.BReplay, this.getVertexBufferObjectManager())
	   	{
	    	 @Override
	    	 public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                 if(pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) 
                 {
                 	// When the player is already playing, the image already shows pause, so it
                 	// restarts from 0 without calling toggle. From the stopped state the image is
                 	// flipped too.
                 	if (BukaRekaman.mediaPlayer.isPlaying())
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
                 return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
             }  		
	    };
	
	    scene.attachChild(mReplay);
	    scene.registerTouchArea(mReplay);
	 
	    
	    Integer a=0;		
		//BILAH 1
		addBilah(bilah1,(81),111,G1,MP1);
		
		//BILAH 2
		a=a+1;
		addBilah(bilah1,((space*a)+81+168),113,G2,MP2);
		
		//BILAH 3
		a=a+1;		
		addBilah(bilah1,((space*a)+81+168+164),119,G3,MP3);
		
		//BILAH 4
		a=a+1;
		addBilah(bilah1,((space*a)+81+168+164+152),122,G4,MP4);
		
		//BILAH 5
		a=a+1;
		addBilah(bilah1,((space*a)+81+168+164+152+146),124,G5,MP5);
		
		//BILAH 6
		a=a+1;
		addBilah(bilah1,((space*a)+81+168+164+152+146+142),125,G6,MP6);
		
		//BILAH 7
		addBilah(bilah1,118,381,G7,MP7);
		a=1;
		addBilah(bilah1,((space*a)+118+138),384,G8,MP8);

		//BILAH 8
		a=a+1;
		addBilah(bilah1,(space*a)+118+138+132,388,G9,MP9);
		a=a+1;
		addBilah(bilah1,(space*a)+118+138+132+124,390,G10,MP10);
				
		a=a+1;
		addBilah(bilah1,(space*a)+118+138+132+124+120,392,G11,MP11);
		a=a+1;
		addBilah(bilah1,(space*a)+118+138+132+124+120+116,394,G12,MP12);		

		// Placed at 512-74 = 438 near the bottom edge, at y 552. It advances one frame every 100
		// ms and stays hidden until recording starts.
		recAnim = new AnimatedSprite((CAMERA_WIDTH/2)-74,552,recAnimTextureRegion,this.getVertexBufferObjectManager());
		recAnim.animate(100);
	  	recAnim.setVisible(false);
	  	scene.attachChild(recAnim);    
	  	 
	  	// Binds the later MOVE and UP events of a touch to the area that got the DOWN. This lets a
	  	// bar that was pressed receive its UP and return to full scale, even if the finger slides
	  	// off.
	  	scene.setTouchAreaBindingOnActionDownEnabled(true);
	  		 
		return scene;
    }
    
    /**
     * Builds one bar sprite, attaches it to the scene field and registers it for touch, so it must
     * be called after scene is created. The bilah1 argument is overwritten inside the method, so
     * the caller's reference is left unchanged.
     */
    private void addBilah(Sprite bilah1, int X,int Y,
			ITextureRegion bilahSuaraTextureRegion, final Sound mp) {
    	bilah1 = new Sprite(X, Y, bilahSuaraTextureRegion, getVertexBufferObjectManager()) 
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                    switch(pSceneTouchEvent.getAction()) {
                            case TouchEvent.ACTION_DOWN:
                                    // A press shrinks the bar to 95% and plays its sample once, on
                                    // DOWN only. Moving keeps the bar shrunk, and UP restores it,
                                    // so holding a bar does not repeat the sound.
                                    setScale(0.95f);
                                    mp.play();
                                        break;
                            case TouchEvent.ACTION_UP:
                                    setScale(1.0f);
                                    break;
                            case TouchEvent.ACTION_MOVE:
                                    setScale(0.95f);
                                    break;
                            default:
                                    if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
                                            setScale(1.0f);
                                    }
                                    break;
                    }
                    // Returning true tells the scene this sprite handled the event.
                    return 
                    true;
            }
    };
    
    scene.attachChild(bilah1);
    scene.registerTouchArea(bilah1);		
	}
    
    protected void processaudiofile() {
    	ContentValues values = new ContentValues(4);
    	long current = System.currentTimeMillis();
    	// The title is "record" followed by the file's own name, so each entry gets a unique title
    	// from the temp-file name.
    	values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
    	// MediaStore expects DATE_ADDED in seconds, so the milliseconds are divided by 1000. For
    	// example, 12,345,678 ms becomes 12,345.
    	values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
    	values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
    	values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
    	ContentResolver contentResolver = getContentResolver();

    	Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    	// Registers the recorded file in the external audio table and returns the new row's Uri.
    	Uri newUri = contentResolver.insert(base, values);

    	// Broadcasts a scan request with the new row's Uri.
    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
    	// The next recording gets a file of its own.
    	audiofile = null;
    	   	
    }

 	protected void startRecording() throws IOException {
    	
      	mrec = new MediaRecorder();
        // The source, format and encoder are set in this order before the output file and prepare,
        // the sequence that MediaRecorder requires.
        mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
        mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
        mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
        
       // processaudiofile clears audiofile, so every recording gets a path of its own.
       if (audiofile == null) {
    	    File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
    	    // Creates the folder tree if it is missing. createTempFile below then makes a uniquely
    	    // named file with the "Reyong-" prefix in it.
    	    sampleDir.mkdirs();
    	    try {
    	        audiofile = File.createTempFile("Reyong-", ".mp3", sampleDir);
    	        } catch (IOException e) {
    	            Log.e(TAG, "sdcard access error");
    	            // If the file cannot be created, this throws without preparing or starting
    	            // the recorder, so neither Rekam nor Mulai is set.
    	            throw e;
    	        }
    	  }
    	 // The path set here, just before prepare, is the one the recorder writes to.
    	 mrec.setOutputFile(audiofile.getAbsolutePath());

        mrec.prepare();
        mrec.start();
        // Set only after start returns, so a failure in prepare or start leaves Mulai at 0.
        Mulai=1;
    }
    
    protected void stopRecording() {
        // stop finalises the file and release frees the recorder. mrec must not be used again
        // until startRecording creates a new one.
        mrec.stop();         
        mrec.release();
        Mulai=0;
    }
 
    @Override
    public void onBackPressed(){
    	// A recording still running is stopped before leaving the screen.
    	if (Mulai==1)
    	{
    		stopRecording();
    	}
    	
        if(BukaRekaman.mediaPlayer != null) 
        {
            if(BukaRekaman.mediaPlayer.isPlaying()) 
            {
                BukaRekaman.mediaPlayer.stop();
            }
            // The player is released and the static field is cleared, so the other screens see
            // that no player exists.
            BukaRekaman.mediaPlayer.release();
            BukaRekaman.mediaPlayer = null;
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Back stops a recording itself; leaving any other way stops it here.
        if (Mulai==1)
        {
        	stopRecording();
        }
        super.onDestroy();
    }
    
    //MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Builds the options menu from R.layout.menu. Its item ids are handled in
		// onOptionsItemSelected.
		inflater.inflate(R.layout.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		
		
		// These paths are only built here. Each menu case checks one of them with exists or
		// isDirectory before starting its screen.
		File ckvideo = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/reyong.mp4");
		File ckrekam = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		File cksd = new File(Environment.getExternalStorageDirectory().toString());
		
		switch (item.getItemId())
		{
		case R.id.menu_download:
			{
				// The download screen opens only if the external storage root is present.
				// Otherwise a toast is shown instead.
				if (cksd.isDirectory() || cksd.exists()){
					Intent dlM = new Intent(Reyong.this, DownloadManager.class);
					startActivity(dlM);
					break;
				}
				else {
					Toast.makeText(Reyong.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
			
		case R.id.menu_video:
			{
				// The player is sent only the file name "reyong.mp4". It is started only when that
				// file already exists under ElbeTro/Video.
				if (ckvideo.exists()){
					Toast.makeText(Reyong.this, "Playing Video", Toast.LENGTH_SHORT).show();
					Intent MV = new Intent(Reyong.this, Player.class);
					MV.putExtra("name", "reyong.mp4");
					startActivity(MV);
					break;
				}
				else {
					Toast.makeText(Reyong.this, "Video not available", Toast.LENGTH_SHORT).show();
					Toast.makeText(Reyong.this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		case R.id.menu_rekaman:
			{
				// The recordings list opens only if the ElbeTro/Rekaman folder exists, the folder
				// that startRecording creates on first use.
				if (ckrekam.isDirectory() || ckrekam.exists()){
					Intent MR = new Intent(Reyong.this, DaftarRekaman.class);
					startActivity(MR);
					break;
				}
				else {
					Toast.makeText(Reyong.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		case R.id.menu_bantuan:
			{
				Intent Mb = new Intent(Reyong.this, Tutorial.class);
				startActivity(Mb);
				break;
			}
		// Ids not handled here go to the superclass, and result carries that answer back.
		default: result=super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		
	}
	
	/**
	 * Requires BukaRekaman.mediaPlayer to be non-null. Every caller checks it first.
	 */
	private void toggle(){
      
        // Clears the play atlas and loads play.png or pause.png at origin 0,0, the spot BPlay was
        // cut from. The mPlay sprite's region then draws the new picture.
        ppBitmapTextureAtlas.clearTextureAtlasSources();
        mToggleBox = !mToggleBox;

        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                                    this.ppBitmapTextureAtlas, this, mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);

        // The listener is replaced on every toggle. When playback ends, it flips the image back
        // without a tap.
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
