/*
 * Runs a landscape instrument screen on AndEngine. Touching either of two pad areas plays one of
 * two loaded sounds and briefly shrinks the drawn pieces under it. A record button drives a
 * MediaRecorder that writes microphone audio to a file in the ElbeTro/Rekaman folder on external
 * storage, and stopping adds that file to the media store. The play, replay and open buttons
 * control the static player held in BukaRekaman, and toggle swaps the play/pause image to follow
 * it. The Mulai flag is shared by the record, stop, Back and destroy paths and tells them whether
 * a recorder is running that must be stopped.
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

public class CengcengGecek extends SimpleBaseGameActivity implements
		ButtonSprite.OnClickListener {

	/**
	 * 1 from a successful start until stopRecording, 0 otherwise; every stop path checks it first
	 * because MediaRecorder.stop throws on a recorder that is not recording.
	 */
	int Mulai;
	int Rekam;

	ButtonSprite buttonRec;
	ButtonSprite buttonStopRec;

	private Sprite cKiri;
	private Sprite cKanan;

	private Sound MP1, MP2;
	private Sprite mOpen;
	private Sprite mPlay;
	private Sprite mReplay;
	private Sprite c1;
	private Sprite c2;
	private Sprite c3;
	private Sprite c4;
	private Sprite c5;

	private Sprite mNamaInsrumen;

	private AnimatedSprite recAnim;

	/**
	 * Each startRecording makes a new instance and stopRecording releases it, because a released
	 * recorder cannot be used again.
	 */
	public MediaRecorder mrec = null;
	/**
	 * Created for each recording and cleared once it is registered; an empty file left by a failed
	 * start is used again.
	 */
	File audiofile;
	

	/**
	 * The scene is laid out in this 1024 by 600 space, and FillResolutionPolicy stretches it to
	 * fill the device screen.
	 */
	private static int CAMERA_WIDTH = 1024;
	private static int CAMERA_HEIGHT = 600;
	private static final String TAG = "SoundRecordingDemo";

	private ITextureRegion BRec, BPlay, BOpen, BReplay;
	private ITextureRegion G1, G2, BNamaInsrumen;
	private ITextureRegion Bg;

	private Camera camera;

	private Scene scene;

	private BitmapTextureAtlas bilahSuaraBitmapTextureAtlas;
	private BitmapTextureAtlas menuBitmapTextureAtlas;
	private BitmapTextureAtlas ppBitmapTextureAtlas;
	private BitmapTextureAtlas backgroundBitmapTextureAtlas;

	private BuildableBitmapTextureAtlas recAnimTextureAtlas;
	private TiledTextureRegion recAnimTextureRegion;

	@Override
	public EngineOptions onCreateEngineOptions() {

		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument asks for full screen, and the fixed landscape lock keeps the
		// hard-coded layout positions inside the camera.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				camera);

		// Sound is switched on here so the engine's SoundManager is ready for onCreateResources;
		// multitouch lets both pads be held at once.
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		return engineOptions;
	}

	@Override
	protected void onCreateResources() {

		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/");

		bilahSuaraBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 800, 800, TextureOptions.BILINEAR);
		// Both images go into one 800 by 800 texture, at x 0 and x 170, and the atlas is loaded
		// only after all its regions are placed.
		G1 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bilahSuaraBitmapTextureAtlas, this,
						"kopyak.png", 0, 0);
		G2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bilahSuaraBitmapTextureAtlas, this, "suara.png", 170,
				0);
		bilahSuaraBitmapTextureAtlas.load();

		menuBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		BRec = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuBitmapTextureAtlas, this, "rec.png", 0, 0);
		BReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuBitmapTextureAtlas, this, "replay.png", 0, 120);
		BOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuBitmapTextureAtlas, this, "open.png", 70, 0);
		BNamaInsrumen = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuBitmapTextureAtlas, this,
						"i_cengceng_g.png", 70, 60);
		menuBitmapTextureAtlas.load();

		ppBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 100, 150, TextureOptions.BILINEAR);
		BPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				ppBitmapTextureAtlas, this, "play.png", 0, 0);
		ppBitmapTextureAtlas.load();

		backgroundBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), 1030, 700, TextureOptions.BILINEAR);
		Bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				backgroundBitmapTextureAtlas, this, "bg_cengceng.png", 0, 0);
		backgroundBitmapTextureAtlas.load();

		// The record indicator image is split as 2 by 1 tiles; the buildable atlas packs it, and a
		// packing failure is only logged, which leaves this atlas unloaded.
		recAnimTextureAtlas = new BuildableBitmapTextureAtlas(
				getTextureManager(), 512, 256, TextureOptions.NEAREST);
		recAnimTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(recAnimTextureAtlas, this,
						"recstart.png", 2, 1);
		try {
			recAnimTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));
			recAnimTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}

		SoundFactory.setAssetBasePath("mfx/");

		// Each sound loads in its own try, so if one file fails only that field stays null and the
		// other still loads.
		try {
			this.MP1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "cengceng_g_l.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		try {
			this.MP2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "cengceng_g_r.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	protected Scene onCreateScene() {

		// FPSLogger writes the measured frame rate to the log from time to time.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		scene = new Scene();

		Sprite spriteBG = new Sprite(0, 0, Bg,
				getVertexBufferObjectManager());
		SpriteBackground bg = new SpriteBackground(spriteBG);
		scene.setBackground(bg);

		// Record Button
		buttonRec = new ButtonSprite(826, 2, BRec,
				mEngine.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Acts only on finger down and only when no recorder is running, so a second touch
				// cannot start a second recorder; the buttons swap only after startRecording
				// returns, so on failure the record button stays shown.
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

		// Stop Record Button
		buttonStopRec = new ButtonSprite(887, 2, BRec,
				mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Any touch down resets the buttons and indicator, but the recorder is stopped and
				// its file registered only when Mulai shows one is running.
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
		// Hidden at first; the record and stop buttons are shown one at a time, swapped by their
		// own touch handlers.
		buttonStopRec.setVisible(false);

		mNamaInsrumen = new Sprite(396, 7, BNamaInsrumen,
				getVertexBufferObjectManager());
		scene.attachChild(mNamaInsrumen);

		// Open Button
		mOpen = new Sprite(114, 4, BOpen, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Opens BukaRekaman first, then pauses the shared player if it is playing and
				// flips the icon back to play.
				if (pTouchEvent.isActionDown()) {
					Intent BR = new Intent(CengcengGecek.this,
							BukaRekaman.class);
					startActivity(BR);
					if (BukaRekaman.mediaPlayer != null && BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						toggle();
					} 
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

			}
		};
		scene.attachChild(mOpen);
		scene.registerTouchArea(mOpen);

		// Play Button
		mPlay = new Sprite(181, 4, BPlay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Does nothing until BukaRekaman has a static player; each branch changes playback
				// and then calls toggle so the icon follows the new state.
				if (pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) {
					if (BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.pause();
						toggle();
					} else if (!BukaRekaman.mediaPlayer.isPlaying()) {
						BukaRekaman.mediaPlayer.start();
						toggle();
					}
				}
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		scene.attachChild(mPlay);
		scene.registerTouchArea(mPlay);

		// Replay Button
		mReplay = new Sprite(244, 4, BReplay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// While playing it rewinds and keeps playing, so the pause icon already shown
				// stays and toggle is not called; when not playing it starts from 0 and flips the
				// icon to pause.
				if (pTouchEvent.isActionDown() && BukaRekaman.mediaPlayer != null) {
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
				return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		scene.attachChild(mReplay);
		scene.registerTouchArea(mReplay);
		
		// Five copies of one piece image: c1 and c3 form the left column, c2 and c4 the right, and
		// c5 sits in the middle, so both pads move it.
		c1 = new Sprite(330, 180, G1, getVertexBufferObjectManager());
		scene.attachChild(c1);
		c2 = new Sprite(554, 180, G1, getVertexBufferObjectManager());
		scene.attachChild(c2);
		c3 = new Sprite(330, 370, G1, getVertexBufferObjectManager());
		scene.attachChild(c3);
		c4 = new Sprite(554, 370, G1, getVertexBufferObjectManager());
		scene.attachChild(c4);
		c5 = new Sprite(442, 274, G1, getVertexBufferObjectManager());
		scene.attachChild(c5);

		// Tombol pencet cengceng kiri
		cKiri = new Sprite(332, 170, G2, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Down shrinks the left pieces and the middle one to 95 percent and plays MP1
				// once; move keeps them shrunk; up and any other action, such as a cancel, return
				// them to full size. Returning true keeps this area's later events.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					c1.setScale(0.95f);
					c3.setScale(0.95f);
					c5.setScale(0.95f);
					MP1.play();
					break;
				case TouchEvent.ACTION_UP:
					c1.setScale(1.0f);
					c3.setScale(1.0f);
					c5.setScale(1.0f);
					break;
				case TouchEvent.ACTION_MOVE:
					c1.setScale(0.95f);
					c3.setScale(0.95f);
					c5.setScale(0.95f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						c1.setScale(1.0f);
						c3.setScale(1.0f);
						c5.setScale(1.0f);
					}
				}

				return true;
			}

		};
		scene.attachChild(cKiri);
		scene.registerTouchArea(cKiri);

		// Tombol pencet cengceng kanan
		cKanan = new Sprite(524, 170, G2, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Mirrors the left pad using c2, c4, the shared c5 and MP2; since c5 belongs to
				// both pads, releasing either one restores c5 even while the other is still held.
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					c2.setScale(0.95f);
					c4.setScale(0.95f);
					c5.setScale(0.95f);
					MP2.play();
					break;
				case TouchEvent.ACTION_UP:
					c2.setScale(1.0f);
					c4.setScale(1.0f);
					c5.setScale(1.0f);
					break;
				case TouchEvent.ACTION_MOVE:
					c2.setScale(0.95f);
					c4.setScale(0.95f);
					c5.setScale(0.95f);
					break;
				default:
					if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
						c2.setScale(1.0f);
						c4.setScale(1.0f);
						c5.setScale(1.0f);
					}
				}
				return true;
			}

		};
		scene.attachChild(cKanan);
		scene.registerTouchArea(cKanan);

		// Centred across the width at 1024 / 2 - 74 = 438 and placed at y 275 + 277 = 552. Each of
		// the two frames shows for 100 ms, one blink cycle every 200 ms, and it keeps animating
		// while hidden.
		recAnim = new AnimatedSprite(CAMERA_WIDTH / 2 - 74, 275 + 277, recAnimTextureRegion,
				getVertexBufferObjectManager());
		recAnim.animate(100);
		scene.attachChild(recAnim);
		recAnim.setVisible(false);

		// A touch that starts on an area keeps sending its move and up events to that area after
		// the finger slides off, so a pad can still restore its pieces on release.
		this.scene.setTouchAreaBindingOnActionDownEnabled(true);
		return scene;
	}

	/**
	 * Needs the audiofile set by startRecording, so it runs only after stopRecording. The title is
	 * "record" followed by the file name, and DATE_ADDED is in seconds, e.g. 5,500 ms gives 5. The
	 * Uri returned by insert is then broadcast for a media scan.
	 */
	protected void processaudiofile() {
		ContentValues values = new ContentValues(4);
		long current = System.currentTimeMillis();
		values.put(MediaStore.Audio.Media.TITLE, "record"
				+ audiofile.getName());
		values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
		values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
		values.put(MediaStore.Audio.Media.DATA, audiofile.getAbsolutePath());
		ContentResolver contentResolver = getContentResolver();

		Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		Uri newUri = contentResolver.insert(base, values);

		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,newUri));
		// The next recording gets a file of its own.
		audiofile = null;
	}

	// Method untuk memulai merekam
	protected void startRecording() throws IOException {

		mrec = new MediaRecorder();
		// MediaRecorder needs this order: source, output format, encoder, output file, then
		// prepare and start; calls out of this order throw IllegalStateException.
		mrec.setAudioSource(MediaRecorder.AudioSource.MIC);
		mrec.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mrec.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mrec.setOutputFile(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");
		// Reuses a file left by an earlier start that failed after the file was made; otherwise
		// makes a new one. createTempFile names it from the prefix, a generated number and the
		// suffix, e.g. Cengceng Gecek-1234.mp3, so recordings do not overwrite each other.
		if (audiofile == null) {

			File sampleDir = new File(Environment
					.getExternalStorageDirectory().toString()
					+ "/ElbeTro/Rekaman/");
			// mkdirs makes the whole path if it is missing; its result is not checked, and
			// createTempFile fails if the folder still does not exist.
			sampleDir.mkdirs();
			try {
				audiofile = File.createTempFile("Cengceng Gecek-", ".mp3",
						sampleDir);

			} catch (IOException e) {
				Log.e(TAG, "sdcard access error");
				// On this failure the error is passed on and Mulai stays 0, so neither stop nor
				// Back will try to stop the recorder.
				throw e;
			}
		}

		mrec.setOutputFile(audiofile.getAbsolutePath());
		mrec.prepare();
		mrec.start();
		// Set only after start returns, so a failure in prepare or start leaves it 0.
		Mulai = 1;
	}

	// Method untuk menghentikan rekaman
	protected void stopRecording() {
		// Release frees the microphone and the recorder's native resources, and this instance is
		// not used again.
		mrec.stop();
		mrec.release();
		Mulai = 0;
	}

	// Method ketika menekan tombol "Back"
	@Override
	public void onBackPressed() {

		// Stops the recorder without calling processaudiofile, so a recording ended by Back is not
		// added to the media store here.
		if (Mulai == 1) {
			stopRecording();
		}
		
		// Stops and releases the player shared through BukaRekaman and clears the static field, so
		// the play and replay checks see no player afterwards.
		if (BukaRekaman.mediaPlayer != null){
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// These are the expected video file, the recordings folder and the storage root, each
		// checked before its screen opens.
		File dir1 = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Video/cengceng_gecek.mp4");
		File dir2 = new File(Environment.getExternalStorageDirectory()
				.toString() + "/ElbeTro/Rekaman/");
		File dir3 = new File(Environment.getExternalStorageDirectory()
				.toString());
		boolean handled = false;

		switch (item.getItemId()) {
		case R.id.menu_bantuan:
			Intent Mb = new Intent(this, Tutorial.class);
			startActivity(Mb);
			handled = true;
			break;

		case R.id.menu_video:
			if (dir1.exists()) {
				Toast.makeText(this, "Playing Video", Toast.LENGTH_SHORT).show();
				Intent MV = new Intent(this, Player.class);
				// The player receives only the file name, through the name extra.
				MV.putExtra("name", "cengceng_gecek.mp4");
				startActivity(MV);
			} else {
				Toast.makeText(this, "Video not available", Toast.LENGTH_SHORT)
						.show();
				Toast.makeText(this, "Please go to video downloader",
						Toast.LENGTH_SHORT).show();
			}
			handled = true;
			break;

		case R.id.menu_rekaman:
			if (dir2.isDirectory() || dir2.exists()) {
				Intent MR = new Intent(this, DaftarRekaman.class);
				startActivity(MR);
			} else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			}
			handled = true;
			break;

		case R.id.menu_download:
			if (dir3.isDirectory() || dir3.exists()) {
				Intent dlM = new Intent(this, DownloadManager.class);
				startActivity(dlM);
			} else {
				Toast.makeText(this, "SD Card not inserted", Toast.LENGTH_SHORT)
						.show();
			}
			handled = true;
			break;
		}

		// Any item id not matched above goes to the base class.
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * The buttons here handle touches in their own onAreaTouched overrides, so this listener does
	 * nothing.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

	}

	/**
	 * true while the play image is shown; toggle flips it.
	 */
	private boolean mToggleBox = true;

	/**
	 * Clears the play atlas and puts play.png or pause.png at its origin, where the BPlay region
	 * used by mPlay reads. It then sets a completion listener on the shared player that calls
	 * toggle again, so the icon turns back to play when the track ends. It requires
	 * BukaRekaman.mediaPlayer to be non-null.
	 */
	private void toggle() {

		ppBitmapTextureAtlas.clearTextureAtlasSources();

		this.mToggleBox = !this.mToggleBox;

		BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(ppBitmapTextureAtlas,
						this, mToggleBox ? "play.png" : "pause.png", 0, 0, 2, 1);

		BukaRekaman.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				toggle();
			}			
		});
	}
}
