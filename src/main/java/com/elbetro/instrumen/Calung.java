/*
 * Shows a five-bar calung as an AndEngine scene on a fixed 1024x600 landscape camera: touching a
 * bar plays its sound, and touching the small pads above and below it stops that sound. A record
 * button starts a MediaRecorder that writes to a new file under ElbeTro/Rekaman on external
 * storage, and a stop button ends it and registers the file with MediaStore. The Open, Play and
 * Replay sprites launch BukaRekaman or drive its static mediaPlayer, and toggle swaps the play and
 * pause image to match. The engine calls onCreateEngineOptions, onCreateResources and
 * onCreateScene in that order, and the scene uses the regions and sounds loaded before it. The int
 * field Mulai records whether the recorder is running and is read by the touch handlers,
 * onBackPressed and onDestroy.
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

public class Calung extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {
	/**
	 * Virtual resolution: FillResolutionPolicy stretches it to the screen, so every sprite
	 * coordinate below is in this 1024x600 space.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;

	private BitmapTextureAtlas bilahDiamBitmapTextureAtlas, backgroundBitmapTextureAtlas, menuBitmapTextureAtlas, bilahSuaraBitmapTextureAtlas, ppBitmapTextureAtlas;
	/**
	 * G1 to G5 are the five bar images; G1a is the one pad image shared by all ten stop pads.
	 */
	private ITextureRegion G1, G2, G3, G4, G5, G1a, BRec, BReplay, BOpen, Bg, aTali, bTali, BNamaInsrumen, BPlay;
	/**
	 * One Sound per bar, loaded from calung1.ogg to calung5.ogg; a sound whose load fails stays
	 * null.
	 */
	private Sound MP1, MP2, MP3, MP4, MP5;
	/**
	 * A new recorder is created by each startRecording and released by stopRecording.
	 */
	public MediaRecorder mrec = null;

	private Scene scene;
	private Camera camera;
	private Sprite bilah1, bilah2, mOpen, mTali, mNamaInsrumen, mPlay, mReplay;
	/**
	 * Horizontal gap in pixels added between bars; set to 12 in onCreateScene.
	 */
	private Integer space;
	ButtonSprite buttonRec, buttonStopRec;
	/**
	 * File the current recording is written to; it is null between recordings once
	 * processaudiofile has run.
	 */
	File audiofile;
	/**
	 * Mulai is 1 only while mrec is recording and 0 otherwise, starting at 0; it keeps a second
	 * recorder from starting and guards every stopRecording call.
	 */
	int Mulai, Rekam;

	private AnimatedSprite recAnim;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;

	private static final String TAG = "SoundRecordingDemo";

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true argument requests fullscreen; the orientation stays landscape even if the
		// device rotates.
		EngineOptions engineOption = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		// Sound must be enabled here or SoundFactory cannot create the bar sounds later.
		engineOption.getAudioOptions().setNeedsSound(true);
		// Multitouch lets several bars be struck or damped at the same time.
		engineOption.getTouchOptions().setNeedsMultiTouch(true);
		return engineOption;
	}

	@Override
	protected void onCreateResources() {
		// Asset names below are resolved relative to assets/gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Bilah dengan bunyi
		bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 2000, 2000, TextureOptions.BILINEAR);
		// Regions sit at fixed offsets in the 2000x2000 atlas: two rows at y 0 and 480 and columns
		// 120 apart, so each bar image has to fit a 120x480 cell to avoid overlapping its
		// neighbours.
		G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c1_0.png", 0, 0);
		G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c2_0.png", 0, 480);
		G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c3_0.png", 120, 0);
		G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c4_0.png", 120, 480);
		G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahDiamBitmapTextureAtlas, this, "c5_0.png", 240, 0);

		// load() hands the atlas to the texture manager; its regions do not draw until the atlas
		// is loaded.
		bilahDiamBitmapTextureAtlas.load();

		// Bilah tanpa bunyi
		bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 130, 130, TextureOptions.BILINEAR);
		G1a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bilahSuaraBitmapTextureAtlas, this, "c1_1.png", 0, 0);
		bilahSuaraBitmapTextureAtlas.load();

		// Tombol Rek, play
		menuBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "open.png", 70, 0);
		BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuBitmapTextureAtlas, this, "i_calung.png", 70, 60);
		menuBitmapTextureAtlas.load();

		// Media Player, Play/Pauze
		ppBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		// The play image sits at 0,0 of its own atlas, and toggle later swaps play.png or
		// pause.png into that same atlas.
		BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(ppBitmapTextureAtlas, this, "play.png", 0, 0);
		ppBitmapTextureAtlas.load();

		// Background Calung Jongkok dan Tali
		backgroundBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 1030, 750, TextureOptions.BILINEAR);
		Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBitmapTextureAtlas, this, "bg_cj.png", 0, 0);
		// The two rope strips are stored below the 600-pixel-high background at y 602 and 662.
		aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBitmapTextureAtlas, this, "atas_cj.png", 0, 602);
		bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundBitmapTextureAtlas, this, "bawah_cj.png", 0, 662);
		backgroundBitmapTextureAtlas.load();

		// rek icon
		recAnimTextureAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// recstart.png is split into 2 columns and 1 row, giving the two frames of the recording
		// indicator.
		recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);

		try {
			// A buildable atlas has to be built before it can be loaded; the builder arguments are
			// border spacing, source spacing and source padding. If building fails, the error is
			// logged and the atlas is not loaded.
			recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			recAnimTextureAtlas.load();

		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Sound asset names below are resolved relative to assets/mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// Each sound is loaded in its own try, so one missing file does not stop the others
			// from loading.
			MP1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "calung1.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			MP2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "calung2.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			MP3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "calung3.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			MP4 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "calung4.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			MP5 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "calung5.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

	}

	@Override
	protected Scene onCreateScene() {
		// FPSLogger logs the frame rate periodically while the engine runs.
		mEngine.registerUpdateHandler(new FPSLogger());
		space = 12;
		scene = new Scene();
		final Sprite SprBg = new Sprite(0, 0, Bg, getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(SprBg);
		scene.setBackground(bg);

		// Record button in the top-right area; its hidden twin, the stop button, sits beside it at
		// x 887.
		buttonRec = new ButtonSprite(826, 2, BRec, mEngine.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Mulai == 0 stops a second tap from creating another recorder while one runs. The
				// buttons and the indicator change only after startRecording returns, so on an
				// exception the screen stays in its idle state.
				if (pTouchEvent.isActionDown() && Mulai == 0) {

					try {
						startRecording();
						Rekam = 1;
						buttonRec.setVisible(false);
						buttonStopRec.setVisible(true);
						recAnim.setVisible(true);
					} catch (final Exception e) {
						e.printStackTrace();
						mrec.release();
					}
				}
				// Passing the event on to ButtonSprite keeps its own pressed-state handling.
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}

		};

		scene.attachChild(buttonRec);
		scene.registerTouchArea(buttonRec);

		/** Button Stop Recording **/
		buttonStopRec = new ButtonSprite(887, 2, BRec, mEngine.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The interface always returns to idle, but the recorder is stopped and the file
				// registered only when Mulai shows a recording is running.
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
		// Starts hidden; the record and stop buttons swap visibility on each tap.
		buttonStopRec.setVisible(false);

		/** Adding Instrument Name **/
		mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 7, BNamaInsrumen, getVertexBufferObjectManager());
		scene.attachChild(mNamaInsrumen);

		// Open starts BukaRekaman. If the shared player is already playing, it is paused and
		// toggle flips the icon back so the play image matches the paused state.
		mOpen = new Sprite(114, 4, BOpen, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					final Intent BR = new Intent(Calung.this, BukaRekaman.class);
					startActivity(BR);
					if (BukaRekaman.mediaPlayer != null && BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						Calung.this.toggle();
					}

				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(mOpen);
		scene.registerTouchArea(mOpen);

		// Play pauses or resumes the shared player and calls toggle each time so the icon follows;
		// it does nothing while no player exists.
		mPlay = new Sprite(181, 4, BPlay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							Calung.this.toggle();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.start();
							Calung.this.toggle();
						}

					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(mPlay);
		scene.registerTouchArea(mPlay);

		// Replay restarts from position 0. When the player was already playing, the icon already
		// shows pause, so toggle is called only in the stopped case.
		mReplay = new Sprite(244, 4, BReplay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							Calung.this.toggle();
						}
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		scene.attachChild(mReplay);
		scene.registerTouchArea(mReplay);

		// Bar n has x = 176 + 118*(n-1) + space*slot, where slot counts the gaps before it. For
		// example, bar 2 gets 12*1+176+118 = 306 and bar 5 gets 12*4+176+472 = 696; bar 1 gets no
		// gap and sits at 176.
		Integer slot = 1;
		// Calung 1
		addBilah(bilah1, 176, CAMERA_HEIGHT / 2 - 228 + 10, G1, bilah2, 176, CAMERA_HEIGHT / 2 - 228 + 10, CAMERA_HEIGHT / 2 + 228 - 118, G1a, MP1);


		// Calung 2
		addBilah(bilah1, space * slot + 176 + 118, CAMERA_HEIGHT / 2 - 225 + 10, G2, bilah2, space * slot + 176 + 118, CAMERA_HEIGHT / 2 - 225, CAMERA_HEIGHT / 2 + 225 - 118, G1a, MP2);
		// Vertical offsets shrink from 228 to 218, so each later bar starts a little lower: bar 1
		// at 300-228+10 = 82, bar 2 at 85, with bar 2's pads at 75 and 300+225-118 = 407.
		slot++;

		// Calung 3
		addBilah(bilah1, space * slot + 176 + 236, CAMERA_HEIGHT / 2 - 223 + 10, G3, bilah2, space * slot + 176 + 236, CAMERA_HEIGHT / 2 - 223, CAMERA_HEIGHT / 2 + 223 - 118, G1a, MP3);
		slot++;
		// Calung 4
		addBilah(bilah1, space * slot + 176 + 354, CAMERA_HEIGHT / 2 - 220 + 10, G4, bilah2, space * slot + 176 + 354, CAMERA_HEIGHT / 2 - 220, CAMERA_HEIGHT / 2 + 220 - 118, G1a, MP4);
		slot++;

		addBilah(bilah1, space * slot + 176 + 472, CAMERA_HEIGHT / 2 - 218 + 10, G5, bilah2, space * slot + 176 + 472, CAMERA_HEIGHT / 2 - 218, CAMERA_HEIGHT / 2 + 218 - 118, G1a, MP5);

		// Tali Atas, Bawah
		mTali = new Sprite(110, 154, aTali, getVertexBufferObjectManager());
		// Children are drawn in the order they are attached, so the ropes, added after the bars,
		// are drawn over them.
		scene.attachChild(mTali);
		mTali = new Sprite(107, 399, bTali, getVertexBufferObjectManager());
		scene.attachChild(mTali);

		// Placed at x 1024/2-74 = 438 near the bottom edge; animate(100) shows each frame for 100
		// ms and keeps running while hidden, and the record buttons only change its visibility.
		recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, recAnimTextureRegion, getVertexBufferObjectManager());
		recAnim.animate(100);
		scene.attachChild(recAnim);
		recAnim.setVisible(false);

		// Binding on ACTION_DOWN sends the later MOVE and UP events to the area that took the
		// DOWN, even if the finger slides off, so a struck bar still gets the UP that resets its
		// scale.
		scene.setTouchAreaBindingOnActionDownEnabled(true);
		return scene;
	}

	/**
	 * x and y place the bar, while x2 with y1 and y2 place its top and bottom stop pads; all three
	 * use the same Sound, so a pad stops only its own bar.
	 */
	private void addBilah(final Sprite bilah1, final int x, final int y, final ITextureRegion G1, final Sprite bilah2, final int x2, final int y1, final int y2, final ITextureRegion G1a, final Sound sound) {

		final Sprite suara1 = new Sprite(x2, y1, G1a, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Both DOWN and UP stop the sound, so touching a pad damps the bar immediately.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					sound.stop();
					break;
				case TouchEvent.ACTION_UP:
					sound.stop();
					break;
				}
				// Returning true marks the touch as handled by this pad.
				return true;
			}
		};

		scene.attachChild(suara1);
		scene.registerTouchArea(suara1);

		final Sprite suara2 = new Sprite(x2, y2, G1a, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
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

		scene.attachChild(suara2);
		scene.registerTouchArea(suara2);

		final Sprite Bilah = new Sprite(x, y, G1, getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// DOWN shrinks the bar to 95% and plays its sound once; MOVE keeps the pressed
				// look without replaying; UP and any other action, such as a cancel, restore full
				// size.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					setScale(0.95f);
					sound.play();
					break;
				case TouchEvent.ACTION_MOVE:
					setScale(0.95f);
					break;
				case TouchEvent.ACTION_UP:
					setScale(1.0f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						setScale(1.0f);
				}
				return true;
			}
		};

		scene.attachChild(Bilah);
		scene.registerTouchArea(Bilah);

	}

	/**
	 * Needs a non-null audiofile, so it runs only right after a recording was stopped. It inserts
	 * a MediaStore row with the title "record" plus the file name, the add time in seconds,
	 * audio/3gpp and the absolute path, then broadcasts a scan request with the returned Uri.
	 */
	protected void processaudiofile() {

		final ContentValues values = new ContentValues(4);
		final long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
		// DATE_ADDED is in seconds: a clock of 5250 ms is stored as 5.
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

	/**
	 * MediaRecorder has to be configured in this order (source, format, encoder, output file,
	 * prepare, start), or it throws IllegalStateException. Mulai is set only after start succeeds,
	 * so a failure leaves it at 0.
	 */
	protected void startRecording() throws IOException {

		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");

		// Each recording creates a file: processaudiofile clears audiofile once the last one is
		// registered. An empty file left by a failed start is used again.
		if (audiofile == null) {
			// creating a new file in sd card
			final File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
			// mkdirs creates any missing folders of the path; its result is not checked.
			sampleDir.mkdirs();

			try {
				// createTempFile makes a new, uniquely named Calung-….mp3 file that stays on disk
				// after the app exits.
				audiofile = File.createTempFile("Calung-", ".mp3", sampleDir);
			} catch (final IOException e) {
				Log.e(TAG, "sdcard access error");
				// Rethrowing lets the record button's catch keep the idle screen.
				throw e;
			}
		}
		mrec.setOutputFile(audiofile.getAbsolutePath());
		mrec.prepare();
		mrec.start();
		Mulai = 1;
	}

	/**
	 * Requires a running recording. After release the recorder cannot be reused, which is why
	 * startRecording builds a new one, and resetting Mulai lets the record button start again.
	 */
	protected void stopRecording() {

		mrec.stop();
		mrec.release();
		Mulai = 0;
	}

	/**
	 * Stopping here does not call processaudiofile, so that file stays on disk without a
	 * MediaStore entry. The shared player is stopped, released and set to null so the other
	 * screens see that no player exists.
	 */
	@Override
	public void onBackPressed() {
		if (Mulai == 1)
			stopRecording();
		if (BukaRekaman.mediaPlayer != null) {
			if (BukaRekaman.mediaPlayer.isPlaying())
				BukaRekaman.mediaPlayer.stop();
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer = null;
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Back stops a recording itself; leaving any other way stops it here.
		if (Mulai == 1)
			stopRecording();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		// The options menu is inflated from R.layout.menu.
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// These paths are rebuilt from the external storage root on every menu selection.
		final File videoFile = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/calung.mp4");
		final File recordDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		final File sdRoot = new File(Environment.getExternalStorageDirectory().toString());

		switch (item.getItemId()) {
		case R.id.menu_video:
			// Plays the lesson video in Player, naming it by the "name" extra, only if the file
			// has already been downloaded; otherwise two toasts point the user to the downloader.
			if (videoFile.exists()) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				final Intent MV = new Intent(Calung.this, Player.class);
				MV.putExtra("name", "calung.mp4");
				startActivity(MV);
			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
			}
			return true;
		case R.id.menu_bantuan:
			final Intent Mb = new Intent(Calung.this, Tutorial.class);
			startActivity(Mb);
			return true;
		case R.id.menu_download:
			// Opens the downloader only when the external storage root exists.
			if (sdRoot.isDirectory() || sdRoot.exists()) {
				final Intent dlM = new Intent(Calung.this, DownloadManager.class);
				startActivity(dlM);
			} else
				Toast.makeText(Calung.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.menu_rekaman:
			// The recordings list opens only if the recording folder exists; it is created by the
			// first recording.
			if (recordDir.isDirectory() || recordDir.exists()) {
				final Intent MR = new Intent(Calung.this, DaftarRekaman.class);
				startActivity(MR);
			} else
				Toast.makeText(Calung.this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	}

	/**
	 * True while the play image is shown; it starts true to match the play.png loaded in
	 * onCreateResources.
	 */
	private boolean mToggleBox = true;

	/**
	 * Clears the play atlas, flips mToggleBox and puts play.png or pause.png (2 by 1 tiles) at 0,0
	 * of the atlas that BPlay draws from. It also sets a completion listener so the icon flips
	 * back when playback ends, and so needs BukaRekaman.mediaPlayer to be non-null; each caller
	 * checks that first.
	 */
	private void toggle() {
		ppBitmapTextureAtlas.clearTextureAtlasSources();
		mToggleBox = !mToggleBox;
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ppBitmapTextureAtlas, this, mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(final MediaPlayer mp) {
				toggle();
			}
		});
	}



}
