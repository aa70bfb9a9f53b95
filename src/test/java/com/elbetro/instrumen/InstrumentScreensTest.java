/*
 * Touches each of the 18 engine screens through its content view in scene coordinates and reads
 * its state by reflection: the engine, scene, named sprites and the recorder. Three tables drive
 * the loops, with entries written as "x,y sound". Plays are checked by cache path on the shadow
 * SoundPool. Stops are checked in StopRecordingSoundPool.stopped, a static list cleared before
 * each test. Recording tests remove the MediaStore provider so the inserts are kept and can be
 * read.
 */
package com.elbetro.instrumen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;

import com.elbetro.Host;
import com.elbetro.R;
import com.elbetro.rekaman.DaftarRekaman;
import com.elbetro.video.DownloadManager;
import com.elbetro.video.Player;

import java.io.File;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 18 instrument screens, each touched through its content view as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StopRecordingSoundPool.class)
public class InstrumentScreensTest {

	/** Each screen, then its bars and pads: a point on it in scene coordinates and its sound. */
	private static final Object[][] BARS = {
		{Bende.class, "352,135 bende"},
		{Calung.class, "204,111 calung1", "336,115 calung2", "464,115 calung3", "596,119 calung4", "724,123 calung5"},
		{CengcengGecek.class, "360,199 cengceng_g_l", "552,199 cengceng_g_r"},
		{CengcengKopyak.class, "128,147 cengceng_k_l", "560,147 cengceng_k_r"},
		{Giying.class, "40,147 giying1", "148,147 giying2", "252,151 giying3", "356,151 giying4", "460,155 giying5",
				"564,159 giying6", "668,159 giying7", "768,163 giying8", "868,167 giying9", "964,167 giying10"},
		{Gong.class, "352,115 gong"},
		{Jegogan.class, "204,111 jegog1", "336,115 jegog2", "464,115 jegog3", "596,119 jegog4", "724,123 jegog5"},
		{Kajar.class, "380,159 kajar"},
		{Kantil.class, "40,147 kantil1", "148,147 kantil2", "252,151 kantil3", "356,151 kantil4", "460,155 kantil5",
				"564,159 kantil6", "668,159 kantil7", "768,163 kantil8", "868,167 kantil9", "964,167 kantil10"},
		{Kemong.class, "380,155 kemong"},
		{Kempli.class, "396,179 kempli"},
		{Kempur.class, "352,135 kempur"},
		{KendangLanang.class, "680,423 k_g_lanang_panggul", "680,163 k_g_lanang_kanan_sisi", "48,203 k_g_lanang_kiri_sisi",
				"48,287 k_g_lanang_kiri_tengah", "680,295 k_g_lanang_tengah"},
		{KendangWadon.class, "680,423 k_g_wadon_panggul", "680,163 k_g_wadon_kanan_sisi", "48,203 k_g_wadon_kiri_sisi",
				"48,287 k_g_wadon_kiri_tengah", "680,295 k_g_wadon_tengah"},
		{Kenyur.class, "76,111 kenyur1", "216,115 kenyur2", "352,115 kenyur3", "492,119 kenyur4", "628,123 kenyur5",
				"768,123 kenyur6", "904,127 kenyur7"},
		{Pemade.class, "40,155 pemade1", "148,159 pemade2", "252,163 pemade3", "356,171 pemade4", "460,171 pemade5",
				"564,175 pemade6", "668,175 pemade7", "768,179 pemade8", "868,183 pemade9", "964,183 pemade10"},
		{Reyong.class, "112,139 reyong1", "284,143 reyong2", "456,147 reyong3", "612,151 reyong4", "764,155 reyong5",
				"912,155 reyong6", "148,411 reyong7", "292,415 reyong8", "428,419 reyong9", "560,419 reyong10",
				"684,423 reyong11", "808,423 reyong12"},
		{Trompong.class, "112,123 trompong1", "312,127 trompong2", "508,131 trompong3", "696,135 trompong4",
				"876,135 trompong5", "96,411 trompong6", "272,411 trompong7", "440,415 trompong8", "604,419 trompong9",
				"760,423 trompong10"},
	};

