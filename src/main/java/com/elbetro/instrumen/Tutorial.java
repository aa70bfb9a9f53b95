/*
 * Shows the tutorial layout opened from the trompong menu's help item. Its done button calls
 * onBackPressed, so the button and the back key both close the screen the same way.
 */
package com.elbetro.instrumen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elbetro.R;

public class Tutorial extends Activity{
	
	private Button btn_done;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tutorial);

	        btn_done = (Button)findViewById(R.id.BtnDone);
	        
	        btn_done.setOnClickListener(new View.OnClickListener(){
	        	 public void onClick(View arg0) {
	        		 onBackPressed();
	        	 }
         });
	}
	
	@Override
	public void onBackPressed() {

        super.onBackPressed();
        this.finish();
    }
}
