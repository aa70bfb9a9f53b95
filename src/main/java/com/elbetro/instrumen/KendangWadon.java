/*
 * An Android drum screen built on AndEngine: onCreateResources loads the textures and six sounds,
 * then onCreateScene lays out touch sprites that play those sounds, plus buttons that record the
 * microphone and control a player shared through BukaRekaman.mediaPlayer. The left drum's centre
 * areas set isTutup while held, and a strike on the right-hand stick area reads it to choose
 * between MP1 and MP2. Mulai is 1 only while a MediaRecorder is running, and both the record
 * buttons and the exit paths check it. A finished recording is registered in the MediaStore by
 * processaudiofile, which also clears audiofile so the next take gets a new file.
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

public class KendangWadon extends SimpleBaseGameActivity implements
		ButtonSprite.OnClickListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	private static final String TAG = "SoundRecordingDemo";

	// ===========================================================
	// Fields
	// ===========================================================
	public MediaRecorder mrec = null;

	/**
	 * Blinking "recording" indicator, shown only between a start and a stop.
	 */
	private AnimatedSprite recAnim;

	private Camera camera;
	private Scene scene;
	private ITextureRegion BRec;

	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	private ITextureRegion Bg;

	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private ITextureRegion G1;
	private ITextureRegion G5;
	private ITextureRegion G6;
	private ITextureRegion G7;

	private Sound MP1;
	private Sound MP2;
	private Sound MP3;
	private Sound MP4;
	private Sound MP5;
	private Sound MP6;

	private BitmapTextureAtlas pukulBitmapTextureAtlas;
	private ITextureRegion G4;
	/**
	 * Picks which image fills the stick atlas. true shows pukul_off and false shows pukul_on, and
	 * togglePukul flips it.
	 */
	private boolean mToggleBoxPukul = true;

	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private ITextureRegion BNamaInsrumen;
	private ITextureRegion BOpen;

	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private ITextureRegion BPlay;

	private ITextureRegion BReplay;

	private ITextureRegion G3;
	/**
	 * true while the shared play texture holds play.png. toggle flips it and swaps in pause.png.
	 */
	private boolean mToggleBox = true;
	/**
	 * Set while a finger rests on a left-drum centre area. A stick strike in k3 then plays MP2
	 * instead of MP1.
	 */
	private boolean isTutup = false;
	private ITextureRegion G2;

	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;

	private Sprite kKanan;
	private Sprite kKiri;

	private Sprite k3;
	private Sprite k4;
	private Sprite k5;
	private Sprite k6;

	private Sprite kiriTengah;
	private Sprite kiriSisi;

	private Sprite mNamaInsrumen;
	private Sprite mOpen;
	private Sprite mPlay;
	private Sprite mReplay;

	ButtonSprite buttonRec = null;
	ButtonSprite buttonStopRec = null;

	/**
	 * 1 from a successful mrec.start() until stopRecording, otherwise 0. It blocks a second start
	 * and decides whether a stop or exit must stop the recorder.
	 */
	int Mulai;
	int Rekam;

	/**
	 * Target file of the current take. Null means startRecording creates a new temp file.
	 */
	File audiofile;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				this.camera);
		// Sound and multitouch are switched on so that several drum areas can be struck at the
		// same time, each playing its own Sound.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {

		// Asset names below are resolved under assets/gfx/. Each region's x,y is its pixel offset
		// inside its atlas, and an atlas must be loaded before sprites that use it are drawn.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/");

		// //////////////////////////////////////////////////////
		// Bilah
		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 2000, 1000, TextureOptions.BILINEAR);
		this.G1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "kendang_lanang_l.png", 0, 0);
		this.G2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "kendang_lanang_r.png", 0, 300);
		this.G5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "tepak_sisi.png", 400, 400);
		this.G3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "pukul_panggul.png", 400, 0);
		this.G6 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "kendang_kiri_sisi.png", 800, 0);
		this.G7 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.bilahSuaraBitmapTextureAtlas,
						this, "kendang_kiri_tengah.png", 800, 300);
		this.bilahSuaraBitmapTextureAtlas.load();

		// //////////////////////////////////////////////////////
		// Memukul
		this.pukulBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 280, 280,
				TextureOptions.BILINEAR);
		// k4 draws this region. togglePukul later puts pukul_on.png or pukul_off.png at the same
		// 0,0 offset, so the visible image changes without making a new sprite.
		this.G4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.pukulBitmapTextureAtlas,
						this, "pukul_off.png", 0, 0);
		this.pukulBitmapTextureAtlas.load();

		// //////////////////////////////////////////////////////
		// Menu
		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1000, 1000,
				TextureOptions.BILINEAR);
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuBitmapTextureAtlas, this, "rec.png",
				0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas,
						this, "replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas,
						this, "open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuBitmapTextureAtlas,
						this, "i_kendang_w.png", 70, 60);
		this.menuBitmapTextureAtlas.load();

		// /////////////////////////////////////////////////////////////
		// Play
		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 100, 150,
				TextureOptions.BILINEAR);
		// mPlay draws from 0,0 of this atlas. toggle puts play.png or pause.png in that same
		// place.
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.ppBitmapTextureAtlas, this, "play.png",
				0, 0);
		this.ppBitmapTextureAtlas.load();

		// //////////////////////////////////////////////////////
		// Backgroud
		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 1030, 700,
				TextureOptions.BILINEAR);
		this.Bg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.backgroundBitmapTextureAtlas,
						this, "bg_kendang.png", 0, 0);
		this.backgroundBitmapTextureAtlas.load();

		// /////////////////////////////////////////////////////////////
		// Animasi ( Sedang Merekam )
		recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// The sheet is cut into 2 columns by 1 row, giving the two frames recAnim cycles through.
		recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(recAnimTextureAtlas, this, "recstart.png", 2, 1);

		try {
			// A buildable atlas must be built, placing its sources, before load. The builder
			// arguments give border spacing 0, source spacing 0 and padding 1.
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		// Sounds are read from assets/mfx/. Each load has its own try, so one missing file leaves
		// only that MP field null and the others still load.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_panggul.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_panggul_kiri_tutup.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_kanan_sisi.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_kiri_sisi.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_kiri_tengah.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		try {
			this.MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),
					this, "k_g_wadon_tengah.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.scene = new Scene();

		final Sprite spriteBG = new Sprite(0, 0, this.Bg,
				this.getVertexBufferObjectManager());
		final SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);

		// Record button. On touch down it starts only when no recording runs (Mulai 0). The
		// visibility swap comes after startRecording, so if that throws, the button state stays
		// unchanged and the recorder made for this attempt is released.
		buttonRec = new ButtonSprite(826, 2, this.BRec, this.mEngine
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown() && Mulai == 0) {
					try {
						startRecording();
						Rekam = 1;
						KendangWadon.this.buttonRec.setVisible(false);
						KendangWadon.this.buttonStopRec.setVisible(true);
						KendangWadon.this.recAnim.setVisible(true);
					} catch (Exception e) {
						e.printStackTrace();
						mrec.release();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.buttonRec);
		scene.registerTouchArea(this.buttonRec);

		// Stop button, placed 61 px to the right with the same rec.png image and hidden until
		// recording starts. It always restores the idle button state, but stops and registers a
		// file only if Mulai is 1.
		buttonStopRec = new ButtonSprite(887, 2, this.BRec, this.mEngine
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					KendangWadon.this.buttonRec.setVisible(true);
					KendangWadon.this.buttonStopRec.setVisible(false);
					KendangWadon.this.recAnim.setVisible(false);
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
		this.scene.attachChild(this.buttonStopRec);
		scene.registerTouchArea(this.buttonStopRec);
		buttonStopRec.setVisible(false);

		// ///////////////////////////////////////////////////////////
		// Nama
		this.mNamaInsrumen = new Sprite(396, 7, BNamaInsrumen,
				this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mNamaInsrumen);
		
		this.mOpen= new Sprite(114, 4, BOpen,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {

					// Opens the recordings screen. If the shared player is still playing, it is
					// paused and the play icon is flipped to match.
					final Intent BR = new Intent(KendangWadon.this, BukaRekaman.class);
					startActivity(BR);

					if (BukaRekaman.mediaPlayer != null
							&& BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						KendangWadon.this.toggle();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mOpen);
		scene.registerTouchArea(this.mOpen);
		
		// Play/pause. It does nothing while no recording has been opened (mediaPlayer null), and
		// otherwise flips between start and pause, updating the icon each time.
		this.mPlay = new Sprite(181, 4, this.BPlay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							KendangWadon.this.toggle();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.start();
							KendangWadon.this.toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}
		};
		this.scene.attachChild(this.mPlay);
		scene.registerTouchArea(this.mPlay);
		
		// Replay always rewinds to 0 and plays. The icon is toggled only when playback was paused,
		// because while playing it already shows pause.
		this.mReplay= new Sprite(244, 4, BReplay,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					if (BukaRekaman.mediaPlayer != null) {
						if (BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							KendangWadon.this.toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}
		};
		this.scene.attachChild(this.mReplay);
		scene.registerTouchArea(this.mReplay);
		// ///////////////////////////////////////////////////////////
		this.kKiri = new Sprite(20, 174, this.G1,
				this.getVertexBufferObjectManager());
		this.scene.attachChild(this.kKiri);
		
		// Left-edge strike area. Touch down plays MP4.
		this.kiriSisi = new Sprite(20, 174, this.G6,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					KendangWadon.this.MP4.play();
					break;
				case TouchEvent.ACTION_MOVE:
					KendangWadon.this.kKiri.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.kKiri.setScale(1f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						KendangWadon.this.kKiri.setScale(1f);
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.kiriSisi);
		this.scene.registerTouchArea(this.kiriSisi);
		
		// Left-centre strike area. It plays MP5 and holds isTutup true until the finger lifts.
		this.kiriTengah = new Sprite(20, 257, this.G7,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					KendangWadon.this.MP5.play();
					KendangWadon.this.isTutup = true;
					break;
				case TouchEvent.ACTION_MOVE:
					KendangWadon.this.kKiri.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.isTutup = false;
					KendangWadon.this.kKiri.setScale(1f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						KendangWadon.this.kKiri.setScale(1f);
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.kiriTengah);
		this.scene.registerTouchArea(this.kiriTengah);
		
		// A second area at x 310 reuses the kiriTengah field, while the sprite at x 20 stays
		// attached and registered. This one plays no sound and only holds isTutup while pressed.
		this.kiriTengah = new Sprite(310, 257, this.G7,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					KendangWadon.this.isTutup = true;
					break;
				case TouchEvent.ACTION_MOVE:
					KendangWadon.this.kKiri.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.isTutup = false;
					KendangWadon.this.kKiri.setScale(1f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						KendangWadon.this.kKiri.setScale(1f);
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.kiriTengah);
		this.scene.registerTouchArea(this.kiriTengah);

		// ////////////////////////////////////////////////////////
		this.kKanan = new Sprite(644, 130, this.G2,
				this.getVertexBufferObjectManager());
		this.scene.attachChild(this.kKanan);
		
		// /////////////////////////////////////////////////////////////
		this.k4 = new Sprite(678, 274, this.G4,this.getVertexBufferObjectManager());
		this.scene.attachChild(this.k4);

		// Stick strike. It plays MP1 normally, or MP2 while a left-centre area is held. Touch down
		// and touch up each call togglePukul, so starting from true the stick shows pukul_on while
		// pressed and pukul_off after release.
		this.k3 = new Sprite(652, 394, this.G3,this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					if (!KendangWadon.this.isTutup)
						KendangWadon.this.MP1.play();
					else
						KendangWadon.this.MP2.play();
					KendangWadon.this.togglePukul();
					KendangWadon.this.kKanan.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.togglePukul();
					KendangWadon.this.kKanan.setScale(1f);
					break;
				default:
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.k3);
		this.scene.registerTouchArea(this.k3);

		// Lower right strike area. Touch down plays MP6.
		this.k6 = new Sprite(652, 266, this.G5,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					KendangWadon.this.MP6.play();
					break;
				case TouchEvent.ACTION_MOVE:
					KendangWadon.this.kKanan.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.kKanan.setScale(1f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						KendangWadon.this.kKanan.setScale(1f);
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.k6);
		this.scene.registerTouchArea(this.k6);

		// Upper right strike area using the same image. Touch down plays MP3.
		this.k5 = new Sprite(652, 134, this.G5,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					KendangWadon.this.MP3.play();
					break;
				case TouchEvent.ACTION_MOVE:
					KendangWadon.this.kKanan.setScale(0.98f);
					break;
				case TouchEvent.ACTION_UP:
					KendangWadon.this.kKanan.setScale(1f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						KendangWadon.this.kKanan.setScale(1f);
					break;
				}
				return true;
			}
		};
		this.scene.attachChild(this.k5);
		this.scene.registerTouchArea(this.k5);
		
					// Centred horizontally: 1024 / 2 - 74 = 438. It switches frames every 100 ms
					// and stays hidden until recording starts.
					recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74,
							552,recAnimTextureRegion,
							 this.getVertexBufferObjectManager());
					recAnim.animate(100);
					this.scene.attachChild(recAnim);
					recAnim.setVisible(false);
				

		// Move and up events go to the area that received the down, even after the finger slides
		// off it. This keeps the down and up pairs in k3 matched, so togglePukul runs in pairs.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		return this.scene;
	}

	/**
	 * This is called after each stop, so every recording adds a MediaStore row for its own
	 * audiofile path.
	 */
	protected void processaudiofile() {
		// Get the file attributes

		final ContentValues values = new ContentValues(4);
		// DATE_ADDED takes seconds, so the milliseconds are divided by 1000, for example 12,345 ms
		// gives 12.
		final long current = System.currentTimeMillis();
		// With a temp file named like "Kendang Wadon-123.mp3", the title becomes "recordKendang
		// Wadon-123.mp3".
		values.put(MediaStore.Audio.Media.TITLE, "record" + audiofile.getName()); // just
																		// some
																		// name
																		// for
																		// now
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
		final ContentResolver contentResolver = getContentResolver();
		final Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// The row points at the file's absolute path through DATA. The scan broadcast below is
		// sent with the returned row URI.
		final Uri newUri = contentResolver.insert(base, values);

		// send broadcast to inform the file creation
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		audiofile = null;

	}

	/**
	 * audiofile is cleared once a recording is registered, so each recording gets a file of its
	 * own. The data is 3GPP with AMR-NB audio, whatever the .mp3 suffix says. The first
	 * setOutputFile is overridden by the one below it.
	 */
	protected void startRecording() throws IOException {
		// MediaRecorder needs this order: source, then format, then encoder, then output file,
		// then prepare, then start. Changing the order throws an IllegalStateException.
		mrec = new MediaRecorder();
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");

		// save it in sdcard
		if (audiofile == null) {
			// The directory is made if it is missing. On failure the error is passed on before
			// prepare and start, so Mulai stays 0.
			final File sampleDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			try {
				// createTempFile puts a generated number between the prefix and suffix, so each
				// take has a separate name in ElbeTro/Rekaman.
				audiofile = File.createTempFile("Kendang Wadon-", ".mp3",
						sampleDir);
			} catch (final IOException e) {
				Log.e(TAG, "sdcard access error");

				throw e;
			}

		}

		mrec.setOutputFile(audiofile.getAbsolutePath());
		mrec.prepare();
		mrec.start();
		// Set only after start succeeds, so an exception anywhere above leaves Mulai at 0 and the
		// record button can be used again.
		Mulai = 1;
	}

	/**
	 * Called only when Mulai is 1. It ends the recorder's life, and the next start makes a new
	 * MediaRecorder. Resetting Mulai lets the record button start again.
	 */
	protected void stopRecording() {
		mrec.stop();
		mrec.release();
		Mulai = 0;
	}

	@Override
	public void onBackPressed() {

		// Only stopRecording runs here and processaudiofile does not, so the file stays on storage
		// and audiofile keeps its value.
		if (Mulai == 1)
			stopRecording();

		// The shared player is stopped, released and set to null, so the other screens that check
		// BukaRekaman.mediaPlayer for null treat it as gone.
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
	public boolean onCreateOptionsMenu(final Menu menu) {

		// The menu layout supplies the four item ids handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;

		final File dir1 = new File(Environment
				.getExternalStorageDirectory().toString()
				+ "/ElbeTro/Video/kendang_wadon.mp4");
		final File dir2 = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/ElbeTro/Rekaman/");
		final File dir3 = new File(Environment.getExternalStorageDirectory()
				.toString());
		switch (item.getItemId()) {

		case R.id.menu_download:

			// The message is shown only when the external storage path is neither a directory nor
			// present. In every other case the download screen opens.
			if ((!dir3.isDirectory()) && (!dir3.exists()))
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			else {
				final Intent dlM = new Intent(KendangWadon.this,
						DownloadManager.class);
				startActivity(dlM);
			}
			break;

		case R.id.menu_video:

			// The video is played only if kendang_wadon.mp4 is already in ElbeTro/Video. Player
			// receives only the file name, through the "name" extra.
			if ((dir1.exists())) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				final Intent MV = new Intent(KendangWadon.this,
						Player.class);
				MV.putExtra("name", "kendang_wadon.mp4");
				startActivity(MV);
			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(this, "Please go to video downloader",
						Toast.LENGTH_SHORT).show();

			}
			break;

		case R.id.menu_bantuan:

			final Intent Mb = new Intent(KendangWadon.this,
					Tutorial.class);
			startActivity(Mb);
			break;

		case R.id.menu_rekaman:

			// The same check is applied to the ElbeTro/Rekaman directory before the recordings
			// list opens.
			if ((!dir2.isDirectory()) && (!dir2.exists()))
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			else {
				final Intent MR = new Intent(KendangWadon.this,
						DaftarRekaman.class);
				startActivity(MR);
			}
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	/**
	 * Required by ButtonSprite.OnClickListener. The buttons here do their work in onAreaTouched
	 * overrides, so this stays empty.
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	}

	// ===========================================================
	// Method
	// ===========================================================
	private void toggle() {

		// The old source at 0,0 is removed first, so the new image takes the play sprite's spot in
		// the atlas and the two do not pile up.
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();

		this.mToggleBox = !this.mToggleBox;

		// Starting from true, the first call sets false and loads pause.png, and the next call
		// loads play.png again.
		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png"
						: "pause.png", 0, 0, 2, 1);

		// The completion listener is set again on every call. When playback ends it runs toggle,
		// so the icon returns to play. All callers reach this point only while mediaPlayer is
		// non-null.
		BukaRekaman.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(final MediaPlayer mp) {
						KendangWadon.this.toggle();

					}
				});
	}

	private void togglePukul() {
		// Same swap as toggle, for the stick atlas that k4 reads at 0,0.
		this.pukulBitmapTextureAtlas.clearTextureAtlasSources();

		this.mToggleBoxPukul = !this.mToggleBoxPukul;

		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.pukulBitmapTextureAtlas, this, this.mToggleBoxPukul ? "pukul_off.png"
						: "pukul_on.png", 0, 0, 2, 1);
	}
}