	/** The screens with dampers, then for each bar a point on its lower damper and its sound. */
	private static final Object[][] DAMPERS = {
		{Calung.class, "204,439 calung1", "336,447 calung2", "464,447 calung3", "596,447 calung4", "724,447 calung5"},
		{Giying.class, "40,415 giying1", "148,419 giying2", "252,415 giying3", "356,419 giying4", "460,415 giying5",
				"564,415 giying6", "668,411 giying7", "768,411 giying8", "868,411 giying9", "964,411 giying10"},
		{Jegogan.class, "204,439 jegog1", "336,447 jegog2", "464,447 jegog3", "596,447 jegog4", "724,447 jegog5"},
		{Kantil.class, "40,415 kantil1", "148,419 kantil2", "252,415 kantil3", "356,419 kantil4", "460,415 kantil5",
				"564,415 kantil6", "668,411 kantil7", "768,411 kantil8", "868,411 kantil9", "964,411 kantil10"},
		{Kenyur.class, "76,439 kenyur1", "216,447 kenyur2", "352,447 kenyur3", "492,447 kenyur4", "628,447 kenyur5",
				"768,447 kenyur6", "904,447 kenyur7"},
		{Pemade.class, "40,407 pemade1", "148,407 pemade2", "252,399 pemade3", "356,399 pemade4", "460,399 pemade5",
				"564,399 pemade6", "668,395 pemade7", "768,395 pemade8", "868,395 pemade9", "964,395 pemade10"},
	};

	/** Each screen with the name its recordings and its video carry. */
	private static final Object[][] NAMES = {
		{Bende.class, "Bende"}, {Calung.class, "Calung"}, {CengcengGecek.class, "Cengceng Gecek"},
		{CengcengKopyak.class, "Cengceng Kopyak"}, {Giying.class, "Giying"}, {Gong.class, "Gong"},
		{Jegogan.class, "Jegogan"}, {Kajar.class, "Kajar"}, {Kantil.class, "Kantil"}, {Kemong.class, "Kemong"},
		{Kempli.class, "Kempli"}, {Kempur.class, "Kempur"}, {KendangLanang.class, "Kendang Lanang"},
		{KendangWadon.class, "Kendang Wadon"}, {Kenyur.class, "Kenyur"}, {Pemade.class, "Pemade"},
		{Reyong.class, "Reyong"}, {Trompong.class, "Trompong"},
	};

	/**
	 * Folders and recordings are looked up under this root.
	 */
	private final File storage = Environment.getExternalStorageDirectory();

	@Before
	public void makeFolders() {
		// MainActivity makes these on the app's start.
		new File(storage, "ElbeTro/Video").mkdirs();
		// Recording writes here; the second recording test deletes and recreates it.
		new File(storage, "ElbeTro/Rekaman").mkdirs();
		// stopped is static and outlives a test, so each test starts it empty.
		StopRecordingSoundPool.stopped.clear();
	}

