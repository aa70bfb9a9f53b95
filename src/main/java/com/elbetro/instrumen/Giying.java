/*
 * Shows a ten-bar struck instrument in a fixed 1024 by 600 landscape scene: touching a bar plays
 * its sound, and touching the bar's damping strips stops it. It also records the microphone to a
 * file and controls playback of a chosen recording. The engine calls onCreateEngineOptions, then
 * onCreateResources to load every texture atlas and the ten sounds, then onCreateScene, which
 * builds the controls and calls addBilah once per bar. Recording state lives in mrec, audiofile
 * and Mulai: startRecording opens a recorder, stopRecording closes it, and processaudiofile
 * registers the finished file with the media store. Playback goes through the static
 * BukaRekaman.mediaPlayer shared with other screens, and toggle swaps the play/pause image in step
 * with that player.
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

/**
 * Game activity that owns the scene, the recorder and the play/pause image; every touch handler is
 * an anonymous sprite subclass that reaches back into it through Giying.this.
 */
public class Giying extends SimpleBaseGameActivity implements ButtonSprite.OnClickListener
{
	/**
	 * Logical scene size; FillResolutionPolicy stretches it over the whole screen, so every
	 * hard-coded coordinate below is in this 1024 by 600 space, and bar heights are worked out
	 * from CAMERA_HEIGHT / 2 = 300.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	private BitmapTextureAtlas bilahDiamBitmapTextureAtlas;
	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;
	/**
	 * Images for the ten striking areas in bar order; G1a to G10a on the next line are the
	 * matching damping-strip images.
	 */
	private ITextureRegion G1, G2, G3, G4, G5, G6, G7, G8, G9, G10;
	private ITextureRegion G1a, G2a, G3a, G4a, G5a, G6a, G7a, G8a, G9a, G10a;
	private ITextureRegion BRec, BReplay, BOpen, BPlay, BNamaInsrumen, Bg, aTali,
			bTali;
	private Camera camera;
	private static final String TAG = "SoundRecordingDemo";
	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;
	/**
	 * One sound per bar; a field stays null if its asset failed to load in onCreateResources.
	 */
	private Sound MP1, MP2, MP3, MP4, MP5, MP6, MP7, MP8, MP9, MP10;
	private AnimatedSprite recAnim;
	ButtonSprite buttonRec, buttonStopRec;
	/**
	 * True while play.png is in ppBitmapTextureAtlas and false while pause.png is; each toggle
	 * call flips it.
	 */
	private boolean mToggleBox = true;
	private Sprite mOpen, mPlay, mReplay, mNamaInsrumen, mTali, bilah1, bilah2;
	/**
	 * Recorder of the current take; replaced on each start, and released but not cleared on stop.
	 */
	public MediaRecorder mrec = null;
	/**
	 * Mulai is 1 from a successful startRecording until stopRecording and 0 otherwise; every stop
	 * path checks it first, because stopping a recorder that never started throws.
	 */
	int Rekam, Mulai;
	/**
	 * Output file of the current take; null means startRecording creates a new temp file, and
	 * processaudiofile sets it back to null.
	 */
	File audiofile;
	private Scene scene;
	/**
	 * Gap in pixels between bars, set to 11 in onCreateScene and used in each bar's x position.
	 */
	private Integer space;

