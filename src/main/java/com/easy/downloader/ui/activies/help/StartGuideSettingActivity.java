/*
 * Runs the second start-guide step. The user picks WiFi or WiFi-plus-2G with two checkboxes that
 * act as a single choice. Done stores that choice, calls changeAppRunTimeState, and opens the main
 * tab screen with the incoming action.
 */
package com.easy.downloader.ui.activies.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.easy.downloader.application.Config;
import com.easy.downloader.ui.activies.MainTab;
import com.service.promotion.R;

public class StartGuideSettingActivity extends Activity implements View.OnClickListener { 
	private CheckBox wifiCheckBox = null;
	private CheckBox wapCheckBox = null;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_setting_page);
        
        initEditText();
	}
	
	private void initEditText() {
		wifiCheckBox = (CheckBox)findViewById(R.id.wifi_checkbox);
		wapCheckBox = (CheckBox)findViewById(R.id.wifi_2g_checkbox);	
	}

	@Override
	public void onClick(View v) {
		int index = v.getId();
		
		switch(index) {
		case R.id.wifi_checkbox:

			// The tapped checkbox has already toggled itself before this runs. Forcing both states
			// keeps exactly one box checked, even when the user tapped the box that was already
			// checked.
			wifiCheckBox.setChecked(true);
			wapCheckBox.setChecked(false);
			
        	break;
    	case R.id.wifi_2g_checkbox:	
			wifiCheckBox.setChecked(false);
			wapCheckBox.setChecked(true);
			
    		break;
		case R.id.btn_done:		
		    // Any state other than WiFi checked stores 2G, including when neither box is checked.
		    if (wifiCheckBox.isChecked()) {
        	Config.getInstance().setNetworkType(Config.NETWORK_TYPE_WIFI);
		    } else {
		    	Config.getInstance().setNetworkType(Config.NETWORK_TYPE_WIFI_2G);
		    }
        	Config.getInstance().changeAppRunTimeState();
        	finish();
        	Intent intent = new Intent(this, MainTab.class);
            intent.setAction(getIntent().getAction());
            startActivity(intent);
		    
			break;
		default:
			break;
		}
	}
}
