/*
 * Overrides the list's tap so the chosen file goes into the static player that instrument screens
 * read, then returns to the screen that opened the list.
 */
package com.elbetro.rekaman;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Picks a recording for an instrument screen: the tapped file is prepared, not started, and the
 * instrument screen's Play and Replay sprites use it.
 */
public class BukaRekaman extends DaftarRekaman {

	/**
	 * Shared with the instrument screens, which start, pause and release it.
	 */
	public static MediaPlayer mediaPlayer;

	@Override
	protected void pilihRekaman(String path) {
		// Only one shared player holds media at a time; the old one is let go before the new file
		// is opened.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		MediaPlayer pemutar = new MediaPlayer();
		try {
			pemutar.setDataSource(path);
			pemutar.prepare();
			// Assigned only after prepare succeeds, so a file that fails leaves mediaPlayer null
			// rather than unprepared.
			mediaPlayer = pemutar;
		} catch (IOException e) {
			pemutar.release();
			e.printStackTrace();
		}
		// Finishes on success and on failure alike.
		finish();
	}
}
