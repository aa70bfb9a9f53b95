/*
 * Main menu screen: onCreate loads the gong sound, creates the ElbeTro Video and Rekaman folders
 * on external storage, starts the bounce animation on the menu image and wires four buttons. Each
 * button handler first disables all four with NonAktif and later re-enables them with Aktif, so a
 * second tap cannot land while a screen is opening. The start and recordings buttons stop the
 * splash screen's shared welcome.mpw player if it is still playing and play the gong instead. The
 * start button opens the instrument list after a delay of jedaGong milliseconds, and the exit
 * button goes through the confirmation dialog in onBackPressed.
 */
package com.elbetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.elbetro.instrumen.DaftarInstrumen;
import com.elbetro.rekaman.DaftarRekaman;

import java.io.File;

public class MainActivity extends Activity implements AnimationListener{
	
	private Button btn_mulai, btn_keluar, btn_tentang, btn_daftar_rekaman;
	MediaPlayer MPGo;
	ImageView Gambar;
	int jedaGong;
	Animation myAnimation;	    
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			
			MPGo = MediaPlayer.create(getBaseContext(), R.raw.gong);

			//Create file folder
			File dir1 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Video/");
			// A folder is created only when nothing exists at the path, and mkdirs also creates
			// the missing ElbeTro parent.
			if (!dir1.isDirectory()&&!dir1.exists()){
				dir1.mkdirs();
			}
			File dir2 = new File(Environment.getExternalStorageDirectory().toString() + "/ElbeTro/Rekaman/");
			if (!dir2.isDirectory()&&!dir2.exists()){
				dir2.mkdirs();
			}
			
			// Makes the hardware volume keys adjust the music stream while this screen is in
			// front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			//load animation from xml
			myAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
			Gambar = (ImageView) findViewById(R.id.gmenu);
			Gambar.setAnimation(myAnimation);
			
			jedaGong = 1000;

			//PILIH TENTANG
			btn_tentang = (Button) findViewById(R.id.btnTentang);
			btn_tentang.setEnabled(true);
			btn_tentang.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					NonAktif();
					
					Intent i = new Intent(MainActivity.this, tentang.class);
					startActivity(i);
					
					// startActivity returns without waiting for the new screen, so the buttons are
					// enabled again right after it is launched.
					Aktif();
				}
			});
			
			//PILIH MULAI
			btn_mulai = (Button) findViewById(R.id.btnMulai);
			btn_mulai.setEnabled(true);
			btn_mulai.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					NonAktif();
					
					if (welcome.mpw.isPlaying()){
						welcome.mpw.stop();
						MPGo.start();
					}
					// The delay runs on its own thread so the sleep does not block the UI thread.
					// The thread turns the buttons back on once it has opened the list.
					IntentLauncherMulai launcher = new IntentLauncherMulai();
					// The first press in this activity waits 1000 ms, letting the gong sound
					// before the list opens. After that press jedaGong is 0, so later presses open
					// the list at once.
					launcher.start();
					
					jedaGong = 0;
				}
			});
			
			//DAFTAR REKAMAN
			btn_daftar_rekaman = (Button) findViewById(R.id.btnDaftarRekaman);
			btn_daftar_rekaman.setEnabled(true);
			btn_daftar_rekaman.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					NonAktif();
					
					// Checked at click time, so if creating the folder failed earlier, the toast
					// is shown instead of opening the recordings list.
					if (dir2.isDirectory()||dir2.exists()){
						if (welcome.mpw.isPlaying()){
							welcome.mpw.stop();
							MPGo.start();
						}
						Intent i = new Intent(MainActivity.this, DaftarRekaman.class);
						startActivity(i);
					} else {
						Toast.makeText(MainActivity.this, "There is no sdcard inserted", Toast.LENGTH_SHORT).show();
					}
					
					Aktif();
				}
			});
			
			//PILIH KELUAR
			btn_keluar = (Button) findViewById(R.id.btnKeluar);
			btn_keluar.setEnabled(true);
			btn_keluar.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					
					NonAktif();
					
					onBackPressed();
					
					// show() does not block, so this runs while the dialog is still open. The
					// dialog cannot be cancelled, so the user must choose Yes or No.
					Aktif();
				}
			});
		}

	@Override
	protected void onDestroy() {
		MPGo.release();
		super.onDestroy();
	}

	//TOMBOL KELUAR ALERT!!!	
	public void onBackPressed(){
		new AlertDialog.Builder(MainActivity.this)
	 	  .setTitle("Warning")
	 	  .setMessage("Exit the application?")
	 	  .setCancelable(false)
	 	  .setNegativeButton("No", new DialogInterface.OnClickListener(){
	 		  public void onClick(DialogInterface arg0, int arg1) {
	 			  Aktif();
			 }
		  })
		 .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface arg0, int arg1){
				welcome.mpw.stop();
				MainActivity.this.finish();
				// finish() alone would leave the process running. exit ends it after the welcome
				// sound has been stopped.
				System.exit(0);
			}
		})
		.create().show();
	 }
	
	/**
	 * Together with Aktif, it must be called on the UI thread because it touches the views.
	 */
	public void NonAktif(){
		btn_mulai.setEnabled(false);
		btn_daftar_rekaman.setEnabled(false);
		btn_tentang.setEnabled(false);
		btn_keluar.setEnabled(false);
	}
	
	public void Aktif(){
		btn_mulai.setEnabled(true);
		btn_daftar_rekaman.setEnabled(true);
		btn_tentang.setEnabled(true);
		btn_keluar.setEnabled(true);
	}
	
	private class IntentLauncherMulai extends Thread {
	
		// Taken when the press makes the thread, before the click handler zeroes jedaGong.
		private final int jeda = jedaGong;
	
		public void run() {
	
				try {
	
					  // Sleeping here, off the UI thread, keeps the menu responsive during the
					  // delay.
					  Thread.sleep(jeda);
	
				}catch (InterruptedException e) {
	
					  e.printStackTrace();
				
				}
	
				Intent menu = new Intent(MainActivity.this, DaftarInstrumen.class);

				MainActivity.this.startActivity(menu);								  				
				// Aktif changes views, so it is posted to the UI thread rather than called from
				// this background thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Aktif();
					}
				});
			}
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}	
}
