/*
 * Lists the instrument videos not yet saved in the ElbeTro/Video folder on external storage and
 * downloads a tapped one in the background. onCreate builds the list through cekInstrumen, which
 * checks each expected file and fills a SimpleAdapter with only the missing ones. A tap must pass
 * connection, folder and free-space checks before namaInstrumen starts a DownloadFileFromURL task,
 * whose progress shows in a managed ProgressDialog. The fields isUnduh and Batal are shared by the
 * tap handler, the dialog's Cancel button, the back key and the task. isUnduh blocks a second
 * download while one runs, and Batal makes the task stop and its saved file be deleted. A
 * successful download reruns cekInstrumen so the item leaves the list.
 */
package com.elbetro.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elbetro.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadManager extends Activity {
  
  
  /**
   * Download source for each instrument; namaInstrumen picks one by display name, and the text
   * after the last '/' becomes the saved file name that cekInstrumen looks for.
   */
  private static String pemade = "http://media.example/video/pemade.mp4";
  private static String reyong = "http://media.example/video/reyong.mp4";
  private static String kantil = "http://media.example/video/kantil.mp4";
  private static String giying = "http://media.example/video/giying.mp4";
  private static String calung = "http://media.example/video/calung.mp4";
  private static String jegogan = "http://media.example/video/jegogan.mp4";
  private static String kendang_lanang = "http://media.example/video/kendang_lanang.mp4";
  private static String kendang_wadon = "http://media.example/video/kendang_wadon.mp4";
  private static String kajar = "http://media.example/video/kajar.mp4";
  private static String kempur = "http://media.example/video/kempur.mp4";
  private static String bende = "http://media.example/video/bende.mp4";
  private static String kemong = "http://media.example/video/kemong.mp4";
  private static String gong= "http://media.example/video/gong.mp4";
  private static String cengceng_gecek = "http://media.example/video/cengceng_gecek.mp4";
  private static String cengceng_kopyak = "http://media.example/video/cengceng_kopyak.mp4";
  private static String kempli = "http://media.example/video/kempli.mp4";
  private static String kenyur = "http://media.example/video/kenyur.mp4";
  private static String trompong = "http://media.example/video/trompong.mp4";
  
  
  /**
   * Returns true only when there is an active network that is connected or connecting; with no
   * active network getActiveNetworkInfo gives null and so false. Checked before each download and
   * again for every chunk the task reads.
   */
  public boolean isOnline() {
    ConnectivityManager cm = 
        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        return true;
    }
    return false;
  }

  String headerDownload, Nama;
  /**
   * Folder where cekInstrumen looks for videos; the tap handler and the download task build the
   * same path themselves.
   */
  final String alamat= Environment.getExternalStorageDirectory().toString()+ "/ElbeTro/Video/";
  /**
   * True from the tap that starts a download until the task finishes or Cancel is pressed; while
   * true, taps and the back key only show the progress dialog again.
   */
  Boolean isUnduh = false;
  /**
   * Set by Cancel, a lost connection, an exception or a short file; the task stops reading when it
   * sees it, and onPostExecute then deletes the file and resets it to false.
   */
  Boolean Batal = false;
  /**
   * Display names in alphabetical order; each index must match the same index in flag and the
   * order of the file checks in cekInstrumen, and each name must match a branch in namaInstrumen.
   */
  public static String[] namaA = {"Bende", "Calung", "Cengceng Gecek", "Cengceng Kopyak", "Giying", "Gong", "Jegogan",
         "Kajar", "Kantil", "Kemong", "Kempli","Kempur","Kendang Lanang","Kendang Wadon", "Kenyur" 
         , "Pemade","Reyong","Trompong" };

  
  /**
   * List icons, parallel to namaA by index.
   */
  public static int[] flag = {R.drawable.m_bende, R.drawable.m_calung, R.drawable.m_cengceng_gecek, R.drawable.m_cengceng_kopyak,
      R.drawable.m_giying, R.drawable.m_gong, R.drawable.m_jegogan, R.drawable.m_kajar, R.drawable.m_kantil, R.drawable.m_kemong
      , R.drawable.m_kempli,R.drawable.m_kempur,R.drawable.m_kendang_lanang, R.drawable.m_kendang_wadon, R.drawable.m_kenyur,
      R.drawable.m_pemade,R.drawable.m_reyong, R.drawable.m_trompong
  };
  
  SimpleAdapter adapter;
  ListView listView;
  /**
   * namaI and flags hold the missing instruments packed from index 0; only the first missingCount
   * entries are filled.
   */
  String namaI[];
  int flags[],sizeFile;
  
  int missingCount;
  int instrumentIndex;
  
  /**
   * Rebuilds the adapter from the files present in alamat. Each block checks one file in namaA
   * order and always advances instrumentIndex, while missingCount advances only for a missing
   * file, so the arrays stay packed. Example: if bende.mp4 exists and calung.mp4 does not,
   * namaI[0] becomes Calung and flags[0] becomes flag[1]. listView and Tv must already be found,
   * since this switches their visibility.
   */
  public void cekInstrumen() {
    // Sized to namaA, so the arrays hold every instrument when none has been
    // downloaded.
    namaI = new String[namaA.length];
    flags = new int[namaA.length];
    missingCount = 0;
    instrumentIndex = 0;
    File namaFile;
    
    namaFile = new File(alamat+"bende.mp4");
    if (!namaFile.exists()) {  
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
         
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"calung.mp4");
    if (!namaFile.exists()) {  
     
    namaI[missingCount] = namaA[instrumentIndex];
    flags[missingCount] = flag[instrumentIndex];
   
     missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"cengceng_gecek.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
     
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"cengceng_kopyak.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"giying.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      

      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"gong.mp4");
    if (!namaFile.exists()) {  
     
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
    
     missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"jegogan.mp4");
    if (!namaFile.exists()) {  
       
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kajar.mp4");
    if (!namaFile.exists()) {  
     
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kantil.mp4");
    if (!namaFile.exists()) {  
       
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kemong.mp4");
    if (!namaFile.exists()) {  
         
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
    
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kempli.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
     
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kempur.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
        
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kendang_lanang.mp4");
    if (!namaFile.exists()) {  
 
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
         
      missingCount++;
      }
    instrumentIndex++;
    
    
    namaFile = new File(alamat+"kendang_wadon.mp4");
    if (!namaFile.exists()) {  
         
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
     
      missingCount++;
      }
    instrumentIndex++;
    
    namaFile= new File(alamat+"kenyur.mp4");
    if (!namaFile.exists()) {  
       
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
  
      missingCount++;
      }
    instrumentIndex++;
    
    namaFile = new File(alamat+"pemade.mp4");
    if (!namaFile.exists()) {  
        
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
     
      missingCount++;
      }
    instrumentIndex++;
    
    namaFile = new File(alamat+"reyong.mp4");
    if (!namaFile.exists()) {  
       
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
      
      missingCount++;
      }
    instrumentIndex++;
    
    namaFile = new File(alamat+"trompong.mp4");
    if (!namaFile.exists()) {  
   
      namaI[missingCount] = namaA[instrumentIndex];
      flags[missingCount] = flag[instrumentIndex];
    
      missingCount++;
      }
    instrumentIndex++;
    
    
    // With nothing missing, the list is hidden and the no_rekam text is shown instead.
    if(missingCount==0) {
     listView.setVisibility(View.GONE);
     Tv.setVisibility(View.VISIBLE);
    }
    else {
      listView.setVisibility(View.VISIBLE);
    }

    List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    for(int i=0; i<missingCount; i++){
       HashMap<String, String> hm = new HashMap<String, String>();
       hm.put("txt", namaI[i]);
       // The icon id is stored as a string; SimpleAdapter parses a numeric string into an image
       // resource for an ImageView.
       hm.put("flag", Integer.toString(flags[i]) );
       aList.add(hm);
    }
    // from and to pair by position: flag goes to R.id.gambar and txt to R.id.txt in the isi_list
    // row.
    String[] from = { "flag","txt" };
    int[] to = { R.id.gambar,R.id.txt };     
    
    // A new adapter is made on every call, so callers must set it on listView again for the new
    // list to show.
    adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.isi_list, from, to);
  }
     
  
  TextView Tv;

  
  /**
   * Maps a display name from namaA to its URL and starts a download task; a name with no matching
   * branch starts nothing. execute runs onPreExecute at once on this thread, which shows pDialog
   * and creates it on first use.
   */
  protected void namaInstrumen(String nama_instrumen) {
    
    if(nama_instrumen.equals("Bende")) {
      new DownloadFileFromURL().execute(bende);
    } else if(nama_instrumen.equals("Calung")) {
      new DownloadFileFromURL().execute(calung);
    } else if(nama_instrumen.equals("Cengceng Gecek")) {
      new DownloadFileFromURL().execute(cengceng_gecek);
    } else if(nama_instrumen.equals("Cengceng Kopyak")) {
      new DownloadFileFromURL().execute(cengceng_kopyak);
    } else if(nama_instrumen.equals("Giying")) {
      new DownloadFileFromURL().execute(giying);
    } else if(nama_instrumen.equals("Gong")) {
      new DownloadFileFromURL().execute(gong);
    } else if(nama_instrumen.equals("Jegogan")) {
      new DownloadFileFromURL().execute(jegogan);
    } else if(nama_instrumen.equals("Kajar")) {
      new DownloadFileFromURL().execute(kajar);
    } else if(nama_instrumen.equals("Kantil")) {
      new DownloadFileFromURL().execute(kantil);
    } else if(nama_instrumen.equals("Kemong")) {
      new DownloadFileFromURL().execute(kemong);
    } else if(nama_instrumen.equals("Kempli")) {
      new DownloadFileFromURL().execute(kempli);
    } else if(nama_instrumen.equals("Kempur")) {
      new DownloadFileFromURL().execute(kempur);
    } else if(nama_instrumen.equals("Kendang Lanang")) {
      new DownloadFileFromURL().execute(kendang_lanang);
    } else if(nama_instrumen.equals("Kendang Wadon")) {
      new DownloadFileFromURL().execute(kendang_wadon);
    } else if(nama_instrumen.equals("Kenyur")) {
      new DownloadFileFromURL().execute(kenyur);
    } else if(nama_instrumen.equals("Pemade")) {
      new DownloadFileFromURL().execute(pemade);
    } else if(nama_instrumen.equals("Reyong")) {
      new DownloadFileFromURL().execute(reyong);
    } else if(nama_instrumen.equals("Trompong")) {
      new DownloadFileFromURL().execute(trompong);
    } 
    
  }
  
  /**
   * Modal alert for a tap with no network; OK closes it and adds a toast, and a touch outside does
   * not dismiss it.
   */
  public void peringatanKoneksi() {
    AlertDialog alertDialog = new AlertDialog.Builder(
            DownloadManager.this).create();

         // Setting Dialog Title
         alertDialog.setTitle("Attention");

         // Setting Dialog Message
         alertDialog.setMessage("No internet connection");

         // Setting OK Button
         alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            
           Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

            }
         });
         alertDialog.setCanceledOnTouchOutside(false);
         // Showing Alert Message
         alertDialog.show();
  }
  
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dm);  
      // Tv is found before cekInstrumen runs, because an empty missing list makes that method show
      // it.
      Tv = (TextView) findViewById(R.id.no_rekam);
      Tv.setVisibility(View.GONE);
      listView = (ListView) findViewById(R.id.listview);
      
    cekInstrumen();
      // setting adapter to listview
     listView.setAdapter(adapter);
     
    
     //Klik pada list
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View container,
              final int position, long id) {
          
          // Reads the tapped name from the row's view tree, taking the second child of the row and
          // then its first child; this depends on the isi_list layout.
          LinearLayout Ll = (LinearLayout)container;
          LinearLayout L2 = (LinearLayout)Ll.getChildAt(1);
          TextView listInstrumen = (TextView) L2.getChildAt(0);
    
           StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
           // Free space in whole megabytes: block size times available blocks, divided by
           // 1,048,576. Example: 5,000 blocks of 4,096 bytes is 20,480,000 bytes, or 19 MB; 12 MB
           // or less stops the download.
           long megAvailable = (stat.getBlockSize() * (long)stat.getAvailableBlocks())/1048576;

           Integer kapasitasSD = (int) megAvailable;
           
           File dir1 = new File(Environment.getExternalStorageDirectory().toString() +"/ElbeTro/Video/");
          
           // The checks run in order and the first one that fails decides: network, then the video
           // folder, then free space, then whether a download already runs.
           if(!isOnline()) {
             peringatanKoneksi();      
           } else if(!dir1.isDirectory() && !dir1.exists()) {
             Toast.makeText(getBaseContext(), "There is no SD Card inserted", Toast.LENGTH_SHORT).show();
           } 
           else if(kapasitasSD <=12) {
             Toast.makeText(getBaseContext(), "Not enough space in SD Card", Toast.LENGTH_SHORT).show();
           }
           else if(!isUnduh) { 
               
             // Starting the task first creates pDialog through showDialog, so the next lines can
             // set its message and progress.
             namaInstrumen (listInstrumen.getText().toString());
             pDialog.setMessage("Downloading video " + listInstrumen.getText().toString());
             pDialog.setProgress(0);
             // Set after the task starts; from here on, further taps only show the dialog again.
             isUnduh = true;
               
              
           }  else if(isUnduh){
             Toast.makeText(getBaseContext(), "Please wait until your download complate", Toast.LENGTH_SHORT).show();
             pDialog.show();
           } 
      }
      };
    listView.setOnItemClickListener( itemClickListener);     
      }
   
   private ProgressDialog pDialog;
   public static final int progress_bar_type = 0; 
   int isPersen;
   
   /**
    * Called by the managed dialog system the first time showDialog(progress_bar_type) runs, and
    * later calls reuse the same pDialog. The bar runs from 0 to 100 percent, and any other id
    * returns null.
    */
   @Override
   protected Dialog onCreateDialog(int id) {
      switch (id) {
      case progress_bar_type:
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Downloading video ");
        pDialog.setIndeterminate(false);
        pDialog.setProgress(0);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(true);
        pDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface arg0, int arg1) {

                    // Cancel does not stop the task directly: the read loop sees Batal before its
                    // next write and breaks, and onPostExecute then deletes the partial file.
                    Batal = true;
                    isUnduh = false;
              }
            }
          );

        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        return pDialog;
      default:
        return null;
      }
   } 
   
   @Override
   public void onBackPressed() { 
   // Leaving is blocked while a download runs, and the dialog is shown again instead.
   if(!isUnduh) {
      super.onBackPressed();
   } else {
     Toast.makeText(this, "Your download still running....",
        Toast.LENGTH_SHORT).show();
     pDialog.show();
    }
   }



   
   /**
    * Downloads one URL into the video folder off the UI thread, sends percent progress to pDialog,
    * and decides success or failure in onPostExecute.
    */
   class DownloadFileFromURL extends AsyncTask<String, String, String> {
     
      @Override
      protected void onPreExecute() {
      super.onPreExecute();
          showDialog(progress_bar_type);
          
      }

     
      @Override
      protected String doInBackground(String... f_url) {
      int count;
      
      try {  
          String fileName = f_url[0];
          // Keeps the text after the last '/', so a URL ending in /gong.mp4 gives gong.mp4.
          fileName = fileName.substring(fileName.lastIndexOf('/')+1);

          // Kept so onPostExecute can check the size of the saved file or delete it; set before
          // connecting, so a failed connection never leaves an earlier download's name here.
          Nama = Environment.getExternalStorageDirectory().toString()+ "/ElbeTro/Video/" + fileName;

          URL url = new URL(f_url[0]);
          URLConnection conection = url.openConnection();
          // Gives up connecting after 3,000 ms; the exception lands in the catch and marks the
          // download failed.
          conection.setConnectTimeout(3000);
          conection.connect();
          
          // Expected byte count from the response header, used for the percent and later for the
          // size check.
          int lenghtOfFile = conection.getContentLength();
          InputStream input = new BufferedInputStream(url.openStream(), 8192);
        
          OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()
          + "/ElbeTro/Video/" + fileName);

          // Copies in chunks of up to 1,024 bytes.
          byte data[] = new byte[1024];

          long total = 0; isPersen = 0;
          
          while ((count = input.read(data)) != -1) {
            
             // The bar's max is 100, so this stops the copy if progress ever goes past 100.
             if(pDialog.getProgress() > pDialog.getMax()) {
                 break;
             }
            
            // Checked before each write, so a cancel or a lost network stops the copy after at
            // most one more chunk is read.
            if(Batal || !isOnline()) {
              Batal = true;
              break;
            } else {
              total += count;
              // Percent computed in long arithmetic. Example: 512,000 of 2,048,000 bytes gives 25.
              // Records the last percent sent to the dialog; below 99 at the end counts as a
              // failed download.
              isPersen = (int)((total*100)/lenghtOfFile);
              publishProgress(""+isPersen);
              output.write(data, 0, count);
            }
          } 
            
            output.flush();
            output.close();
          input.close();
          
          // Reached only when the copy ends without an exception; onPostExecute compares the saved
          // file's length against it.
          sizeFile = lenghtOfFile;
      }  catch (Exception e) {
        // Any failure marks the download as failed, so onPostExecute deletes what was saved.
        Batal = true;
        Log.e("Error: ", e.getMessage());
      }
      return null;
     }
      
      /**
       * Runs on the UI thread; the percent arrives as the string passed to publishProgress.
       */
      protected void onProgressUpdate(String... progress) {
        pDialog.setProgress(Integer.parseInt(progress[0]));
    }
      
      @Override
      protected void onPostExecute(String file_url) {
        dismissDialog(progress_bar_type);
     
        pDialog.cancel();
    
        File file=new File(Nama);
        if(file.exists()){
         // The download counts as failed when the saved file is shorter than the reported length
         // or the last percent was below 99. Example: 1,500,000 bytes saved of 2,048,000 expected
         // marks it failed.
         Integer videoAkhir = (int) file.length();
        
          if(videoAkhir < sizeFile || isPersen <99) {
            Batal = true;
          } 
        } 
        
        if(Batal) {
          try {
            File file1= new File(Nama);
            // Deleting the partial file keeps it missing, so cekInstrumen still lists the
            // instrument.
            file1.getCanonicalFile().delete();
            Toast.makeText(DownloadManager.this, "Download failed", Toast.LENGTH_LONG).show();
            isUnduh = false;
          } catch (IOException e) {
            e.printStackTrace();
          }
        
        }  else if(!Batal) {
          Toast.makeText(DownloadManager.this, "Download success", Toast.LENGTH_SHORT).show();
          isUnduh = false;
          // Rebuilding the list drops the downloaded instrument; the new adapter must be set on
          // listView to appear.
          cekInstrumen();
          adapter.notifyDataSetChanged();
          listView.setAdapter(adapter);
     }
         // Reset for the next download, whatever the outcome.
         Batal = false;
         pDialog.setProgress(0); 
       }
      }
   }
