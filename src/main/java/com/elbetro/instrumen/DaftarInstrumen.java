/*
 * Builds the instrument grid from DownloadManager's parallel name and picture arrays through a
 * SimpleAdapter. A tapped position is passed on unchanged, so the order of those arrays is the
 * numbering that Loading reads.
 */
package com.elbetro.instrumen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.elbetro.R;
import com.elbetro.video.DownloadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of the 18 instruments. A tap opens Loading with the tapped position as the "NO" extra.
 */
public class DaftarInstrumen extends Activity {

	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_instrumen);

		// DownloadManager's names and pictures follow the NO values in Loading: 0 Bende ... 11
		// Kempur ... 17 Trompong. Same binding: "flag" goes to R.id.gambar and "txt" to R.id.txt.
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		// The grid length follows namaA, so flag must hold at least as many entries as namaA, or
		// flag[i] runs past its end.
		for (int i = 0; i < DownloadManager.namaA.length; i++) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("txt", DownloadManager.namaA[i]);
			// The picture id is stored as text because SimpleAdapter binds strings; for an
			// ImageView it reads a numeric string as a resource id.
			hm.put("flag", Integer.toString(DownloadManager.flag[i]));
			aList.add(hm);
		}
		String[] from = { "flag", "txt" };
		int[] to = { R.id.gambar, R.id.txt };
		SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.isi_list, from, to);

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(adapter);

		//Klik pada instrumen
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(DaftarInstrumen.this, Loading.class);
				// position is the index into namaA, e.g. 11 for the twelfth tile, so no lookup is
				// needed between grid and Loading.
				i.putExtra("NO", position);
				startActivity(i);
			}
		});
	}
}