	@Test
	public void everyBarPlaysItsOwnSoundOnDownOnlyAndShrinksWhileHeld() {
		for (Object[] screen : BARS) {
			Activity activity = open(screen[0]);
			ShadowSoundPool pool = shadowOf(soundPool(activity));
			// Cengceng and kendang pads are left out of the shrink check, but all pads are still
			// checked for scale 1 after release.
			boolean shrinks = screen[0] != CengcengKopyak.class && screen[0] != CengcengGecek.class
					&& screen[0] != KendangLanang.class && screen[0] != KendangWadon.class;
			for (int i = 1; i < screen.length; i++) {
				// Splits on comma or space, so "204,111 calung1" gives "204", "111" and "calung1".
				String[] bar = ((String) screen[i]).split("[, ]");
				float x = Float.parseFloat(bar[0]), y = Float.parseFloat(bar[1]);
				String where = screen[0] + " " + screen[i];
				// Found before the touch, while the area is at rest.
				Sprite area = areaAt(activity, x, y);
				// Cleared so the play check sees only this touch.
				pool.clearPlayed();
				Host.touch(activity, MotionEvent.ACTION_DOWN, x, y);
				assertTrue(where, pool.wasPathPlayed(sound(activity, bar[2])));
				if (shrinks) {
					assertTrue(where, area.getScaleX() < 1);
				}
				// A one-point move and then up, after which exactly one play is allowed, so
				// neither may play the sound again.
				Host.touch(activity, MotionEvent.ACTION_MOVE, x + 1, y + 1);
				Host.touch(activity, MotionEvent.ACTION_UP, x + 1, y + 1);
				assertEquals(where, 1, pool.getPathPlaybacks(sound(activity, bar[2])).size());
				// The scale returns to exactly 1.
				assertEquals(where, 1f, area.getScaleX(), 0);
			}
		}
	}

	@Test
	public void dampersStopTheirOwnBarsSound() {
		for (Object[] screen : DAMPERS) {
			Activity activity = open(screen[0]);
			for (int i = 1; i < screen.length; i++) {
				String[] damper = ((String) screen[i]).split("[, ]");
				// The bar sharing the damper's sound on this screen; split(" ")[0] keeps its "x,y"
				// part.
				String bar = ((String) barOf(screen[0], damper[2])).split(" ")[0];
				// Tapping the bar first gives the damper a sound to stop.
				Host.tap(activity, Float.parseFloat(bar.split(",")[0]), Float.parseFloat(bar.split(",")[1]));
				// Cleared after the bar tap, so the first stop recorded is the damper's.
				StopRecordingSoundPool.stopped.clear();
				Host.touch(activity, MotionEvent.ACTION_DOWN, Float.parseFloat(damper[0]), Float.parseFloat(damper[1]));
				// The first stop must be the path of the bar's own sound.
				assertEquals(screen[0] + " " + screen[i], sound(activity, damper[2]), StopRecordingSoundPool.stopped.get(0));
				// The damper is released before the next pair.
				Host.touch(activity, MotionEvent.ACTION_UP, Float.parseFloat(damper[0]), Float.parseFloat(damper[1]));
			}
		}
	}

	@Test
	public void kendangStickPlaysTheClosedStrokeOnlyWhileTheLeftCentreIsHeld() {
		for (Class<?> kendang : new Class<?>[] {KendangLanang.class, KendangWadon.class}) {
			Activity activity = open(kendang);
			ShadowSoundPool pool = shadowOf(soundPool(activity));
			String name = kendang == KendangLanang.class ? "lanang" : "wadon";
			String closed = sound(activity, "k_g_" + name + "_panggul_kiri_tutup");
			String open = sound(activity, "k_g_" + name + "_panggul");
			// The stick's texture atlas, whose asset path shows whether it is drawn as pressed.
			BitmapTextureAtlas stick = field(activity, "pukulBitmapTextureAtlas");
			// The zone at x 20 plays the left centre; the one at x 310 only holds.
			for (float zoneX : new float[] {48, 338}) {
				pool.clearPlayed();
				// First finger holds the left zone.
				fingers(activity, MotionEvent.ACTION_DOWN, zoneX, 287);
				// The second finger goes down on the stick at 680,423; pointer index 1 is shifted
				// into the action, 5 | 1 << 8 = 0x105.
				fingers(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
						zoneX, 287, 680, 423);
				// With the left centre held, the stick plays the closed stroke and not the open
				// one.
				assertTrue(kendang + " " + zoneX, pool.wasPathPlayed(closed));
				assertFalse(pool.wasPathPlayed(open));
				// The stick shows pukul_on while pressed.
				assertEquals("gfx/pukul_on.png", stick.getTextureAtlasSources().get(0).getAssetPath());
				fingers(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
						zoneX, 287, 680, 423);
				assertEquals("gfx/pukul_off.png", stick.getTextureAtlasSources().get(0).getAssetPath());
				// The last finger up ends the gesture before the next zone.
				fingers(activity, MotionEvent.ACTION_UP, zoneX, 287);
			}
			pool.clearPlayed();
			// A stick tap with nothing held plays the open stroke only.
			Host.tap(activity, 680, 423);
			assertTrue(pool.wasPathPlayed(open));
			assertFalse(pool.wasPathPlayed(closed));
		}
	}

