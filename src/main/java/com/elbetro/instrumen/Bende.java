/*
 * Runs one instrument screen on AndEngine. Tapping the large instrument sprite plays one loaded
 * sound. A pair of record buttons captures the microphone to a 3GPP file under ElbeTro/Rekaman on
 * external storage. Three sprites open, play or replay a recording through the static MediaPlayer
 * held by BukaRekaman. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene
 * in that order, so textures and the sound exist before the scene builds sprites from them.
 * Recording goes startRecording, then stopRecording, then processaudiofile, with the Mulai flag
 * keeping the recorder from being stopped before it has started.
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

public class Bende extends SimpleBaseGameActivity implements
		ButtonSprite.OnClickListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String TAG = "SoundRecordingDemo";
	// Ukuran Layar
	private static int CAMERA_WIDTH = 1024;
	/**
	 * Scene positions below are in this 1024 by 600 space, and FillResolutionPolicy stretches that
	 * space over the whole screen, so positions do not depend on device resolution.
	 */
	private static int CAMERA_HEIGHT = 600;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;

	/**
	 * Each group of images shares one atlas, and load() uploads an atlas once all its regions have
	 * been placed.
	 */
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;

	private ITextureRegion G1;

	private ITextureRegion BRec;
	private ITextureRegion BReplay;
	private ITextureRegion BOpen;
	private ITextureRegion BPlay;
	private ITextureRegion Bg;
	private ITextureRegion BNamaInsrumen;

	private AnimatedSprite recAnim;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	/**
	 * Mulai is 1 from a successful mrec.start() until stopRecording, and it gates both starting
	 * and stopping; the record buttons set Rekam to 1 and 0.
	 */
	int Mulai, Rekam;

	private Scene scene;
	private Sound MP1;
	private Sprite bilah1;

	/**
	 * startRecording makes a fresh recorder each time; stopRecording or the start button's error
	 * handler releases it.
	 */
	public MediaRecorder mrec = null;
	private Sprite mOpen;
	private Sprite mReplay;
	private Sprite mPlay;
	private Sprite mNamaInsrumen;

	/**
	 * True while play.png is the image placed in ppBitmapTextureAtlas and false while pause.png
	 * is; toggle flips it.
	 */
	private boolean mToggleBox = true;
	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;
	/**
	 * Holds the output file of the current recording, or of the last failed start; it becomes null
	 * once processaudiofile has registered it.
	 */
	File audiofile;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument asks for full screen, and landscape is fixed to match the wide 1024
		// by 600 camera.
		final EngineOptions engineoptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.camera);
		// Sound support is needed before SoundFactory can create MP1 in onCreateResources;
		// multi-touch lets several fingers press touch areas at once.
		engineoptions.getAudioOptions().setNeedsSound(true);
		engineoptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineoptions;
	}

	@Override
	protected void onCreateResources() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// ## BILAH YANG MAKE SUARA####
		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 432, 432, TextureOptions.BILINEAR);
		// Each region is copied to the given x,y inside its atlas, so regions sharing an atlas
		// must not overlap and must fit inside its width and height.
		this.G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahSuaraBitmapTextureAtlas, this, "bende.png", 0, 0);

		this.bilahSuaraBitmapTextureAtlas.load();

		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		// Inside the 1000 by 1000 menu atlas the four images sit at (0,0), (0,120), (70,0) and
		// (70,60).
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"i_bende.png", 70, 60);
		this.menuBitmapTextureAtlas.load();

		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();

		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
		this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.backgroundBitmapTextureAtlas, this, "bg_gong.png", 0, 0);
		this.backgroundBitmapTextureAtlas.load();

		// RECORD ANIM
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// Splits recstart.png into 2 columns and 1 row, giving the two frames that recAnim cycles
		// through.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.recAnimTextureAtlas, this,
						"recstart.png", 2, 1);
		try {
			// A buildable atlas must be packed by build before load; if packing fails, the error
			// is only logged and the atlas is not loaded.
			this.recAnimTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// The sound is read from assets/mfx/; if reading fails, the error is logged and MP1 stays
		// null.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.MP1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "bende.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		// Logs the frame rate periodically through the engine's update loop.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.scene = new Scene();
		// ## BACKGROUND
		final Sprite spriteBG = new Sprite(0, 0, this.Bg,
				this.getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);

		// On touch down, and only while no recording is running, this starts the recorder and
		// swaps itself for the stop button and the blinking animation.
		buttonRec = new ButtonSprite(826, 2, this.BRec,
				this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown() && Mulai == 0) {
					try {
						startRecording();
						// These changes run only if startRecording returned, so a failed start
						// leaves the start button showing.
						Rekam = 1;
						buttonRec.setVisible(false);
						buttonStopRec.setVisible(true);
						recAnim.setVisible(true);
					} catch (final Exception e) {
						e.printStackTrace();
						// Frees the recorder made in startRecording when a later step such as
						// prepare or start throws; Mulai is still 0 at that point.
						mrec.release();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.scene.attachChild(buttonRec);
		this.scene.registerTouchArea(buttonRec);

		// The stop button uses the same rec.png region, placed 61 units to the right, and stays
		// hidden until a recording starts.
		buttonStopRec = new ButtonSprite(887, 2, this.BRec,
				this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					buttonRec.setVisible(true);
					buttonStopRec.setVisible(false);
					recAnim.setVisible(false);
					Rekam = 0;
					// only stop when recording actually started
					if (Mulai == 1) {
						// stopRecording must come first so the recorder has finished writing
						// audiofile before processaudiofile registers it.
						stopRecording();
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

		// NAMA INSTRUMEN
		mNamaInsrumen = new Sprite((CAMERA_WIDTH / 2) - 48, 10,
				this.BNamaInsrumen, this.getVertexBufferObjectManager());

		this.scene.attachChild(mNamaInsrumen);

		// OPEN
		mOpen = new Sprite(114, 4, this.BOpen,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					// Opens the recording picker; if the shared player is playing, it is paused
					// and toggle swaps the play/pause image.
					final Intent BR = new Intent(Bende.this,
							BukaRekaman.class);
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
		this.scene.attachChild(mOpen);
		this.scene.registerTouchArea(mOpen);

		// PLAY
		mPlay = new Sprite(181, 4, this.BPlay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// With no player yet, taps do nothing; otherwise each tap either pauses or starts
				// playback and calls toggle.
				if (pTouchEvent.isActionDown())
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
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(mPlay);
		this.scene.registerTouchArea(mPlay);

		// REPLAY
		mReplay = new Sprite(244, 4, this.BReplay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						// If the player is already playing, it restarts from 0 and toggle is not
						// called; if it is stopped, it starts from 0 and toggle is called.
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
		this.scene.attachChild(mReplay);
		this.scene.registerTouchArea(mReplay);

		// # BILAH SUARA
		addBilah(this.bilah1, CAMERA_WIDTH / 2 - 191, 104, this.G1, this.MP1);

		// RECORD ANIM////////
		this.recAnim = new AnimatedSprite((CAMERA_WIDTH / 2) - 74, 552,
				this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		// Switches frame every 100 ms, so the two frames alternate; the sprite sits at x = 512 -
		// 74 = 438 and stays hidden until recording starts.
		this.recAnim.animate(100);
		this.scene.attachChild(recAnim);
		this.recAnim.setVisible(false);

		// Move and up events keep going to the area that got the down event even after the finger
		// slides off, so a pressed instrument still gets its ACTION_UP and returns to full size.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		return this.scene;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void addBilah(final Sprite sprite, final int x, final int y,
			final ITextureRegion spriteRegion, final Sound sound) {
		// Builds a touchable sprite that plays the sound once per touch down and shrinks to 95%
		// while pressed.
		final Sprite sprite1 = new Sprite(x, y, spriteRegion,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				// The sound plays only on down, so sliding or holding a finger never plays it
				// again.
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.95f);
					sound.play();
					break;

				case TouchEvent.ACTION_UP:
					this.setScale(1.0f);
					break;
				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;
				// Any other action, such as a cancel, restores full size; returning true consumes
				// every event, so areas beneath never see it.
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						this.setScale(1.0f);
					}
				}
				return true;
			}

		};
		this.scene.attachChild(sprite1);
		this.scene.registerTouchArea(sprite1);
	}

	/**
	 * Registers the finished file in the external audio MediaStore and then asks the media scanner
	 * to scan it; audiofile must be non-null, meaning a recording was started.
	 */
	protected void processaudiofile() {
		final ContentValues values = new ContentValues(4); // jumlah kolom
															// database
		final long current = System.currentTimeMillis();
		// The title is "record" plus the file name, for example "recordBende-123.mp3".
		values.put(MediaStore.Audio.Media.TITLE, "record"
				+ audiofile.getName());
		// DATE_ADDED is in seconds, so milliseconds are divided by 1000: 12,345 ms becomes 12.
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
		final ContentResolver contentResolver = getContentResolver();

		final Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;

	}

	protected void startRecording() throws IOException {

		// MediaRecorder needs the source, then the format, then the encoder, then the output file,
		// then prepare and start; calling these setters out of that order makes them throw
		// IllegalStateException.
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // BISA DI
																	// SETTING.

		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString()
				+ "/ElbeTro/Rekaman/");

		// Each recording gets a new file: processaudiofile clears audiofile once the last one is
		// registered. An empty file left by a failed start is used again.
		if (audiofile == null) // FOLDER DI ROOT UNTUK MENYIMPAN HASIL
								// RECORD.
		{
			final File sampleDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();

			try {
				// Gives a name like "Bende-<random digits>.mp3". If the file can't be made, the
				// error is logged and passed on, and nothing is recorded.
				audiofile = File.createTempFile("Bende-", ".mp3", sampleDir);
			} catch (final IOException e) {
				Log.e(TAG, "sdcard access error");
				throw e;
			}
		}

		// This later call sets the path that is in effect when prepare runs, pointing at the file
		// chosen above.
		mrec.setOutputFile(audiofile.getAbsolutePath()); // AUDIOFILE ADA JIKA
															// SUDAH
															// RECORD=TERTULIS

		mrec.prepare();
		mrec.start();
		// Mulai is set only after start returns, so if prepare or start throws it stays 0 and no
		// stop is tried later.
		Mulai = 1;
	}

	protected void stopRecording() {
		// Callers check Mulai == 1 first, because stopping a recorder that never started throws.
		mrec.stop();
		mrec.release();
		Mulai = 0;

	}

	@Override
	public void onBackPressed() {
		// Stops a running recording before the screen is left.
		if (Mulai == 1)
			stopRecording();
		// Releases the player shared through BukaRekaman and sets it to null, so other screens see
		// that no player exists.
		if (BukaRekaman.mediaPlayer != null) {
			if (BukaRekaman.mediaPlayer.isPlaying())
				BukaRekaman.mediaPlayer.stop();
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer = null;
		}
		super.onBackPressed();
		this.finish();

	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if (Mulai == 1)
			stopRecording();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}
	/*
	 * menambahkan pilihan menu.
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// These paths are built from the external storage root on each menu selection: SDc is the
		// root itself, UR the recording folder and UBende the video file.
		final File UBende = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Video/bende.mp4");

		final File UR = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");
		final File SDc = new File(Environment.getExternalStorageDirectory()
				.toString());

		// Handle item selection
		switch (item.getItemId()) {

		case R.id.menu_download:
			// The download screen opens only if the storage root exists.
			if ((SDc.isDirectory() || SDc.exists())) {
				final Intent dlM = new Intent(this, DownloadManager.class);
				startActivity(dlM);

			} else
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();

			return true;
		case R.id.menu_video:
			if (UBende.exists()) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT)
						.show();
				final Intent MV = new Intent(this, Player.class);
				// Player receives only the file name, under the "name" extra, not a full path.
				MV.putExtra("name", "bende.mp4");
				startActivity(MV);

			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(this, "Please go to video downloader",
						Toast.LENGTH_SHORT).show();
			}
			return true;
		case R.id.menu_rekaman:

			// The recording list opens only if the folder exists; startRecording creates that
			// folder with mkdirs, so before any recording this branch can show the toast.
			if ((UR.isDirectory() || UR.exists())) {
				final Intent MR = new Intent(this, DaftarRekaman.class);
				startActivity(MR);
			} else
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			return true;
		case R.id.menu_bantuan:

			final Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			return true;

		default:
			// Unknown items go to the activity's default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

	}

	/**
	 * Flips mToggleBox and replaces the play/pause image source in ppBitmapTextureAtlas. Callers
	 * must first check that BukaRekaman.mediaPlayer is not null, because toggle sets a listener on
	 * it.
	 */
	private void toggle() {
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		mToggleBox = !mToggleBox;
		// Loads the chosen image as 2 columns by 1 row at (0,0) in the 100 by 150 atlas.
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.ppBitmapTextureAtlas, this, mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
		// When playback ends, the listener calls toggle again so the image flips back; each call
		// sets a new listener, which replaces the previous one.
		BukaRekaman.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						toggle();
					}
				});
	}

}
