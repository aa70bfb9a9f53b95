/*
 * Shows the recordings folder as a sorted name list, or a no-recordings text when it is empty or
 * missing. A tap builds the full path and calls pilihRekaman, which subclasses replace. The single
 * player mp is owned here and released by berhenti before each new file and on pause.
 */
package com.elbetro.rekaman;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetro.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Lists the recordings in ElbeTro/Rekaman by file name. A tap plays one.
 */
public class DaftarRekaman extends Activity {

	/**
	 * Built once per activity from the external storage root; the trailing slash lets a bare file
	 * name be appended.
	 */
	final String alamat = Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/";
	String[] namaRekaman;
	ListView listView;
	TextView Tv;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daftar_rekaman);
		Tv = (TextView) findViewById(R.id.no_rekam);
		listView = (ListView) findViewById(R.id.daftar_rekaman_l);

		// list() gives null when the folder is missing.
		namaRekaman = new File(alamat).list();
		if (namaRekaman == null || namaRekaman.length == 0) {
			listView.setVisibility(View.GONE);
			Tv.setVisibility(View.VISIBLE);
		} else {
			// Sorted in place, so positions in the adapter and in namaRekaman stay the same array
			// order.
			Arrays.sort(namaRekaman);
			Tv.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, namaRekaman));
		}

		//Klik pada rekaman
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// namaRekaman is the array the adapter shows, so the position indexes it directly.
				pilihRekaman(alamat + namaRekaman[position]);
			}
		});
	}

	/**
	 * Plays the tapped recording, after releasing the one played before.
	 */
	protected void pilihRekaman(String path) {
		// Releasing first means a second tap never leaves two players sounding.
		berhenti();
		mp = new MediaPlayer();
		try {
			mp.setDataSource(path);
			mp.prepare();
			mp.start();
		} catch (IOException e) {
			// On failure mp still holds the unprepared player; the next berhenti releases it.
			e.printStackTrace();
		}
	}

	/**
	 * Safe to call repeatedly: after release mp is null and later calls do nothing.
	 */
	private void berhenti() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	// Leaving the screen stops the playing recording.
	@Override
	protected void onPause() {
		super.onPause();
		berhenti();
	}
}