	/**
	 * Sets up a fixed landscape camera of CAMERA_WIDTH by CAMERA_HEIGHT; the engine calls this
	 * before onCreateResources.
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), this.camera);
		// Sound must be enabled here for the engine's sound manager used in onCreateResources to
		// be available; multi-touch lets several bars be struck at once.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		return engineOptions;
	}

	/**
	 * Loads the textures atlas by atlas and then the sounds; onCreateScene relies on every region
	 * and sound field set here.
	 */
	@Override
	protected void onCreateResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); // folder gambar
		// GAMBAR BILAH

		this.bilahDiamBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 2000, 2000, TextureOptions.BILINEAR); // Ukuran loading gambar bilah diam
		// Idle bar images sit in 100-pixel columns, with a second row starting at 370:
		// odd-numbered bars take the top row and even ones the bottom. Each image must fit in 100
		// by 370, or it overlaps its neighbour in the atlas.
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
		this.bilahDiamBitmapTextureAtlas.load();

		this.bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR); // Ukuran loading gambar bilah suara
		// Same column layout as the idle images, but with rows 160 pixels apart, so each damping
		// image must fit in 100 by 160.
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

		// GAMBAR MENU
		this.menuBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		// Menu images share one atlas: rec and replay are stacked in the first column, and open
		// and the instrument name are in a column starting at x 70.
		this.BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		this.BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		this.BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "open.png", 70, 0);
		this.BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.menuBitmapTextureAtlas, this, "i_giying.png", 70, 60);
		this.menuBitmapTextureAtlas.load();

		// GAMBAR PLAY PAUSE
		this.ppBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		// Play sits alone at (0, 0) in a small atlas because toggle later clears this atlas and
		// puts play.png or pause.png in that same spot.
		this.BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.ppBitmapTextureAtlas, this, "play.png", 0, 0);
		this.ppBitmapTextureAtlas.load();
		// GAMBAR BACKGROUND
		this.backgroundBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1030, 750, TextureOptions.BILINEAR); // Ukuran loading gambar background
		// The background fills the first 600 rows, matching CAMERA_HEIGHT; the two rope images sit
		// below it at rows 601 and 662.
		this.Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bg_gangsa.png", 0, 0);
		this.aTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "atas.png", 0, 601);
		this.bTali = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.backgroundBitmapTextureAtlas, this, "bawah.png", 0, 662);
		this.backgroundBitmapTextureAtlas.load();

		// GAMBAR ANIMASI REC
		this.recAnimTextureAtlas = new BuildableBitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.NEAREST);
		// recstart.png is cut into two equal frames side by side; the buildable atlas chooses the
		// position itself, so none is given here.
		this.recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.recAnimTextureAtlas, this, "recstart.png", 2, 1);

		try
		{
			// The builder must run before load. If building throws, the error is only logged and
			// load is skipped, so the recording animation has no uploaded texture.
			this.recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 1));
			this.recAnimTextureAtlas.load();
		}
		catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e)
		{
			Debug.e(e);
		}
		// Each sound loads in its own try block, so a missing or unreadable file leaves only that
		// field null while the rest still load.
		SoundFactory.setAssetBasePath("mfx/"); // folder suara
		try
		{
			this.MP1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying1.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying2.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying3.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP4 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying4.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP5 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying5.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP6 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying6.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP7 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying7.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP8 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying8.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP9 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying9.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		try
		{
			this.MP10 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "giying10.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
	}

	/**
	 * Builds the scene in drawing order: background, record and playback controls, the ten bars,
	 * the ropes, and the hidden recording animation.
	 */
	@Override
	protected Scene onCreateScene()
	{
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// JARAK ANTAR BILAH
		this.space = 11;

		// addBilah attaches to this field, so it must be set before any bar is added.
		this.scene = new Scene();

		// BACKGROUND
		final Sprite spriteBG = new Sprite(0, 0, this.Bg, this.getVertexBufferObjectManager());
		// The background is drawn behind every attached child and takes no touches.
		final SpriteBackground bg = new SpriteBackground(spriteBG);
		this.scene.setBackground(bg);

		// TOMBOL REC
		this.buttonRec = new ButtonSprite(826, 2, this.BRec, this.mEngine.getVertexBufferObjectManager())
			{
				// Record button at (826, 2).
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// The Mulai == 0 check stops a second press from opening another recorder
					// while one runs. Rekam and the visibility swap happen only after
					// startRecording returns, so a failed start leaves the record button showing.
					if (pTouchEvent.isActionDown() && Giying.this.Mulai == 0)
					{
						try
						{
							Giying.this.startRecording();
							Giying.this.Rekam = 1;
							Giying.this.buttonRec.setVisible(false);
							Giying.this.buttonStopRec.setVisible(true);
							Giying.this.recAnim.setVisible(true);
						}
						catch (final Exception e)
						{
							e.printStackTrace();
							// mrec is created on the first line of startRecording, so after a
							// later failure it holds that half-set-up recorder, which is released
							// here.
							Giying.this.mrec.release();
						}
					}
					// Passing the event on lets ButtonSprite update its pressed state.
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
		this.scene.attachChild(this.buttonRec);
		this.scene.registerTouchArea(this.buttonRec);

		// TOMBOL STOP REC
		this.buttonStopRec = new ButtonSprite(887, 2, this.BRec, this.mEngine.getVertexBufferObjectManager())
			{
				// The stop button reuses the record image and sits 61 pixels to its right; it
				// starts hidden, and the two buttons swap visibility on each start and stop.
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pTouchEvent.isActionDown())
					{
						Giying.this.buttonRec.setVisible(true);
						Giying.this.buttonStopRec.setVisible(false);
						Giying.this.recAnim.setVisible(false);
						Giying.this.Rekam = 0;
						// The UI always resets, but the recorder is stopped and the file
						// registered only while a take is running; processaudiofile needs the
						// audiofile that startRecording set.
						if (Giying.this.Mulai == 1)
						{
							Giying.this.stopRecording();
							Giying.this.processaudiofile();
						}
					}
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
		this.scene.attachChild(this.buttonStopRec);
		this.scene.registerTouchArea(this.buttonStopRec);
		this.buttonStopRec.setVisible(false);

		// NAMA INSTRUMEN
		this.mNamaInsrumen = new Sprite(CAMERA_WIDTH / 2 - 64, 7, this.BNamaInsrumen, this.getVertexBufferObjectManager());
		// The name image is placed at x 1024 / 2 - 64 = 448, so it is centred if the image is 128
		// pixels wide.
		this.scene.attachChild(this.mNamaInsrumen);

		// TOMBOL OPEN
		this.mOpen = new Sprite(114, 4, this.BOpen, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Opens the recordings screen and, if the shared player is playing, pauses it and
				// flips the image to match. startActivity returns at once, so this check sees the
				// player as it was before that screen opens.
				if (pTouchEvent.isActionDown())
				{
					final Intent BR = new Intent(Giying.this, BukaRekaman.class);
					startActivity(BR);
					if (BukaRekaman.mediaPlayer != null)
					{
						if (BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.pause();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mOpen);
		this.scene.registerTouchArea(this.mOpen);

		// TOMBOL PLAY/ PAUSE
		this.mPlay = new Sprite(181, 4, this.BPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pTouchEvent.isActionDown())
					{
						// Nothing happens while the shared player is null. Each branch changes
						// playback and then calls toggle, keeping the image in step with the
						// player's state.
						if (BukaRekaman.mediaPlayer != null)
						{
							if (BukaRekaman.mediaPlayer.isPlaying())
							{
								BukaRekaman.mediaPlayer.pause();
								toggle();
							}
							else
							{
								if (!BukaRekaman.mediaPlayer.isPlaying())
								{
									BukaRekaman.mediaPlayer.start();
									toggle();
								}
							}
						}
					}
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
		this.scene.attachChild(this.mPlay);
		this.scene.registerTouchArea(this.mPlay);

		// TOMBOL REPLAY
		this.mReplay = new Sprite(244, 4, this.BReplay, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pTouchEvent.isActionDown())
				{
					if (BukaRekaman.mediaPlayer != null)
					{
						// While playing, it restarts from zero without toggle, since the image
						// already shows the playing state. Otherwise it seeks to zero, starts, and
						// toggles so the image follows.
						if (BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.pause();
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
						}
						else if (!BukaRekaman.mediaPlayer.isPlaying())
						{
							BukaRekaman.mediaPlayer.seekTo(0);
							BukaRekaman.mediaPlayer.start();
							toggle();
						}
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.scene.attachChild(this.mReplay);
		this.scene.registerTouchArea(this.mReplay);

		// i is the one-based bar index, and each bar's x is space * i plus the hand-written widths
		// of the bars before it. Bar 1 uses space alone, the same 11 as 11 * 1; its striking area
		// and upper strip share (11, 300 - 184 = 116), and its lower strip goes to y 300 + 184 -
		// 98 = 386.
		Integer i = 1;

		// BILAH 1
		this.addBilah(this.bilah1, this.space, CAMERA_HEIGHT / 2 - 184, this.G1, this.bilah2, this.space, CAMERA_HEIGHT / 2 - 184, CAMERA_HEIGHT / 2 + 184 - 98,
				this.G1a, this.MP1);

		// For bar 2, x = 11 * 2 + 95 = 117; the height step drops from 184 to 182, so bars get
		// shorter toward the right.
		i++;
		// BILAH 2
		this.addBilah(this.bilah1, this.space * i + 95, CAMERA_HEIGHT / 2 - 182, this.G2, this.bilah2, this.space * i + 95, CAMERA_HEIGHT / 2 - 182,
				CAMERA_HEIGHT / 2 + 182 - 94, this.G2a, this.MP2);
		// For bar 3, x = 11 * 3 + 95 + 95 = 223.
		i++;
		// BILAH 3
		this.addBilah(this.bilah1, this.space * i + 95 + 95, CAMERA_HEIGHT / 2 - 179, this.G3, this.bilah2, this.space * i + 95 + 95, CAMERA_HEIGHT / 2 - 179,
				CAMERA_HEIGHT / 2 + 179 - 94, this.G3a, this.MP3);
		i++;
		// BILAH 4
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94, CAMERA_HEIGHT / 2 - 177, this.G4, this.bilah2, this.space * i + 95 + 95 + 94, CAMERA_HEIGHT / 2 - 177,
				CAMERA_HEIGHT / 2 + 177 - 89, this.G4a, this.MP4);
		i++;
		// BILAH 5
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93, CAMERA_HEIGHT / 2 - 174, this.G5, this.bilah2, this.space * i + 95 + 95 + 94 + 93,
				CAMERA_HEIGHT / 2 - 174, CAMERA_HEIGHT / 2 + 174 - 88, this.G5a, this.MP5);
		i++;
		// BILAH 6
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93 + 92, CAMERA_HEIGHT / 2 - 172, this.G6, this.bilah2, this.space * i + 95 + 95 + 94 + 93 + 92,
				CAMERA_HEIGHT / 2 - 172, CAMERA_HEIGHT / 2 + 172 - 87, this.G6a, this.MP6);
		i++;
		// BILAH 7
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93 + 92 + 93, CAMERA_HEIGHT / 2 - 169, this.G7, this.bilah2, this.space * i + 95 + 95 + 94 + 93 + 92
				+ 93, CAMERA_HEIGHT / 2 - 169, CAMERA_HEIGHT / 2 + 169 - 87, this.G7a, this.MP7);
		i++;
		// BILAH 8
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93 + 92 + 93 + 90, CAMERA_HEIGHT / 2 - 167, this.G8, this.bilah2, this.space * i + 95 + 95 + 94 + 93 + 92
				+ 93 + 90, CAMERA_HEIGHT / 2 - 167, CAMERA_HEIGHT / 2 + 167 - 86, this.G8a, this.MP8);
		i++;
		// BILAH 9
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93 + 92 + 93 + 91 + 87, CAMERA_HEIGHT / 2 - 164, this.G9, this.bilah2, this.space * i + 95 + 95 + 94 + 93
				+ 92 + 93 + 91 + 87, CAMERA_HEIGHT / 2 - 164, CAMERA_HEIGHT / 2 + 164 - 84, this.G9a, this.MP9);
		// For bar 10, x = 11 * 10 + 825 = 935, with its striking area at y 300 - 162 = 138 and its
		// lower strip at 300 + 162 - 81 = 381.
		i++;
		// BILAH 10
		this.addBilah(this.bilah1, this.space * i + 95 + 95 + 94 + 93 + 92 + 93 + 91 + 89 + 83, CAMERA_HEIGHT / 2 - 162, this.G10, this.bilah2, this.space * i + 95 + 95 + 94
				+ 93 + 92 + 93 + 91 + 89 + 83, CAMERA_HEIGHT / 2 - 162, CAMERA_HEIGHT / 2 + 162 - 81, this.G10a, this.MP10);
		i++;

		// TALI 1
		this.mTali = new Sprite(0, 184, this.aTali, this.getVertexBufferObjectManager());
		// The ropes are attached after the bars, so they draw over them at y 184 and 368; mTali
		// ends up holding the lower one.
		this.scene.attachChild(this.mTali);

		// TALI 2
		this.mTali = new Sprite(0, 368, this.bTali, this.getVertexBufferObjectManager());
		this.scene.attachChild(this.mTali);

		// ANIMASI TOMBOL REC
		this.recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 552, this.recAnimTextureRegion, this.getVertexBufferObjectManager());
		// animate(100) shows each of the two frames for 100 ms in a loop; recording only changes
		// the sprite's visibility.
		this.recAnim.animate(100);
		this.scene.attachChild(this.recAnim);
		this.recAnim.setVisible(false);

		// With binding on, a touch that starts on an area keeps sending its move and up events to
		// that area, so a bar released past its edge still returns to full scale.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		return this.scene;
	}

	/**
	 * Draws one bar: a struck area at (x, y) using G, and two damping areas using GSuara at (x2, y1)
	 * and (x2, y2). Assigning bilah1 and bilah2 only changes the local parameters, so the caller's
	 * fields stay as they were. Each sprite stays reachable only through the scene.
	 */
	private void addBilah(Sprite bilah1, final int x, final int y, final ITextureRegion G, Sprite bilah2, final int x2, final int y1, final int y2, final ITextureRegion GSuara, final Sound MP1)
	{
		// Both damping strips use the damping image and stop this bar's sound on down and on up;
		// returning true consumes every event they receive.
		bilah1 = new Sprite(x2, y1, GSuara, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						MP1.stop();
						break;
					case TouchEvent.ACTION_UP:
						MP1.stop();
						break;
				}
				return true;
			}
		};
		this.scene.attachChild(bilah1);
		this.scene.registerTouchArea(bilah1);
		bilah2 = new Sprite(x2, y2, GSuara, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
					case TouchEvent.ACTION_DOWN:
						MP1.stop();
						break;
					case TouchEvent.ACTION_UP:
						MP1.stop();
						break;
				}
				return true;
			}
		};
		this.scene.attachChild(bilah2);
		this.scene.registerTouchArea(bilah2);
		// The striking area is attached last, so it draws over the upper damping strip that shares
		// its top-left corner.
		final Sprite SBilah = new Sprite(x, y, G, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				switch (pSceneTouchEvent.getAction())
				{
					// Down shrinks the area to 95% and plays the bar's sound, and move keeps it
					// shrunk.
					case TouchEvent.ACTION_DOWN:
						this.setScale(0.95f);
						MP1.play();
						break;
					case TouchEvent.ACTION_MOVE:
						this.setScale(0.95f);
						break;
					// Up, and every action other than down and move, ends in the default branch
					// and restores full scale.
					case TouchEvent.ACTION_UP:
						this.setScale(1.0f);
					default:
						if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
						{
							this.setScale(1.0f);
						}
				}
				return true;
			}
		};
		this.scene.attachChild(SBilah);
		this.scene.registerTouchArea(SBilah);
	}

	/**
	 * Registers the finished take in the media store's external audio table, then asks the media
	 * scanner to scan the returned content URI. It reads audiofile, so it must run after
	 * stopRecording and before the next startRecording.
	 */
	protected void processaudiofile()
	{
		final ContentValues values = new ContentValues(4);
		final long current = System.currentTimeMillis();
		values.put(MediaStore.MediaColumns.TITLE, "record" + this.audiofile.getName());
		// DATE_ADDED is in seconds: 12,345 ms gives 12.
		values.put(MediaStore.MediaColumns.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.MediaColumns.DATA, this.audiofile.getAbsolutePath());
		final ContentResolver contentResolver = this.getContentResolver();

		final Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		final Uri newUri = contentResolver.insert(base, values);

		this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
		// The next recording gets a file of its own.
		this.audiofile = null;
	}

	/**
	 * Configures the recorder in the order MediaRecorder requires (source, output format, encoder,
	 * output file), then calls prepare and start; it can throw IOException to the record button's
	 * handler.
	 */
	protected void startRecording() throws IOException
	{
		this.mrec = new MediaRecorder();
		this.mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		this.mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		this.mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		this.mrec.setOutputFile(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");

		// LOKASI PENYIMPANAN FILE
		if (this.audiofile == null)
		{
			// A new file is made only when no take file is pending. mkdirs leaves an existing
			// folder as it is, and createTempFile adds a unique middle part after the Giying-
			// prefix.
			final File sampleDir = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
			sampleDir.mkdirs();
			try
			{
				this.audiofile = File.createTempFile("Giying-", ".mp3", sampleDir);
			}
			catch (final IOException e)
			{
				Log.e(TAG, "sdcard access error");
				// Rethrown after logging, so the record button's catch releases the recorder and
				// the UI stays idle.
				throw e;
			}
		}

		this.mrec.setOutputFile(this.audiofile.getAbsolutePath());
		this.mrec.prepare();
		this.mrec.start();
		// Mulai is set only after start returns, so a failed prepare or start leaves it at 0.
		this.Mulai = 1;
	}

	/**
	 * Requires Mulai to be 1, and every caller checks this; mrec keeps pointing at the released
	 * recorder until the next startRecording replaces it.
	 */
	protected void stopRecording()
	{
		// Stop recording and release recorder
		this.mrec.stop();
		this.mrec.release();
		this.Mulai = 0;
	}

	/**
	 * Stops any running take without calling processaudiofile, so a take cut off by Back stays as
	 * a file but is not added to the media store. It then releases the shared player and sets it
	 * to null, so other screens see it is gone.
	 */
	@Override
	public void onBackPressed()
	{

		if (this.Mulai == 1)
		{
			this.stopRecording();
		}

		// Close BukaRekaman player
		if (BukaRekaman.mediaPlayer != null)
		{
			if (BukaRekaman.mediaPlayer.isPlaying())
			{
				BukaRekaman.mediaPlayer.stop();
			}
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer = null;
		}

		// Close Activity
		super.onBackPressed();
		this.finish();

	}

	/**
	 * Releases only the recorder; the shared player is released only in onBackPressed.
	 */
	@Override
	protected void onDestroy()
	{
		// Back stops a recording itself; leaving any other way stops it here.
		if (this.Mulai == 1)
		{
			this.stopRecording();
		}
		super.onDestroy();
	}

	/**
	 * Menu items come from R.layout.menu; returning true shows the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		this.getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	/**
	 * Each item opens another screen only if its file or folder exists on external storage, and
	 * otherwise shows a toast; ids this switch does not handle go to the superclass, whose result
	 * is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean result = true;
		final File dir1 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/giying.mp4");
		final File dir2 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
		final File dir3 = new File(Environment.getExternalStorageDirectory().toString());
		switch (item.getItemId())
		{
			case R.id.menu_download:
				// The storage-root check guards the downloader screen.
				if (dir3.isDirectory() || dir3.exists())
				{
					final Intent dlM = new Intent(this, DownloadManager.class);
					startActivity(dlM);
					break;
				}
				else
				{
					Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
					break;
				}
			case R.id.menu_rekaman:
				if (dir2.isDirectory() || dir2.exists())
				{
					final Intent MR = new Intent(this, DaftarRekaman.class);
					this.startActivity(MR);
					break;
				}
				else
				{
					Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT).show();
					break;
				}
			case R.id.menu_bantuan:
				final Intent Mb = new Intent(this, Tutorial.class);
				this.startActivity(Mb);
				break;
			case R.id.menu_video:
				// The video is looked up at a fixed path under ElbeTro/Video, and Player receives
				// only the file name through the "name" extra.
				if (dir1.exists())
				{
					Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
					final Intent MV = new Intent(this, Player.class);
					MV.putExtra("name", "giying.mp4");
					this.startActivity(MV);
					break;
				}
				else
				{
					Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT).show();
					Toast.makeText(this, "Please go to video downloader", Toast.LENGTH_SHORT).show();
					break;
				}
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;

	}

	/**
	 * Does nothing: the buttons here react in their own onAreaTouched overrides and are built
	 * without this listener.
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{

	}

	/**
	 * Swaps the image by clearing the play/pause atlas and placing the other image at (0, 0), the
	 * area BPlay covers, as two tiles; the returned region is not kept. It also sets a completion
	 * listener that toggles again when playback ends, so it needs a non-null
	 * BukaRekaman.mediaPlayer, and each touch handler that calls it checks that first.
	 */
	private void toggle()
	{
		this.ppBitmapTextureAtlas.clearTextureAtlasSources();
		this.mToggleBox = !this.mToggleBox;

		BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.ppBitmapTextureAtlas, this, this.mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);
		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(final MediaPlayer arg0)
			{
				toggle();
			}
		});
	}
}
