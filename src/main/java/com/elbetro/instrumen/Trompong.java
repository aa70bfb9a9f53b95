/*
 * Runs a landscape AndEngine screen with ten trompong bars in two rows. Touching a bar shrinks it
 * slightly and plays that bar's sound, and multitouch lets several bars be struck at once. The
 * engine calls onCreateEngineOptions, onCreateResources and onCreateScene in that order, and the
 * scene reads the textures and sounds that the resource step stored in fields. A record button
 * captures the microphone through MediaRecorder into a file under ElbeTro/Rekaman and registers
 * that file with MediaStore when recording stops; Mulai marks a live recorder. The play, replay
 * and open buttons drive the MediaPlayer held statically in BukaRekaman, and toggle swaps the
 * play/pause image to match.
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
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class Trompong extends SimpleBaseGameActivity implements
		ButtonSprite.OnClickListener {

	/**
	 * Logical scene size in pixels. The scene positions below assume it; for example, the centred
	 * title sits at 1024/2-64 = 448.
	 */
	private static int CAMERA_WIDTH = 1024, CAMERA_HEIGHT = 600;

	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;

	/**
	 * Bar images, numbered in the same order as the MP sounds they are paired with in
	 * onCreateScene.
	 */
	private ITextureRegion G1, G2, G3, G4, G5, G6, G7, G8, G9, G10;

	private Camera camera;

	private Sound MP1, MP2, MP3, MP4, MP5, MP6, MP7, MP8, MP9, MP10;

	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	private ITextureRegion Bg;
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private ITextureRegion BRec, BReplay, BOpen,BNamaInsrumen;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private ITextureRegion BPlay;
	private Sprite bilah1;

	ButtonSprite buttonRec, buttonStopRec;
	private Scene scene;

	/**
	 * Horizontal gap between neighbouring bars. It is 10 for the top row and is set to 15 before
	 * the bottom row is laid out.
	 */
	private Integer space;
	private AnimatedSprite recAnim;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	private Sprite mPlay, mReplay, mOpen, mNamaInsrumen;
	public MediaRecorder mrec = null;
	/**
	 * Mulai is 1 only between a successful startRecording and stopRecording, and the stop paths
	 * check it before touching mrec. Rekam follows which of the two record buttons is showing.
	 */
	int Mulai, Rekam;

	private static final String TAG = "SoundRecordingDemo";
	File audiofile;

	/**
	 * True while play.png is the image loaded in ppBitmapTextureAtlas; toggle flips it.
	 */
	private boolean mToggleBox = true;

	/**
	 * FillResolutionPolicy stretches the 1024x600 camera over the display. Sound must be enabled
	 * here for SoundFactory to create the bar sounds, and multitouch lets two bars be struck
	 * together.
	 */
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	protected void onCreateResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// BILAH
		bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 2000, 2000, TextureOptions.BILINEAR);

		// Bar images sit on a 192-pixel grid in the 2000x2000 atlas, with columns at x 0, 192,
		// 384, 576 and rows at y 0, 192, 384. Each image must fit a 192x192 cell or it overlaps
		// its neighbour.
		this.G1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr1.png", 0, 0);
		this.G2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr2.png", 0, 192);
		this.G3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr3.png", 0, 384);
		this.G4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr4.png", 192, 0);
		this.G5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr5.png", 192, 192);
		this.G6 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr6.png", 192, 384);
		this.G7 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr7.png", 384, 0);
		this.G8 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr8.png", 384, 192);
		this.G9 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr9.png", 384, 384);
		this.G10 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas, this,
						"tr10.png", 576, 0);
		// Loading after every region is placed uploads the atlas once, with all ten bar images in
		// it.
		this.bilahSuaraBitmapTextureAtlas.load();

		// MENU
		menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				1000, 1000, TextureOptions.BILINEAR);
		// Menu images are placed by hand. rec.png must fit within 70 pixels of width and 120 of
		// height, and open.png within 60 of height, before the next image begins.
		this.BRec = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"i_trompong.png", 70, 60);
		this.menuBitmapTextureAtlas.load();
		
		// PlayPause
		ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100,
				150, TextureOptions.BILINEAR);

		// Only play.png is loaded at first. toggle later replaces this atlas's source with
		// play.png or pause.png at the same origin.
		this.BPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.ppBitmapTextureAtlas, this,
						"play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();

		// BACKGROUND
		backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				1030, 700, TextureOptions.BILINEAR);

		this.Bg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.backgroundBitmapTextureAtlas, this,
						"bg_trompong.png", 0, 0);
		this.backgroundBitmapTextureAtlas.load();

		// ANIMATION
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// recstart.png is cut into 2 columns by 1 row, giving the two frames that recAnim
		// alternates between.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.recAnimTextureAtlas, this,
						"recstart.png", 2, 1);
		try {
			// A buildable atlas must be built before it is loaded. The builder arguments give no
			// border padding and one pixel between packed sources. If packing fails, the error is
			// only logged and the atlas is not loaded.
			this.recAnimTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// TROMPONG
		SoundFactory.setAssetBasePath("mfx/");

		try {
			// Each sound has its own try block, so a missing or unreadable asset leaves only that
			// field null while the others still load.
			this.MP1 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong1.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP2 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong2.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP3 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong3.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP4 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong4.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP5 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong5.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP6 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong6.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP7 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong7.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP8 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong8.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP9 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong9.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP10 = SoundFactory
					.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"trompong10.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	@Override
	protected Scene onCreateScene() {

		// Logs the frame rate through the engine's update loop for as long as the engine runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.space = 10;
		this.scene = new Scene();

		Sprite spriteBG = new Sprite(0, 0, this.Bg, this.getVertexBufferObjectManager());

        SpriteBackground bg = new SpriteBackground(spriteBG);
        
        scene.setBackground(bg);

		// On a press, starts recording only when no recorder is running. The buttons swap
		// visibility only if startRecording returns normally, so after a failure the record button
		// stays visible.
		buttonRec = new ButtonSprite(826, 2, BRec,
				mEngine.getVertexBufferObjectManager()) {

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
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}

		};
		scene.attachChild(buttonRec);
		scene.registerTouchArea(buttonRec);

		// Sits beside the record button at x 887 with the same image and starts hidden. A press
		// always restores the idle buttons. It stops the recorder and registers the file only when
		// Mulai shows one is running; stopRecording must come first so the file is closed before
		// MediaStore is told about it.
		buttonStopRec = new ButtonSprite(887, 2, BRec,
				mEngine.getVertexBufferObjectManager()) {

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
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}

		};
		scene.attachChild(buttonStopRec);
		scene.registerTouchArea(buttonStopRec);
		buttonStopRec.setVisible(false);

		// BUTTON
		mNamaInsrumen = new Sprite((CAMERA_WIDTH/2)-64, 7, BNamaInsrumen,
				this.getVertexBufferObjectManager());
		scene.attachChild(mNamaInsrumen);

		// Opens the recordings screen. If the shared player is playing, it is paused and toggle
		// switches the button image back to play.
		mOpen = new Sprite(114, 4, BOpen, this.getVertexBufferObjectManager()) {

			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					Intent BR = new Intent(Trompong.this, BukaRekaman.class);
					startActivity(BR);
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}

		};
		scene.attachChild(mOpen);
		scene.registerTouchArea(mOpen);

		// Does nothing until BukaRekaman has created a player. Otherwise it pauses a playing track
		// or resumes a paused one, calling toggle each time so the image follows the state.
		mPlay = new Sprite(181, 4, BPlay, this.getVertexBufferObjectManager()) {

			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							toggle();
						} else {
							if (!BukaRekaman.mediaPlayer.isPlaying()) {
								BukaRekaman.mediaPlayer.start();
								toggle();
							}
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}

		};
		scene.attachChild(mPlay);
		scene.registerTouchArea(mPlay);

		// Restarts the shared player from position 0. When the player was already playing, the
		// image already shows pause, so toggle is called only in the paused branch.
		mReplay = new Sprite(244, 4, BReplay,
				this.getVertexBufferObjectManager()) {

			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						} else {
							if (!BukaRekaman.mediaPlayer.isPlaying()) {
								BukaRekaman.mediaPlayer.seekTo(0);
								BukaRekaman.mediaPlayer.start();
								toggle();
							}
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}

		};
		scene.attachChild(mReplay);
		scene.registerTouchArea(mReplay);

		// TROMPONG

		Integer slot = 1;

		// Each bar's x is the left margin, plus the widths of the bars before it, plus space times
		// slot. In the top row, G2 sits at 83+190+10*1 = 283 and G3 at 83+190+184+10*2 = 477; y
		// rises by 3 per bar.
		addBilah(bilah1, 83, 95, G1, MP1);

		addBilah(bilah1, 83 + 190 + (space * slot), 98, G2, MP2);
		slot++;

		addBilah(bilah1, 83 + 190 + 184 + (space * slot), 101, G3, MP3);

		slot++;
		addBilah(bilah1, 83 + 190 + 184 + 178 + (space * slot), 104, G4, MP4);

		slot++;
		addBilah(bilah1, 83 + 190 + 184 + 178 + 172 + (space * slot), 107, G5,
				MP5);

		// The bottom row starts again with a 15-pixel gap and slot 1. G7 sits at 68+160+15 = 243
		// and G8 at 68+160+154+15*2 = 412, again stepping y by 3.
		space = 15;
		addBilah(bilah1, 68, 380, G6, MP6);

		slot = 1;
		addBilah(bilah1, 68 + 160 + (space * slot), 383, G7, MP7);

		slot++;
		addBilah(bilah1, 68 + 160 + 154 + (space * slot), 386, G8, MP8);

		slot++;
		addBilah(bilah1, 68 + 160 + 154 + 148 + (space * slot), 389, G9, MP9);

		slot++;
		addBilah(bilah1, 68 + 160 + 154 + 148 + 142 + (space * slot), 392,
				G10, MP10);

		// Centred recording indicator at 1024/2-74 = 438, near the bottom edge at y 552. It shows
		// each of its two frames for 100 ms and stays hidden until a recording starts.
		recAnim = new AnimatedSprite(((CAMERA_WIDTH/2)-74), 552,
				this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		recAnim.animate(100);
		scene.attachChild(recAnim);
		recAnim.setVisible(false);

		// Binds the move and up events that follow a down to the area that received the down. A
		// bar therefore gets its ACTION_UP and springs back even if the finger slides off it.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		return scene;
	}

	/**
	 * Creates one bar sprite at the given position, attaches it to the scene and registers it for
	 * touch. scene must already exist, and the only calls are in onCreateScene after it is set.
	 */
	private void addBilah(final Sprite sprite, int x, int y,
			ITextureRegion spriteRegion, final Sound sound) {

		Sprite sprite1 = new Sprite(x, y, spriteRegion,
				this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down shrinks the bar to 95% and plays its sound once. Move keeps it pressed,
				// while up and any other action restore full size. Returning true marks each touch
				// on the bar as handled.
				switch (pSceneTouchEvent.getAction()) {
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
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						this.setScale(1f);
					break;
				}
				return true;
			}
		};

		this.scene.attachChild(sprite1);
		this.scene.registerTouchArea(sprite1);
	}

	protected void processaudiofile() {
		// Capacity 4 matches the four columns put below.
		ContentValues values = new ContentValues(4);
		long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "record"
				+ audiofile.getName());
		// DATE_ADDED is in seconds, so the milliseconds are divided by 1000; for example,
		// 12,345,678 ms becomes 12,345.
		values.put(MediaStore.Audio.Media.DATE_ADDED,
				(int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
		ContentResolver contentResolver = getContentResolver();

		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// Inserting under the external audio URI lists the file in MediaStore, and the returned
		// URI is passed to the scan broadcast.
		Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;
	}

	/**
	 * audiofile is created only while null, and processaudiofile clears it, so every recording
	 * gets a path of its own. If the temp file cannot be created, the method throws before
	 * prepare and Mulai stays 0.
	 */
	protected void startRecording() throws IOException {
		// A new recorder is made for each recording, since stopRecording releases the previous
		// one. The calls follow the order MediaRecorder requires: source, format, encoder, output
		// file, prepare, then start.
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");

		if (audiofile == null) {
			File sampleDir = new File(Environment.getExternalStorageDirectory()
					.toString() + "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			try {
				audiofile = File.createTempFile("Trompong-", ".mp3", sampleDir);
			} catch (IOException e) {
				Log.e(TAG, "sdcard access error");

				throw e;
			}
		}

		// The recorder writes to the last output path set before prepare, which is audiofile's.
		mrec.setOutputFile(audiofile.getAbsolutePath());

		mrec.prepare();
		mrec.start();

		// Set only after start succeeds, so the stop paths never call stop on a recorder that did
		// not start.
		Mulai = 1;

	}

	/**
	 * Needs a started recorder. After release, mrec cannot be reused, so startRecording always
	 * builds a new one.
	 */
	protected void stopRecording() {
		mrec.stop();
		mrec.release();

		Mulai = 0;
	}

	/**
	 * Stops any running recording. It then stops, releases and clears the shared BukaRekaman
	 * player, so other screens see it as null and nothing keeps playing after this screen closes.
	 */
	@Override
	public void onBackPressed() {
		if(Mulai == 1){
		stopRecording();
		}

		if(BukaRekaman.mediaPlayer!=null){
			if(BukaRekaman.mediaPlayer.isPlaying()){
				BukaRekaman.mediaPlayer.stop();
			}
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer = null;
			
		}

		super.onBackPressed();
		this.finish();
		
	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if(Mulai == 1){
			stopRecording();
		}
		super.onDestroy();
	}

	/**
	 * Inflates the options menu whose item ids onOptionsItemSelected switches on.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	/**
	 * Each case returns true to mark the item handled; unknown ids go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		File F1 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/trompong.mp4");
		File F2 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		File F3 = new File(Environment.getExternalStorageDirectory().toString());
		
		switch (item.getItemId()) {

		case R.id.menu_download:

			// The test is true only when the path does not exist at all, because a missing path is
			// also not a directory. In every other case the downloader opens.
			if (!F3.isDirectory() && !F3.exists()) {
				Toast.makeText(this, "SD Card not inserted",
						Toast.LENGTH_SHORT).show();

			} else {
				Intent dlM = new Intent(this,
						DownloadManager.class);
				startActivity(dlM);
			}
			return true;

		case R.id.menu_video:

			// The player receives only the file name, under the extra "name", not the full path
			// held in F1.
			if (F1.exists()) {
				
	            Toast.makeText(this, "Playing Video",
	                    Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this, Player.class);
				MV.putExtra("name", "trompong.mp4");
				startActivity(MV);
			} else {

				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(this, "Please go to video downloader",
						Toast.LENGTH_SHORT).show();
			}

			return true;

		case R.id.menu_rekaman:

			// Same test on the recordings folder: the list opens whenever that folder exists.
			if (!F2.isDirectory() && !F2.exists()) {
				Toast.makeText(this, "SD Card not inserted",
						Toast.LENGTH_SHORT).show();

			} else {
				Intent MR = new Intent(this,
						DaftarRekaman.class);
				startActivity(MR);
			}
			return true;
			
		case R.id.menu_bantuan:
			
			Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
	}

	/**
	 * Clears the play/pause atlas sources and adds play.png when mToggleBox is true, otherwise
	 * pause.png, at the same origin as a 2x1 tiled source. It also sets a completion listener on
	 * the shared player that calls toggle again, so the image flips back when a track ends. It
	 * therefore needs BukaRekaman.mediaPlayer to be non-null, which each button caller checks
	 * first.
	 */
	private void toggle() {
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;

		BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.ppBitmapTextureAtlas, this,
						mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
		BukaRekaman.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						toggle();

					}
				});

	}
}
