/*
 * Shows the about screen by inflating the tentang layout and nothing more.
 */
package com.elbetro;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app's name and what it does.
 */
public class tentang extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tentang);
	}
}
