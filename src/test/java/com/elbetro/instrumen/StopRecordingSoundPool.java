/*
 * A Robolectric shadow for SoundPool whose three overrides share one per-instance map: load fills
 * it, play makes the stream ID equal to the sound ID, and stop turns that ID back into the path.
 */
package com.elbetro.instrumen;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's SoundPool, which also tells which sound a stop ended: each play's stream is
 * numbered as its sound, and stops are kept by the sound's path.
 */
@Implements(SoundPool.class)
public class StopRecordingSoundPool extends ShadowSoundPool {

	/**
	 * Static, so it collects stops from every pool and every test until a test clears it.
	 */
	public static final List<String> stopped = new ArrayList<String>();
	private final Map<Integer, String> paths = new HashMap<Integer, String>();

	@Implementation
	@Override
	protected int load(String path, int priority) {
		int soundID = super.load(path, priority);
		paths.put(soundID, path);
		return soundID;
	}

	@Implementation
	@Override
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate,
			int playerIId) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
		return soundID;
	}

	@Implementation
	protected void stop(int streamID) {
		// A stream ID that no load returned adds null to the list.
		stopped.add(paths.get(streamID));
	}
}
