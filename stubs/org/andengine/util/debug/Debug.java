package org.andengine.util.debug;

import android.util.Log;

/**
 * Stand-in for AndEngine's debug log.
 */
public class Debug {

	public static void e(final Throwable pThrowable) {
		Log.e("AndEngine", String.valueOf(pThrowable.getMessage()), pThrowable);
	}
}
