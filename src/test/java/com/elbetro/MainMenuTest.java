/*
 * Drives the app from its launcher intent through the welcome splash into MainActivity, comparing
 * started activities by class name. Real elapsed time is measured with System.nanoTime against
 * lower bounds. Sound state is read from ShadowMediaPlayer through welcome's static mpw and the
 * menu's MPGo. splash() and menu() chain: menu follows the first intent the splash started. Exit
 * is checked with System.exit intercepted.
 */
package com.elbetro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import com.elbetro.instrumen.DaftarInstrumen;
import com.elbetro.instrumen.Tutorial;
import com.elbetro.rekaman.DaftarRekaman;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The start (splash, main menu, first-launch tutorial), the tutorial's Done and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * The four menu buttons, all checked as still enabled after a refused action.
	 */
	private static final int[] BUTTONS = {R.id.btnMulai, R.id.btnDaftarRekaman, R.id.btnTentang, R.id.btnKeluar};

	@Test
	public void splashPlaysWelcomeThenStartsMenuAndTutorialOnlyOnFirstLaunch() throws Exception {
		// The first splash starts both menu and tutorial, in that order.
		assertEquals(names(MainActivity.class, Tutorial.class), names(splash()));
		// The same run leaves "Buka" true in MyPrefs, which is what suppresses the tutorial next
		// time.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getBoolean("Buka", false));
		// A second splash in the same test sees that flag, so only the menu starts; the order of
		// these calls matters.
		assertEquals(names(MainActivity.class), names(splash()));
	}

	@Test
	public void tutorialDoneClosesIt() {
		Tutorial tutorial = Host.launch(Tutorial.class);
		tutorial.findViewById(R.id.BtnDone).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void mulaiSwapsWelcomeForGongThenOpensInstrumentListAfterJedaGong() throws Exception {
		MainActivity menu = menu();
		// Timed from before the click, so the gap covers the wait before the list opens.
		long start = System.nanoTime();
		menu.findViewById(R.id.btnMulai).performClick();
		// welcome.mpw is still playing here, since splash() gives the welcome sound 60 s; Mulai
		// must stop it.
		assertFalse(welcome.mpw.isPlaying());
		assertTrue(menu.MPGo.isPlaying());
		assertEquals(R.raw.gong, shadowOf(menu.MPGo).getSourceResId());
		// Up to 10 s, as the list is started after a delay.
		assertEquals(names(DaftarInstrumen.class), names(Host.awaitStarted(10000)));
		// 900_000_000 ns is 0.9 s, the least time that must pass before the list is asked for.
		assertTrue("waited jedaGong", System.nanoTime() - start >= 900_000_000L);
		// The gong plays out; a second press opens the list again without it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Host.MEDIA_MS));
		menu.findViewById(R.id.btnMulai).performClick();
		// With the gong done, the second press does not start it again.
		assertFalse(menu.MPGo.isPlaying());
		assertEquals(names(DaftarInstrumen.class), names(Host.awaitStarted(10000)));
	}

	@Test
	public void tentangAndDaftarRekamanOpenTheirScreensAndAMissingFolderToasts() throws Exception {
		MainActivity menu = menu();
		menu.findViewById(R.id.btnTentang).performClick();
		// Timeout 0: the start is queued by the click itself.
		assertEquals(names(tentang.class), names(Host.awaitStarted(0)));
		menu.findViewById(R.id.btnDaftarRekaman).performClick();
		assertEquals(names(DaftarRekaman.class), names(Host.awaitStarted(0)));
		// File.delete removes only an empty directory, so this also needs the folder to exist and
		// be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ElbeTro/Rekaman").delete());
		menu.findViewById(R.id.btnDaftarRekaman).performClick();
		// The missing folder gives this toast instead of opening the list.
		assertEquals("There is no sdcard inserted", ShadowToast.getTextOfLatestToast());
		// Nothing was started for that press.
		assertTrue(Host.awaitStarted(0).isEmpty());
		assertButtonsEnabled(menu);
	}

	@Test
	public void exitDialogNoKeepsTheMenuAndYesStopsWelcomeAndEndsTheApp() throws Exception {
		MainActivity menu = menu();
		menu.findViewById(R.id.btnKeluar).performClick();
		AlertDialog dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal posted by the No button.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		assertButtonsEnabled(menu);

		// Back, as a full down and up, opens the same exit dialog.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Yes asks for exit status 0.
		assertEquals(0, pressYes(exitDialog()));
		// Yes also stops the welcome sound.
		assertFalse(welcome.mpw.isPlaying());
		assertTrue(menu.isFinishing());
	}

	/**
	 * Launches the app as the launcher does and waits out the splash; returns what it started. The
	 * welcome sound lasts longer than the splash (as Mulai's gong branch expects), the rest
	 * Host.MEDIA_MS.
	 */
	private static List<Intent> splash() throws Exception {
		// The welcome sound is named by its android.resource URI, so the provider can tell it from
		// every other source.
		DataSource welcomeSound = DataSource.toDataSource("android.resource://com.elbetro/" + R.raw.welcome);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
				source.equals(welcomeSound) ? 60000 : Host.MEDIA_MS, 0));
		long start = System.nanoTime();
		welcome splash = (welcome) Host.follow(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elbetro"));
		// The splash starts the welcome sound on creation.
		assertTrue(welcome.mpw.isPlaying());
		assertEquals(R.raw.welcome, shadowOf(welcome.mpw).getSourceResId());
		// Right after launch nothing has been started yet.
		assertTrue(Host.awaitStarted(0).isEmpty());
		// Waits up to 20 s for the splash to finish.
		Host.awaitFinishing(splash, 20000);
		assertTrue("splash ended", splash.isFinishing());
		// 4_900_000_000 ns is 4.9 s, the least the splash must stay.
		assertTrue("splash lasted 5 s", System.nanoTime() - start >= 4_900_000_000L);
		// The splash has finished by now, so its starts are already queued.
		return Host.awaitStarted(0);
	}

	/** The main menu, after the splash started it. */
	private static MainActivity menu() throws Exception {
		// The menu is always the first intent; a tutorial after it is ignored.
		return (MainActivity) Host.follow(splash().get(0));
	}

	private static AlertDialog exitDialog() {
		// Runs posted work so the dialog is shown before it is read.
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Exit the application?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** Presses Yes with System.exit refused (the test JVM lives on); returns the exit status asked for. */
	private static int pressYes(AlertDialog dialog) {
		// A one-element array lets the anonymous manager write the code; -1 means exit was never
		// asked for.
		int[] status = {-1};
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Both checkPermission overloads allow everything, including restoring the old manager
			// in finally.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkPermission(Permission permission, Object context) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing aborts System.exit; the exception unwinds out of performClick or idle
				// into the catch.
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(getMainLooper()).idle();
		} catch (SecurityException exit) {
			// System.exit refused, as intended.
		} finally {
			// Restored in finally, so later tests run under the JVM's own manager.
			System.setSecurityManager(before);
		}
		return status[0];
	}

	private static void assertButtonsEnabled(MainActivity menu) {
		for (int id : BUTTONS) {
			assertTrue(menu.findViewById(id).isEnabled());
		}
	}

	/**
	 * Class names, compared as lists, so order and count both matter.
	 */
	private static List<String> names(Class<?>... classes) {
		List<String> names = new ArrayList<String>();
		for (Class<?> c : classes) {
			names.add(c.getName());
		}
		return names;
	}

	/**
	 * Reads the explicit component of each intent; an implicit intent has none.
	 */
	private static List<String> names(List<Intent> intents) {
		List<String> names = new ArrayList<String>();
		for (Intent intent : intents) {
			names.add(intent.getComponent().getClassName());
		}
		return names;
	}
}
