/*
 * Splash screen: it shows a bouncing image while a background thread waits two seconds, then opens
 * the instrument screen chosen by the int extra "NO" and closes itself. Values 0 to 17 each map to
 * one instrument activity; any other value opens nothing and the splash stays.
 */
package com.elbetro.instrumen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elbetro.R;

public class Loading extends Activity implements Animation.AnimationListener {

	private static String TAG = "SPLASH";
	/**
	 * In seconds; run multiplies by 1000, so 2 gives a 2000 ms wait.
	 */
	private static long SLEEP_TIME = 2;
	
	ImageView loadingImage;
	Animation myAnimation;
	/**
	 * Back is ignored, so the splash can't be left before it hands over.
	 */
	@Override
	public void onBackPressed(){
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		myAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
		loadingImage = (ImageView) findViewById(R.id.imageViewLoading);
		loadingImage.setAnimation(myAnimation);
		IntentLauncher launcher = new IntentLauncher();
		// The wait runs on its own thread so the UI thread stays free to run the animation.
		launcher.start();
	}

	private class IntentLauncher extends Thread {
		/**
		* Sleep for some time and than start new activity.
		*/
		@Override
		public void run() {
			try {
				Thread.sleep(SLEEP_TIME*1000);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
 
			// If the extras lack the "NO" key, getInt gives 0, which opens Bende.
			int NO = (getIntent().getExtras().getInt("NO"));

			if(NO == 0){
				Intent i = new Intent(Loading.this, Bende.class);
				startActivity(i);
				// Finishing removes the splash, so back from the instrument screen doesn't return
				// here.
				finish();
			}else if(NO == 1){
				Intent i = new Intent(Loading.this, Calung.class);
				startActivity(i);
				finish();
			}else if(NO == 2){
				Intent i = new Intent(Loading.this, CengcengGecek.class);
				startActivity(i);
				finish();
			}else if(NO == 3){
				Intent i = new Intent(Loading.this, CengcengKopyak.class);
				startActivity(i);
				finish();
			}else if(NO == 4){
				Intent i = new Intent(Loading.this, Giying.class);
				startActivity(i);
				finish();
			}else if(NO == 5){
				Intent i = new Intent(Loading.this, Gong.class);
				startActivity(i);
				finish();
			}else if(NO == 6){
				Intent i = new Intent(Loading.this, Jegogan.class);
				startActivity(i);
				finish();
			}else if(NO == 7){
				Intent i = new Intent(Loading.this, Kajar.class);
				startActivity(i);
				finish();
			}else if(NO == 8){
				Intent i = new Intent(Loading.this, Kantil.class);
				startActivity(i);
				finish();
			}else if(NO == 9){
				Intent i = new Intent(Loading.this, Kemong.class);
				startActivity(i);
				finish();
			}else if(NO == 10){
				Intent i = new Intent(Loading.this, Kempli.class);
				startActivity(i);
				finish();
			}else if(NO == 11){
				Intent i = new Intent(Loading.this, Kempur.class);
				startActivity(i);
				finish();
			}else if(NO == 12){
				Intent i = new Intent(Loading.this, KendangLanang.class);
				startActivity(i);
				finish();
			}else if(NO == 13){
				Intent i = new Intent(Loading.this, KendangWadon.class);
				startActivity(i);
				finish();
			}else if(NO == 14){
				Intent i = new Intent(Loading.this, Kenyur.class);
				startActivity(i);
				finish();
			}else if(NO == 15){
				Intent i = new Intent(Loading.this, Pemade.class);
				startActivity(i);
				finish();
			}else if(NO == 16){
				Intent i = new Intent(Loading.this, Reyong.class);
				startActivity(i);
				finish();
			}else if(NO == 17){
				Intent i = new Intent(Loading.this, Trompong.class);
				startActivity(i);
				finish();
			}

		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
