package com.elbetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.elbetro.instrumen.Tutorial;

public class welcome extends Activity {
	  /**
	   * Welcome sound, stopped later from the main menu
	   */
	  public static MediaPlayer mpw;

	  /**
	   * Tag for logging
	   */
	  private static String TAG = "SPLASH";
	  private static long SLEEP_TIME = 5; // Sleep for some time

	  // SharedPreferences
			SharedPreferences sharedpreferences;
		    public static final String ShowTutorial = "MyPrefs";
		    public static final String BukaTutorial = "Buka";
		    private boolean isBuka;

	  /** Called when the activity is first created. */
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // Set the content view to be the splash screen
	    setContentView(R.layout.welcome);
	    
	    sharedpreferences = getSharedPreferences(ShowTutorial, Context.MODE_PRIVATE);

	    // Create the MediaPlayer
	    mpw = MediaPlayer.create(getBaseContext(), R.raw.welcome);

	    mpw.start();

	    // Start a new thread that will sleep for SLEEP_TIME seconds
	    // and then load the main activity
	    IntentLauncher launcher = new IntentLauncher();
	    launcher.start();
	  }

	  @Override
	  public void onBackPressed() {}

	  /**
	   * Sleeps for SLEEP_TIME seconds, then starts the main activity and,
	   * on the first launch, the tutorial
	   */
	  private class IntentLauncher extends Thread {
		
	    /**
	     * Sleeps the Thread
	     */
	    @Override
	    public void run() {
	      try {
	        // Sleeping
	        Thread.sleep(SLEEP_TIME * 1000);
	      } catch (Exception e) {
	        Log.e(TAG, e.getMessage());
	      }

	      // Start main activity
	      Intent intent = new Intent(welcome.this, MainActivity.class);
	      // The main menu is started before the tutorial so that leaving the tutorial returns to
	      // the menu.
	      welcome.this.startActivity(intent);
	      
			// Defaults to false, so a fresh install shows the tutorial. The flag is then stored as
			// true, so it appears only on the first launch.
			isBuka = sharedpreferences.getBoolean(BukaTutorial, false);
			
			if(!isBuka){
				Intent tut = new Intent(welcome.this, Tutorial.class);
				tut.putExtra("show", "yes");
				startActivity(tut);
				
				SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putBoolean(BukaTutorial, true);
				editor.commit();
			}
			
	      // Destroy splash activity
	      welcome.this.finish();
	    }
	  }
	}
