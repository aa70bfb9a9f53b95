/*
 * Plays the video named by the launching intent's "name" extra in a VideoView with playback
 * controls. If the file is missing nothing is set up, and if playback raises a media error the
 * file is deleted and the screen closes.
 */
package com.elbetro.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.elbetro.R;

import java.io.File;
import java.io.IOException;

/**
 * Plays ElbeTro/Video/<name> from external storage. Nothing plays when the file is missing.
 */
public class Player extends Activity {

  File file_video;
  
  private VideoView tampilVideo;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  setContentView(R.layout.videoplayer);
  
  tampilVideo = (VideoView) findViewById(R.id.tampilVideo);
  
  // Variable untuk menampung alamat SDCard dan file yang dibutuhkan
  String alamatVideo = Environment.getExternalStorageDirectory().toString()+ "/ElbeTro/Video/";
  // The extra is appended directly to the folder path, so it must be the full file name with its
  // extension.
  String name = getIntent().getStringExtra("name");
  alamatVideo = alamatVideo + name;
  
  // Cek apakah file video tersedia atau tidak
  file_video = new File(alamatVideo);

  // Apabila file tersedia jalankan video tersebut dan aktifkan mediacontroller
  if(file_video.exists()) {
    tampilVideo.setVideoPath(alamatVideo);
    MediaController mediaController = new MediaController(this);
    mediaController.setAnchorView(tampilVideo);
    tampilVideo.setMediaController(mediaController);
   
    // Set before start so that an unplayable file is caught by the listener below.
    tampilVideo.setOnErrorListener(mOnErrorListener);    
    tampilVideo.start();
   
  
  }

  }

  @Override
  public void onBackPressed() { 
    // Playback is stopped before the activity finishes.
    tampilVideo.stopPlayback();
    super.onBackPressed();
    finish();
  }
  
  private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

    
    try {
      
      // Deleting the broken file means DownloadManager's existence check lists the instrument as
      // missing again.
      file_video.getCanonicalFile().delete();
      Toast.makeText(Player.this, "Sorry the video is broken. Please download it again", Toast.LENGTH_SHORT).show();
      finish();
      
    }  catch(IOException e) {
      e.printStackTrace();
    }
      // Returning true marks the error as handled, so VideoView does not show its own error
      // dialog.
      return true;
    }  
   };
}
