/*
 * Robolectric tests that drive the instrument screens with Host taps at fixed coordinates, then
 * check the recorder, the players and the lists through shadows and reflected private fields.
 * BukaRekaman.mediaPlayer is static and shared with the code under test, so setUp clears it and
 * tearDown releases whatever a test left there. This keeps one test's player out of the next. The
 * helpers below start a recording with the Rec touch and end it with the back key.
 */
package com.elbetro.rekaman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elbetro.Host;
import com.elbetro.R;
import com.elbetro.instrumen.Gong;
import com.elbetro.instrumen.Kempli;

import java.io.File;
import java.time.Duration;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** Recording on the instrument screens (jobs 5 and 6) and the recordings list (job 7). */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

	private File folder;

	@Before
	public void setUp() {
		Host.giveMedia();
		BukaRekaman.mediaPlayer = null;
		folder = new File(Environment.getExternalStorageDirectory(), "ElbeTro/Rekaman");
		folder.mkdirs();
	}

	@After
	public void tearDown() {
		if (BukaRekaman.mediaPlayer != null) {
			BukaRekaman.mediaPlayer.release();
			BukaRekaman.mediaPlayer = null;
		}
	}

	@Test
	public void recordingsOfTwoScreensStoppedByBackAreListedAndATapPlaysOne() throws Exception {
		// Kempli is recorded first and Gong second, and each screen is finished by back before the
		// next one launches.
		File kempli = stopByBack(Host.launch(Kempli.class), "Kempli");
		File gong = stopByBack(Host.launch(Gong.class), "Gong");

		DaftarRekaman list = Host.launch(DaftarRekaman.class);
		ListView listView = list.findViewById(R.id.daftar_rekaman_l);
		assertEquals(View.VISIBLE, listView.getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.no_rekam).getVisibility());
		assertEquals(2, listView.getAdapter().getCount());
		// Gong is both the newer file and the first by name, so this order holds under either
		// rule.
		assertEquals(gong.getName(), listView.getAdapter().getItem(0));
		assertEquals(kempli.getName(), listView.getAdapter().getItem(1));

		// A null view is passed, so the list's click handler has to work from the position alone.
		listView.performItemClick(null, 0, 0);
		MediaPlayer first = list.mp;
		assertEquals(toDataSource(gong.getPath()), shadowOf(first).getDataSource());
		assertTrue(first.isPlaying());
		listView.performItemClick(null, 1, 1);
		// Tapping another row releases the first player outright (END), not just stops it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(toDataSource(kempli.getPath()), shadowOf(list.mp).getDataSource());
		assertTrue(list.mp.isPlaying());
	}

	@Test
	public void emptyFolderShowsTheNoRecordingsTextInsteadOfTheList() {
		DaftarRekaman list = Host.launch(DaftarRekaman.class);
		assertEquals(View.GONE, list.findViewById(R.id.daftar_rekaman_l).getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_rekam).getVisibility());
	}

	@Test
	public void openedRecordingPlaysPausesReplaysFlipsBackWhenDoneAndIsReleasedOnBack() throws Exception {
		// An empty file with a name in the recorder's form is enough for the picker to list it.
		File recording = new File(folder, "Kempli-1.mp3");
		recording.createNewFile();
		Kempli kempli = Host.launch(Kempli.class);
		// Touching (130, 20) must start the picker activity.
		Host.tap(kempli, 130, 20);
		BukaRekaman pick = (BukaRekaman) Host.follow(shadowOf(kempli).getNextStartedActivity());
		((ListView) pick.findViewById(R.id.daftar_rekaman_l)).performItemClick(null, 0, 0);
		MediaPlayer player = BukaRekaman.mediaPlayer;
		ShadowMediaPlayer shadow = shadowOf(player);
		assertEquals(toDataSource(recording.getPath()), shadow.getDataSource());
		// Picking loads the file without starting it, and closes the picker.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadow.getState());
		assertTrue(pick.isFinishing());

		// (200, 20) toggles between play and pause, and the sprite shows the action the next tap
		// would take.
		Host.tap(kempli, 200, 20);
		assertTrue(player.isPlaying());
		assertEquals("gfx/pause.png", icon(kempli));
		Host.tap(kempli, 200, 20);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadow.getState());
		assertEquals("gfx/play.png", icon(kempli));

		Host.tap(kempli, 200, 20);
		// Half of MEDIA_MS of playback moves the position past 0, so the replay below has
		// something to reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.MEDIA_MS / 2));
		assertTrue(player.getCurrentPosition() > 0);
		// (260, 20) replays, and idling lets any posted work run before the checks.
		Host.tap(kempli, 260, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
		assertEquals("gfx/pause.png", icon(kempli));

		// A full MEDIA_MS from the restart carries playback to completion, which must turn the
		// icon back to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.MEDIA_MS));
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadow.getState());
		assertEquals("gfx/play.png", icon(kempli));

		// Back releases the player and clears the static field, as well as finishing the screen.
		kempli.onBackPressed();
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
		assertNull(BukaRekaman.mediaPlayer);
		assertTrue(kempli.isFinishing());
	}

	/** Touches Rec; the recorder runs into a new ElbeTro/Rekaman/(instrument)-(digits).mp3. */
	private ShadowMediaRecorder startRecording(Activity screen, String instrument) {
		Host.tap(screen, 850, 30);
		// The recorder is the screen's private mrec field, read by reflection.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mrec"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		File file = new File(recorder.getOutputPath());
		assertEquals(folder, file.getParentFile());
		// For example Kempli-1234.mp3; the file name doubles as the failure message.
		assertTrue(file.getName(), file.getName().matches(instrument + "-\\d+\\.mp3"));
		assertTrue(file.exists());
		return recorder;
	}

	/**
	 * Back must release the recorder and finish the screen; the recorded file is returned for the
	 * list checks.
	 */
	private File stopByBack(Activity screen, String instrument) {
		ShadowMediaRecorder recorder = startRecording(screen, instrument);
		screen.onBackPressed();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertTrue(screen.isFinishing());
		return new File(recorder.getOutputPath());
	}

	/** The image that the play/pause sprite shows. */
	private static String icon(Kempli screen) {
		BitmapTextureAtlas atlas = ReflectionHelpers.getField(screen, "ppBitmapTextureAtlas");
		// Only the atlas's first source is read, and its asset path is an image file such as
		// gfx/play.png.
		return atlas.getTextureAtlasSources().get(0).getAssetPath();
	}
}
