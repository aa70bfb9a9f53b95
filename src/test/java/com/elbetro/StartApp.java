/*
 * Prints the class of each activity shown as the app starts, without asserting anything. The
 * launcher intent is followed, the splash is waited out, and every activity it started is followed
 * in order.
 */
package com.elbetro;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches the manifest's launcher activity, lets the splash pass and
 * prints which activity shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Gives every sound a duration, so the splash's player has media.
		Host.giveMedia();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elbetro");
		Activity showing = Host.follow(launcher);
		System.out.println("Showing: " + showing.getClass().getName());
		// The splash starts the main menu, then on the first launch the tutorial on top of it.
		Host.awaitFinishing(showing, 20000);
		for (Intent next : Host.awaitStarted(0)) {
			// Followed in the order started, so the last line printed is the activity on top.
			showing = Host.follow(next);
			System.out.println("Showing: " + showing.getClass().getName());
		}
	}
}
