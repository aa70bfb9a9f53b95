package org.andengine.audio.sound;

import android.media.SoundPool;

/**
 * Stand-in for AndEngine's sound: one sample loaded in the SoundPool; stop ends its last play.
 */
public class Sound {

	private final SoundPool mSoundPool;
	private final int mSoundID;
	private int mStreamID;

	Sound(final SoundPool pSoundPool, final int pSoundID) {
		this.mSoundPool = pSoundPool;
		this.mSoundID = pSoundID;
	}

	public void play() {
		// Fixed volume, loop and rate, unlike AndEngine's settable ones.
		this.mStreamID = this.mSoundPool.play(this.mSoundID, 1, 1, 1, 0, 1);
	}

	public void stop() {
		this.mSoundPool.stop(this.mStreamID);
	}
}