	@Test
	public void cengcengHalvesAndPiecesMoveWithTheirPad() {
		Activity kopyak = open(CengcengKopyak.class);
		Sprite left = field(kopyak, "cengcengKiri1"), leftOther = field(kopyak, "cengcengKiri2");
		Sprite right = field(kopyak, "cengcengKanan1");
		for (float[] pad : new float[][] {{128, 147}, {560, 147}}) {
			// Pads left of x 500 move the left half, the others the right.
			Sprite half = pad[0] < 500 ? left : right;
			float rest = half.getX();
			// Both ending an ordinary touch and a cancelled one must return the half to rest.
			for (int end : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL}) {
				Host.touch(kopyak, MotionEvent.ACTION_DOWN, pad[0], pad[1]);
				// While held, the half moves to larger x.
				assertTrue(half.getX() > rest);
				Host.touch(kopyak, end, pad[0], pad[1]);
				assertEquals(rest, half.getX(), 0);
			}
		}
		Host.touch(kopyak, MotionEvent.ACTION_DOWN, 128, 147);
		// While held, the second left sprite sits at x 175, and after the cancel at 238.
		assertEquals(175, leftOther.getX(), 0);
		Host.touch(kopyak, MotionEvent.ACTION_CANCEL, 128, 147);
		assertEquals(238, leftOther.getX(), 0);

