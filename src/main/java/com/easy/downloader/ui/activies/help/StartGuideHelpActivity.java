/*
 * Acts as a first-launch gate: after a fixed pause it either forwards straight to the main tab
 * screen or shows the start guide page. From the guide, skip saves WiFi as the network type and
 * goes to the main screen, while next moves on to the setting step. Every path finishes this
 * activity and passes the incoming intent's action on.
 */
package com.easy.downloader.ui.activies.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.easy.downloader.application.Config;
import com.easy.downloader.ui.activies.MainTab;
import com.service.promotion.R;

public class StartGuideHelpActivity extends Activity implements View.OnClickListener { 
	private static final int LOADING_SHOW_TIME = 1500;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
			// The 1500 ms pause runs before any layout is set. If the sleep is interrupted, the
			// stack trace is printed and startup carries on.
			Thread.sleep(LOADING_SHOW_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
       
        if (!Config.getInstance().isFirstTimeRunAPP()) {
        	// Finishing here keeps this activity out of the back stack, so pressing Back on the
        	// next screen does not return to it.
        	finish();
        	Intent intent = new Intent(this, MainTab.class);
            intent.setAction(getIntent().getAction());
            startActivity(intent);
        } else {
	        setContentView(R.layout.start_help_page);
	        initEditText();
        }
	}
	
	private void initEditText() {
    	TextView howToText1 = (TextView) findViewById(R.id.how_to_text_1);
        String text1 = getResources().getString(R.string.how_to_text_1);
        howToText1.setText(Html.fromHtml(text1));
        
    	TextView howToText2 = (TextView) findViewById(R.id.how_to_text_2);
        String text2 = getResources().getString(R.string.how_to_text_2);
        howToText2.setText(Html.fromHtml(text2));
	}

	@Override
	public void onClick(View v) {
		int index = v.getId();
		
		switch(index) {
		case R.id.btn_skip:
        	Config.getInstance().setNetworkType(Config.NETWORK_TYPE_WIFI);
        	// Only the skip path calls this here; the next path leaves the call to the setting
        	// step's done button.
        	Config.getInstance().changeAppRunTimeState();
        	finish();
        	Intent intent = new Intent(this, MainTab.class);
            intent.setAction(getIntent().getAction());
            startActivity(intent);
			
			break;
		case R.id.btn_next:
		    finish();
		    Intent intent1 = new Intent(this, StartGuideSettingActivity.class);
		    intent1.setAction(getIntent().getAction());
		    startActivity(intent1);

			break;
		default:
			break;
		}
	}

}
