/*
 * Runs a landscape AndEngine screen with five bars that each play a sound when touched, plus
 * buttons for microphone recording and for a recording player shared through
 * BukaRekaman.mediaPlayer. SimpleBaseGameActivity calls onCreateEngineOptions, onCreateResources
 * and onCreateScene in that order, so every texture region and Sound exists before addBilah and
 * the buttons use them. A recording starts at the record button and goes through startRecording;
 * the stop button then calls stopRecording and processaudiofile, which adds the file to the media
 * store. The Mulai flag shows whether a MediaRecorder is running and guards every stop, while
 * mToggleBox and toggle keep the play and pause image in step with the shared player.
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

public class Jegogan extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener {

	/**
	 * Layout size in camera units; FillResolutionPolicy stretches this 1024 by 600 area over the
	 * whole screen, and the scene positions below are computed from these two values.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;

	private BitmapTextureAtlas bilahDiamBitmapTextureAtlas;
	private ITextureRegion G1;
	private ITextureRegion G2;
	private ITextureRegion G3;
	private ITextureRegion G4;
	private ITextureRegion G5;

	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private ITextureRegion G1a;

	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private ITextureRegion BRec;
	private ITextureRegion BReplay;
	private ITextureRegion BOpen;
	private ITextureRegion BNamaInsrumen;

	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private ITextureRegion BPlay;

	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	private ITextureRegion Bg;
	private ITextureRegion aTali;
	private ITextureRegion bTali;

	private AnimatedSprite recAnim;
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;

	private Camera camera;
	private Sound MP1;
	private Sound MP2;
	private Sound MP3;
	private Sound MP4;
	private Sound MP5;

	private Sprite bilah1;
	private Sprite bilah2;
	private Sprite mPlay;
	private Sprite mReplay;
	private Sprite mOpen;
	private Sprite mNamaInsrumen;
	private Sprite mTali;

	/**
	 * Horizontal gap between bars; each bar is placed 118 plus this gap after the previous one, so
	 * bar left edges are 130 units apart.
	 */
	private Integer space;
	private Scene scene;
	/**
	 * True while play.png is the image held in ppBitmapTextureAtlas; toggle flips it each time it
	 * swaps the image.
	 */
	private boolean mToggleBox = true;

	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;

	/**
	 * Recorder for the current take; startRecording makes a new one for each take and
	 * stopRecording releases it.
	 */
	public MediaRecorder mrec = null;
	/**
	 * Target file of the current or next take; processaudiofile sets it back to null after
	 * registering it, so startRecording then creates a fresh file.
	 */
	File audiofile;

	private static final String TAG = "SoundRecordingDemo";
	/**
	 * Mulai is 1 from a successful mrec.start() until stopRecording, and every stop path checks it
	 * first, so stop is only called on a recorder that started. Rekam is set to 1 by the record
	 * button and 0 by the stop button.
	 */
	int Rekam, Mulai;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Landscape is fixed and the camera is stretched to fill the screen; sound must be enabled
		// here for SoundFactory to create Sounds from the engine's SoundManager, and multi-touch
		// lets several bars be pressed at once.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.camera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {

		// Asset names below resolve under gfx/, so c1_0.png is read from gfx/c1_0.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		/** Tekstur bilah Diam. **/
		// Membuat BTA mengatur Texture Regionnya senidri.
		this.bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 2000, 2000, TextureOptions.BILINEAR);
		// Regions are placed by hand at fixed atlas offsets, in rows at y 0 and y 480 and columns
		// 120 apart; this atlas does no packing, so each image must fit its slot without
		// overlapping a neighbour.
		this.G1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahDiamBitmapTextureAtlas, this, "c1_0.png", 0, 0);
		this.G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahDiamBitmapTextureAtlas, this, "c2_0.png", 0, 480);
		this.G3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahDiamBitmapTextureAtlas, this, "c3_0.png", 120, 0);
		this.G4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahDiamBitmapTextureAtlas, this, "c4_0.png", 120, 480);
		this.G5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahDiamBitmapTextureAtlas, this, "c5_0.png", 240, 0);

		// A region only draws once its atlas has been loaded to the GPU.
		this.bilahDiamBitmapTextureAtlas.load();

		/** Tekstur bilah Suara. **/
		// Membuat BTA mengatur Texture Regionnya senidri.
		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 130, 130, TextureOptions.BILINEAR);
		// G1a is the only region in this atlas and serves as the image for both touch strips of
		// every bar.
		this.G1a = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.bilahSuaraBitmapTextureAtlas, this, "c1_1.png", 0, 0);

		this.bilahSuaraBitmapTextureAtlas.load();

		/** Tekstur Menu. **/
		// Membuat BTA mengatur Texture Region senidri.
		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas, this,
						"i_jegogan.png", 70, 60);
		this.menuBitmapTextureAtlas.load();

		/** Tekstur Play Pause. **/
		// Membuat BTA mengatur Texture Region senidri.
		// Membuat texture region secara manual.
		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		// BPlay sits at the atlas origin; toggle later clears this atlas and writes play.png or
		// pause.png at that same place.
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();

		/** Tekstur Background. **/
		// Membuat BTA mengatur Texture Regionnya senidri.
		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1030, 750, TextureOptions.BILINEAR);
		// The background sits at the top of this atlas, with the upper and lower strip images
		// stacked below it at rows 602 and 662.
		this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.backgroundBitmapTextureAtlas, this, "bg_cj.png", 0, 0);
		this.aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.backgroundBitmapTextureAtlas, this, "atas_cj.png", 0, 602);
		this.bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.backgroundBitmapTextureAtlas, this, "bawah_cj.png", 0, 662);
		this.backgroundBitmapTextureAtlas.load();

		/** Rekaman anim audiorecordstartstop **/
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(
				this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// recstart.png is cut into 2 columns and 1 row, giving the two frames that recAnim cycles
		// through.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.recAnimTextureAtlas, this,
						"recstart.png", 2, 1);

		// A buildable atlas must be built, which places its sources, before it can be loaded; if
		// building fails the error is logged and the atlas is not loaded.
		try {
			this.recAnimTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Memuat suara bilah dari folder mfx.
		SoundFactory.setAssetBasePath("mfx/");

		/** Load Sound. **/
		try {
			// With the mfx/ base path set above, jegog1.ogg is read from mfx/jegog1.ogg. Each
			// sound loads in its own try, so a file that fails is logged and the remaining sounds
			// still load.
			this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "jegog1.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "jegog2.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "jegog3.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "jegog4.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "jegog5.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.space = 12; // spasi antar bilah.

		this.scene = new Scene();

		// Bg is wrapped in a SpriteBackground so it is drawn behind every attached child.
		final Sprite spriteBG = new Sprite(0, 0, this.Bg,
				this.getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);

		// Record button. Its handler sees every touch event, but only ACTION_DOWN while Mulai is 0
		// starts a take, so pressing again during a recording does nothing. On success it hides
		// itself and shows the stop button and the blinking recAnim.
		this.buttonRec = new ButtonSprite(826, 2, this.BRec,
				this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown() && Mulai == 0) {
					try {
						startRecording();
						Rekam = 1;
						Jegogan.this.buttonRec.setVisible(false);
						Jegogan.this.buttonStopRec.setVisible(true);
						Jegogan.this.recAnim.setVisible(true);
					} catch (final Exception e) {
						e.printStackTrace();
						mrec.release();
					}
				}

				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.scene.attachChild(this.buttonRec);
		this.scene.registerTouchArea(this.buttonRec);

		// Stop button, placed next to the record button and hidden until a take starts. Any down
		// touch resets the buttons and animation, but the file is stopped and registered only when
		// Mulai shows a running recorder.
		this.buttonStopRec = new ButtonSprite(887, 2, this.BRec,
				this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					Jegogan.this.buttonRec.setVisible(true);
					Jegogan.this.buttonStopRec.setVisible(false);
					Jegogan.this.recAnim.setVisible(false);
					Rekam = 0;
					if (Mulai == 1) {
						stopRecording();
						// Must run after stopRecording has finished writing the file; it also
						// clears audiofile so the next take gets a new file.
						processaudiofile();
					}
				}

				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.scene.attachChild(this.buttonStopRec);
		this.scene.registerTouchArea(this.buttonStopRec);
		this.buttonStopRec.setVisible(false);

		// 1024 / 2 - 64 = 448, which puts the label near the horizontal middle.
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 7,
				this.BNamaInsrumen, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mNamaInsrumen);

		// Opens the recording screen; if the shared player is playing it is paused and toggle
		// switches the icon back to play.
		this.mOpen = new Sprite(114, 4, this.BOpen,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					final Intent BR = new Intent(Jegogan.this,
							BukaRekaman.class);
					startActivity(BR);
					// startActivity returns at once, so this pause acts on whatever player exists
					// before BukaRekaman opens.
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

		this.scene.attachChild(this.mOpen);
		this.scene.registerTouchArea(this.mOpen);

		// Play/pause: a playing shared player is paused and a paused one is started, each followed
		// by toggle. With no player nothing happens, which also keeps toggle away from a null
		// player.
		this.mPlay = new Sprite(181, 4, this.BPlay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							toggle();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.start();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.scene.attachChild(this.mPlay);
		this.scene.registerTouchArea(this.mPlay);

		this.mReplay = new Sprite(244, 4, this.BReplay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						// Both branches restart from position 0. When already playing the icon
						// already shows pause, so toggle is skipped; starting from paused needs
						// toggle to switch the icon to pause.
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.scene.attachChild(this.mReplay);
		this.scene.registerTouchArea(this.mReplay);

		// i counts bars after the first, so bar n sits at x = 176 + (n - 1) * 130; for bar 3, i =
		// 2 gives 12 * 2 + 176 + 236 = 436. With CAMERA_HEIGHT / 2 = 300, bar 2 gets y = 300 - 225
		// + 10 = 85 and strips at 75 and 300 + 225 - 118 = 407, while bar 1 passes 82 for both the
		// bar and its top strip.
		Integer i = 1;
		this.addBilah(this.bilah1, 176, CAMERA_HEIGHT / 2 - 228 + 10, this.G1,
				this.bilah2, 176, CAMERA_HEIGHT / 2 - 228 + 10, CAMERA_HEIGHT
						/ 2 + 228 - 118, this.G1a, this.MP1);
		this.addBilah(this.bilah1, this.space * i + 176 + 118,
				CAMERA_HEIGHT / 2 - 225 + 10, this.G2, this.bilah2, this.space
						* i + 176 + 118, CAMERA_HEIGHT / 2 - 225,
				CAMERA_HEIGHT / 2 + 225 - 118, this.G1a, this.MP2);
		i++;
		this.addBilah(this.bilah1, this.space * i + 176 + 118 + 118,
				CAMERA_HEIGHT / 2 - 223 + 10, this.G3, this.bilah2,
				this.space * i + 176 + 118 + 118, CAMERA_HEIGHT / 2 - 223,
				CAMERA_HEIGHT / 2 + 223 - 118, this.G1a, this.MP3);
		i++;
		this.addBilah(this.bilah1, this.space * i + 176 + 118 + 118 + 118,
				CAMERA_HEIGHT / 2 - 220 + 10, this.G4, this.bilah2,
				this.space * i + 176 + 118 + 118 + 118,
				CAMERA_HEIGHT / 2 - 220, CAMERA_HEIGHT / 2 + 220 - 118,
				this.G1a, this.MP4);
		i++;
		this.addBilah(this.bilah1, this.space * i + 176 + 118 + 118 + 118 + 118,
				CAMERA_HEIGHT / 2 - 218 + 10, this.G5, this.bilah2,
				this.space * i + 176 + 118 + 118 + 118 + 118,
				CAMERA_HEIGHT / 2 - 218, CAMERA_HEIGHT / 2 + 218 - 118,
				this.G1a, this.MP5);

		// The two strip images are attached after the bars so they draw over them; the mTali field
		// ends up holding only the lower one.
		this.mTali = new Sprite(110, 154, this.aTali,
				this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mTali);

		this.mTali = new Sprite(107, 399, this.bTali,
				this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mTali);

		// 1024 / 2 - 74 = 438 at y 552 near the bottom edge; animate(100) changes frame every 100
		// ms, and the sprite stays hidden until a recording starts.
		this.recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552,
				this.recAnimTextureRegion,
				this.getVertexBufferObjectManager());
		this.recAnim.animate(100);
		this.scene.attachChild(this.recAnim);
		this.recAnim.setVisible(false);

		// With binding on ACTION_DOWN, the move and up events of a touch keep going to the area
		// where it went down, even after the finger leaves it, so a pressed bar still receives its
		// ACTION_UP and scales back.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);

		return this.scene;
	}

	/**
	 * Draws one bar with a touch strip above it and one below it. Touching either strip stops the
	 * bar's sound, and touching the bar plays it. The sprite and spriteSecond arguments are not
	 * read. x,y place the bar; x2,y1 and x2,y2 place the strips, which both use spriteRegion1.
	 */
	private void addBilah(final Sprite sprite, final int x, final int y,
			final ITextureRegion spriteRegion, final Sprite spriteSecond,
			final int x2, final int y1, final int y2,
			final ITextureRegion spriteRegion1, final Sound sound) {
		// The strip handlers stop the bar's sound on both down and up and return true, so the
		// touch counts as handled.
		final Sprite spriteTop = new Sprite(x2, y1, spriteRegion1,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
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

		this.scene.attachChild(spriteTop);
		this.scene.registerTouchArea(spriteTop);

		final Sprite spriteBottom = new Sprite(x2, y2, spriteRegion1,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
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

		this.scene.attachChild(spriteBottom);
		this.scene.registerTouchArea(spriteBottom);

		// Pressing shrinks the bar to 95% and plays the sound, and moving keeps it shrunk. Up
		// restores full size.
		final Sprite spriteMain = new Sprite(x, y, spriteRegion,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.setScale(0.95f);
					sound.play();
					break;
				case TouchEvent.ACTION_UP:
					this.setScale(1.f);
					break;
				case TouchEvent.ACTION_MOVE:
					this.setScale(0.95f);
					break;
				// Other actions, such as a cancelled touch, also restore full size so the bar does
				// not stay shrunk.
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						this.setScale(1f);
					}
					break;
				}
				return true;
			}
		};

		this.scene.attachChild(spriteMain);
		this.scene.registerTouchArea(spriteMain);
	}

	protected void processaudiofile() {
		// Capacity 4 matches the four keys put below. DATE_ADDED is in seconds, so 90,500 ms is
		// stored as 90; TITLE prefixes the file name, so Jegogan-123.mp3 becomes
		// recordJegogan-123.mp3.
		final ContentValues values = new ContentValues(4);
		final long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName());
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());

		final ContentResolver contentResolver = getContentResolver();
		final Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		// DATA points the new row of the external audio table at the file on disk, and the
		// returned URI is what the scan broadcast then names.
		final Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;
	}

	protected void startRecording() throws IOException {
		// MediaRecorder needs the source set before the format, and the format before the encoder
		// and output file, then prepare before start. The directory given as the output here is
		// replaced by the file path set below, before prepare.
		this.mrec = new MediaRecorder();
		this.mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		this.mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		this.mrec.setOutputFile(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");

		// audiofile is cleared once a recording is registered, so every recording gets a new file.
		// The Rekaman directory is made here if it is missing.
		if (audiofile == null) {
			final File sampleDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			try {
				// createTempFile puts a generated number between prefix and suffix, so each take
				// gets a distinct name; a failure is logged and rethrown so the record button's
				// catch sees it.
				audiofile = File.createTempFile("Jegogan-", ".mp3", sampleDir);
			} catch (final IOException e) {
				Log.e(TAG, "sdcard access error");
				throw e;
			}
		}
		this.mrec.setOutputFile(audiofile.getAbsolutePath());
		this.mrec.prepare();
		this.mrec.start();
		// Set only after start succeeds, so a failed prepare or start leaves Mulai at 0 and no
		// stop path runs.
		Mulai = 1;
	}

	protected void stopRecording() {

		// stop finishes the file and release frees the recorder, which is why startRecording
		// builds a new MediaRecorder for each take. Clearing Mulai keeps the other stop paths from
		// stopping it a second time.
		this.mrec.stop();
		this.mrec.release();
		Mulai = 0;

	}

	// -------------------------------------------------------------
	// onBackPressed
	// -------------------------------------------------------------
	@Override
	public void onBackPressed() {
		// A running take is stopped here but not passed to processaudiofile. The shared player is
		// released and set to null so the null checks elsewhere see that it is gone.
		if (Mulai == 1) {
			stopRecording();
		}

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

	// -------------------------------------------------------------
	// Menu
	// -------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// dir1 is the downloaded video file, dir2 the recordings folder that startRecording
		// creates, and dir3 the storage root.
		final File dir1 = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Video/jegogan.mp4");
		final File dir2 = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");
		final File dir3 = new File(Environment.getExternalStorageDirectory()
				.toString());
		boolean result = true;

		switch (item.getItemId()) {

		case R.id.menu_bantuan:
			final Intent Mb = new Intent(Jegogan.this, Tutorial.class);
			startActivity(Mb);
			break;

		case R.id.menu_video:
			if (dir1.exists()) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				final Intent MV = new Intent(Jegogan.this, Player.class);
				// Player receives only the file name through the "name" extra.
				MV.putExtra("name", "jegogan.mp4");
				startActivity(MV);
			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(this, "Please go to video downloader",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.menu_rekaman:
			// The recording list opens only once the folder exists; startRecording creates it on
			// the first recording attempt.
			if (dir2.isDirectory() || dir2.exists()) {
				final Intent MR = new Intent(Jegogan.this, DaftarRekaman.class);
				startActivity(MR);
			} else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.menu_download:
			if (dir3.isDirectory() || dir3.exists()) {
				final Intent dlM = new Intent(Jegogan.this,
						DownloadManager.class);
				startActivity(dlM);
			} else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			// Items not handled here go to the superclass, and result reports whether the item was
			// handled.
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Required by ButtonSprite.OnClickListener; the buttons in this screen react through their
	 * onAreaTouched overrides, and this body is empty.
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

	}

	/**
	 * Callers check that BukaRekaman.mediaPlayer is non-null before calling. The atlas is cleared,
	 * the flag flipped and the matching image written at the origin; the completion listener is
	 * set on each call so that when playback ends toggle runs again. Example: starting playback
	 * turns mToggleBox from true to false and shows pause.png, and completion turns it back to
	 * true with play.png.
	 */
	private void toggle() {
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;

		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png"
						: "pause.png", 0, 0, 2, 1);
		BukaRekaman.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(final MediaPlayer mp) {
						toggle();

					}
				});
	}
}
