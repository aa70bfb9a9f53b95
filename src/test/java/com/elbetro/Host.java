/*
 * Test helpers that stand in for Android around the app under Robolectric. Activities are built
 * fully set up, intents the app queued are drained and followed, and touches are sent to the
 * content view in scene coordinates scaled to its pixels. Polling helpers wait on real time,
 * because the app asks for some starts from other threads.
 */
package com.elbetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What Android does around the app here: starts the activities it asks for, gives the media
 * player its media, and puts a finger on the screen.
 */
public final class Host {

	/** Every sound and recording plays for this long. */
	public static final int MEDIA_MS = 1000;

	private Host() {
	}

	/**
	 * Makes every data source report a MEDIA_MS duration, so the shadow player has media for any
	 * file or resource the app opens.
	 */
	public static void giveMedia() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(MEDIA_MS, 0));
	}

	public static <T extends Activity> T launch(Class<T> activityClass) {
		return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
	}

	public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// fully on screen.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity follow(Intent intent) throws ClassNotFoundException {
		// The intent needs an explicit component; its class name is loaded and launched with that
		// same intent, so extras such as "NO" arrive.
		return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/**
	 * The activities the app asked for, in the order it asked, waiting up to the given time for a
	 * thread to ask.
	 */
	public static List<Intent> awaitStarted(long timeoutMs) throws InterruptedException {
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		// With timeout 0 the deadline is now, so the loop never sleeps and only what is already
		// queued is taken.
		long end = System.currentTimeMillis() + timeoutMs;
		// Polls every 50 ms until some start is queued or the deadline passes; a timeout is not an
		// error and yields an empty list.
		while (application.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// Runs posted main-thread work so starts it asks for are queued before draining.
		ShadowLooper.idleMainLooper();
		LinkedList<Intent> started = new LinkedList<Intent>();
		for (Intent intent; (intent = application.getNextStartedActivity()) != null;) {
			// Each intent taken is put at the front, reversing the order getNextStartedActivity
			// hands them out in.
			started.addFirst(intent);
		}
		return started;
	}

	/** Waits up to the given time for a splash to finish, which it does once it has started what follows. */
	public static void awaitFinishing(Activity splash, long timeoutMs) throws InterruptedException {
		// Polls every 20 ms and returns quietly on timeout, so callers assert isFinishing
		// themselves.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!splash.isFinishing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	/** The View that an engine screen sets as its content. */
	public static View surface(Activity activity) {
		// The first child of android.R.id.content is the view given to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** One finger's action at a point in scene coordinates (the 1024x600 camera). */
	public static void touch(Activity activity, int action, float sceneX, float sceneY) {
		View view = surface(activity);
		long now = SystemClock.uptimeMillis();
		// Scene points scale linearly to view pixels, e.g. scene (512, 300) on a 2048x1200 view
		// becomes (1024, 600); metaState is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, sceneX * view.getWidth() / 1024f,
				sceneY * view.getHeight() / 600f, 0);
		view.dispatchTouchEvent(event);
		// Dispatch has finished with the event, so it goes back to the pool.
		event.recycle();
	}

	/**
	 * Down then up at the same point, with no move between.
	 */
	public static void tap(Activity activity, float sceneX, float sceneY) {
		touch(activity, MotionEvent.ACTION_DOWN, sceneX, sceneY);
		touch(activity, MotionEvent.ACTION_UP, sceneX, sceneY);
	}
}
