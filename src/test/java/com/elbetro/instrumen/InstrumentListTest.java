/*
 * Checks the grid against the SCREENS table through its adapter, then taps entries and follows the
 * intents to Loading and on to the instrument screen. Loading's delay is measured in real time,
 * and an out-of-range number is shown to start nothing.
 */
package com.elbetro.instrumen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elbetro.Host;
import com.elbetro.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The instrument list: its 18 entries, and Loading opening the tapped instrument's screen. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentListTest {

	/** The screens, in the order of Loading's "NO". */
	private static final Class<?>[] SCREENS = {Bende.class, Calung.class, CengcengGecek.class,
			CengcengKopyak.class, Giying.class, Gong.class, Jegogan.class, Kajar.class, Kantil.class, Kemong.class,
			Kempli.class, Kempur.class, KendangLanang.class, KendangWadon.class, Kenyur.class, Pemade.class,
			Reyong.class, Trompong.class};

	/**
	 * Every test gets media, as the instrument screens play sounds when opened.
	 */
	@Before
	public void giveMedia() {
		Host.giveMedia();
	}

	@Test
	public void gridShowsTheEighteenAndATapOpensThatScreenThroughLoading() throws Exception {
		DaftarInstrumen list = Host.launch(DaftarInstrumen.class);
		GridView grid = list.findViewById(R.id.grid_view);
		ListAdapter adapter = grid.getAdapter();
		// One entry per screen, 18 in all.
		assertEquals(SCREENS.length, adapter.getCount());
		for (int i = 0; i < SCREENS.length; i++) {
			TextView name = adapter.getView(i, null, grid).findViewById(R.id.txt);
			// Spaces are dropped, so "Kendang Lanang" matches KendangLanang.
			assertEquals(SCREENS[i].getSimpleName(), name.getText().toString().replace(" ", ""));
		}
		// Index 11 from the middle, and the first and last entries.
		for (int position : new int[] {11, 0, 17}) {
			// Fires the listener DaftarInstrumen set on the grid.
			grid.performItemClick(adapter.getView(position, null, grid), position, adapter.getItemId(position));
			// Popping Loading's intent here leaves awaitStarted with only what Loading asks for.
			Intent loading = shadowOf(list).getNextStartedActivity();
			assertEquals(Loading.class.getName(), loading.getComponent().getClassName());
			assertEquals(position, loading.getIntExtra("NO", -1));
			long start = System.nanoTime();
			Host.follow(loading);
			List<Intent> started = Host.awaitStarted(10000);
			// 1_900_000_000 ns is 1.9 s, the least Loading must wait.
			assertTrue("Loading waited 2 s", System.nanoTime() - start >= 1_900_000_000L);
			// Exactly one screen is started.
			assertEquals(1, started.size());
			assertSame(SCREENS[position], Host.follow(started.get(0)).getClass());
		}
	}

	@Test
	public void loadingWithANumberOutsideTheListStartsNothingAndStaysOpen() throws Exception {
		// 18 is one past the last index, 17.
		Loading loading = Host.launch(Loading.class,
				new Intent(RuntimeEnvironment.getApplication(), Loading.class).putExtra("NO", SCREENS.length));
		// Waits the full 4 s, past Loading's delay, for a start that must not come.
		assertTrue(Host.awaitStarted(4000).isEmpty());
		assertFalse(loading.isFinishing());
	}
}