		Activity gecek = open(CengcengGecek.class);
		Host.touch(gecek, MotionEvent.ACTION_DOWN, 360, 199);
		// Read after the touch; a left-pad touch scales the left and centre pieces to 0.95 and
		// leaves the right piece at 1.
		Sprite leftPiece = field(gecek, "c1"), rightPiece = field(gecek, "c2"), centrePiece = field(gecek, "c5");
		assertEquals(0.95f, leftPiece.getScaleX(), 0);
		assertEquals(1f, rightPiece.getScaleX(), 0);
		assertEquals(0.95f, centrePiece.getScaleX(), 0);
		Host.touch(gecek, MotionEvent.ACTION_UP, 360, 199);
		// Release restores the left piece's scale.
		assertEquals(1f, leftPiece.getScaleX(), 0);
	}

	@Test
	public void everyScreenRecordsToItsOwnFileAndStopRegistersIt() {
		// The app names the file by its path (_data), as legacy storage allowed; Robolectric's media
		// provider refuses that, as Android 14 does for apps that target it. Without a provider the
		// resolver keeps the insert.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		for (Object[] screen : NAMES) {
			Activity activity = open(screen[0]);
			Sprite rec = field(activity, "buttonRec"), stop = field(activity, "buttonStopRec");
			Sprite blink = field(activity, "recAnim");
			// 850,30 is the record button and 910,30 the stop button.
			Host.tap(activity, 850, 30);
			// Read after the tap, which creates the recorder.
			ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(activity, "mrec"));
			assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
			File recording = new File(recorder.getOutputPath());
			// The file is named after the screen, then a dash, digits and .mp3, e.g. "Kendang
			// Lanang-42.mp3"; spaces are kept.
			assertTrue(recording.getName(), recording.getName().matches(screen[1] + "-\\d+\\.mp3"));
			assertEquals(new File(storage, "ElbeTro/Rekaman"), recording.getParentFile());
			// The output file exists on disk once recording starts.
			assertTrue(recording.exists());
			// Recording swaps the record button for the stop button and blinking indicator.
			assertFalse(rec.isVisible());
			assertTrue(stop.isVisible() && blink.isVisible());
			Host.tap(activity, 910, 30);
			// Stop releases the recorder.
			assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
			assertTrue(rec.isVisible());
			assertFalse(stop.isVisible() || blink.isVisible());
			List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
			// The last insert goes to external audio with _data set to the recording's path.
			assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
			assertEquals(recording.getPath(), inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
			List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
			// Each registration sends exactly one scan broadcast, so the two counts stay equal
			// across the loop.
			assertEquals(inserts.size(), broadcasts.size());
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyScreenRecordingSurvivesStrayTapsFailedStartsAndLeaving() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		File folder = new File(storage, "ElbeTro/Rekaman");
		for (Object[] screen : NAMES) {
			String where = screen[0] + "";
			// The controller is kept so the screen can be paused, stopped and destroyed later.
			ActivityController<?> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
			Activity activity = (Activity) controller.get();
			Sprite rec = field(activity, "buttonRec"), stop = field(activity, "buttonStopRec");
			// Baseline, so only inserts made by this screen are counted.
			int inserts = shadowOf(activity.getContentResolver()).getInsertStatements().size();
			// The hidden stop button still takes touches: before a recording it does nothing.
			Host.tap(activity, 910, 30);
			// Storage that takes no file: the screen stays ready to record and the recorder is let go.
			for (File recording : folder.listFiles()) {
				// Emptied first, as File.delete removes only an empty directory.
				recording.delete();
			}
			// A plain file with the folder's name leaves the recorder nowhere to write.
			assertTrue(folder.delete() && folder.createNewFile());
			Host.tap(activity, 850, 30);
			assertTrue(where, rec.isVisible());
			assertFalse(where, stop.isVisible());
			// The failed start leaves the recorder released.
			assertEquals(where, ShadowMediaRecorder.STATE_RELEASED, shadowOf((MediaRecorder) field(activity, "mrec")).getState());
			Host.tap(activity, 910, 30);
			// Stopping after a failed start registers nothing.
			assertEquals(where, inserts, shadowOf(activity.getContentResolver()).getInsertStatements().size());

			// First use, with no recordings folder yet; the hidden record button is tapped again.
			assertTrue(folder.delete());
			// The folder is missing again, and recording must still start.
			Host.tap(activity, 850, 30);
			MediaRecorder first = field(activity, "mrec");
			Host.tap(activity, 850, 30);
			// A second record tap while recording keeps the same recorder.
			assertSame(where, first, field(activity, "mrec"));
			assertEquals(where, ShadowMediaRecorder.STATE_RECORDING, shadowOf(first).getState());
			// The stop before the next take ends the first recording.
			Host.tap(activity, 910, 30);
			// A second take keeps the first.
			Host.tap(activity, 850, 30);
			MediaRecorder second = field(activity, "mrec");
			// The two takes get different paths, so the first file is not overwritten.
			assertNotEquals(where, shadowOf(first).getOutputPath(), shadowOf(second).getOutputPath());
			// Leaving the screen other than by Back stops the recording.
			controller.pause().stop().destroy();
			// The lifecycle end releases the recorder.
			assertEquals(where, ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
		}
	}

	@Test
	public void everyScreenOptionsMenuOpensItsScreens() throws Exception {
		for (Object[] screen : NAMES) {
			// The video name is lowercased with spaces as underscores, e.g. "Kendang Lanang"
			// becomes kendang_lanang.mp4.
			String video = ((String) screen[1]).toLowerCase().replace(' ', '_') + ".mp4";
			Activity activity = open(screen[0]);
			Menu menu = new RoboMenu(activity);
			assertTrue(activity.onCreateOptionsMenu(menu));
			// With no video file, this toast is shown and nothing is started.
			activity.onOptionsItemSelected(menu.findItem(R.id.menu_video));
			assertEquals("Please go to video downloader", ShadowToast.getTextOfLatestToast());
			// The count is reset at the end of each pass, so both toasts come from this screen.
			assertEquals(2, ShadowToast.shownToastCount());
			assertNull(shadowOf(activity).getNextStartedActivity());
			// An empty file is enough for the video item to open the player.
			assertTrue(new File(storage, "ElbeTro/Video/" + video).createNewFile());
			activity.onOptionsItemSelected(menu.findItem(R.id.menu_video));
			Intent player = shadowOf(activity).getNextStartedActivity();
			assertEquals(screen[0] + "", Player.class.getName(), player.getComponent().getClassName());
			// The "name" extra holds the video file name, not its path.
			assertEquals(video, player.getStringExtra("name"));
			int[] items = {R.id.menu_bantuan, R.id.menu_download, R.id.menu_rekaman};
			Class<?>[] opened = {Tutorial.class, DownloadManager.class, DaftarRekaman.class};
			for (int i = 0; i < items.length; i++) {
				// Each remaining item opens its screen, in the order of items and opened.
				activity.onOptionsItemSelected(menu.findItem(items[i]));
				assertEquals(opened[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			}
			// Reset so the next screen's toast count starts at zero.
			ShadowToast.reset();
		}
	}

	private static Activity open(Object screen) {
		@SuppressWarnings("unchecked")
		Class<Activity> screenClass = (Class<Activity>) screen;
		// Built fully set up, as Host.launch does.
		return Host.launch(screenClass);
	}

	/**
	 * Finds the BARS entry that plays this sound on this screen, and fails the test if there is
	 * none.
	 */
	private static Object barOf(Object screen, String sound) {
		for (Object[] bars : BARS) {
			// The guard bars[0] == screen skips rows for other screens.
			for (int i = 1; bars[0] == screen && i < bars.length; i++) {
				// The leading space makes " kantil1" miss "kantil10".
				if (((String) bars[i]).endsWith(" " + sound)) {
					return bars[i];
				}
			}
		}
		throw new AssertionError(sound);
	}

	/** The path the engine loaded an mfx sound from. */
	private static String sound(Activity activity, String name) {
		return new File(activity.getCacheDir(), "mfx/" + name + ".ogg").getPath();
	}

	private static SoundPool soundPool(Activity activity) {
		// Reached through the activity's private mEngine field.
		return ReflectionHelpers.<Engine>getField(activity, "mEngine").getSoundManager().getSoundPool();
	}

	/** The touch area a finger at this point reaches first. */
	private static Sprite areaAt(Activity activity, float x, float y) {
		List<Sprite> areas = ReflectionHelpers.<Scene>getField(activity, "scene").getTouchAreas();
		// Searched backwards, so the last registered area containing the point wins.
		for (int i = areas.size() - 1; i >= 0; i--) {
			if (areas.get(i).contains(x, y)) {
				return areas.get(i);
			}
		}
		throw new AssertionError("no area at " + x + "," + y);
	}

	private static <T> T field(Object target, String name) {
		return ReflectionHelpers.getField(target, name);
	}

	/** An action of two fingers (or one), at points in scene coordinates. */
	private static void fingers(Activity activity, int action, float... points) {
		// Points come as x,y pairs, so four floats make two pointers.
		int count = points.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		android.view.View view = Host.surface(activity);
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids 0 and 1, so each pointer's id equals its index.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Scaled from the 1024x600 scene to pixels, as Host.touch does.
			coords[i].x = points[2 * i] * view.getWidth() / 1024f;
			coords[i].y = points[2 * i + 1] * view.getHeight() / 600f;
		}
		long now = SystemClock.uptimeMillis();
		// metaState, buttonState, deviceId, edgeFlags, source and flags are 0, and x and y
		// precision are 1; the event is not recycled.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
