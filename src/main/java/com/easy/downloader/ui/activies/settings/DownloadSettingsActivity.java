/*
 * Provides a settings screen for five download options: network type, maximum running tasks, retry
 * count, prompt mode and home page. initEditText reads each value from the Config singleton and
 * writes a label into its row. Tapping a row opens the matching dialog, seeded with the current
 * value. Each dialog's listener stores the confirmed value in Config and calls initEditText, so
 * every row shows the new values.
 */
package com.easy.downloader.ui.activies.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easy.downloader.application.Config;
import com.easy.downloader.ui.dialog.NetWorkSetting;
import com.easy.downloader.ui.dialog.SettingHomePageDialog;
import com.easy.downloader.ui.dialog.SettingMaxTasksDialog;
import com.easy.downloader.ui.dialog.SettingPromptModes;
import com.easy.downloader.ui.dialog.SettingRetryNumberDialog;
import com.service.promotion.R;

public class DownloadSettingsActivity extends Activity implements View.OnClickListener  { 
	
	/**
	 * All five listeners follow the same pattern: save the value to Config, refresh every row, and
	 * always return true.
	 */
	private SettingRetryNumberDialog.OnRetryNumSetListener mRetryNumberListener = new SettingRetryNumberDialog.OnRetryNumSetListener() {
		public boolean onClickConfirm(int num) {
			Config.getInstance().setRetryNum(num);
			initEditText();
			return true;
		}
	};	
	
	private SettingMaxTasksDialog.OnMaxNumSetListener mMaxNumSetListener = new SettingMaxTasksDialog.OnMaxNumSetListener() {
		public boolean onClickConfirm(int num) {
			Config.getInstance().setMaxRunningTask(num);
			initEditText();
			return true;
		}
	};
	
	private SettingPromptModes.OnPromptModeListener mPromptListener = new SettingPromptModes.OnPromptModeListener() {
		public boolean onClickConfirm(int prompt) {
			Config.getInstance().setPrompt(prompt);
			initEditText();
			return true;
		}
	};
	
	private SettingHomePageDialog.OnNewHomePageListener mHomePageListener = new SettingHomePageDialog.OnNewHomePageListener() {
		public boolean onClickConfirm(String address) {
			Config.getInstance().setHomePage(address);
			initEditText();
			return true;
		}
	};
	
	private NetWorkSetting.OnNetWorkSettingListener mNetWorkSettingListener = new NetWorkSetting.OnNetWorkSettingListener() {
		public boolean onClickConfirm(int type) {
			Config.getInstance().setNetworkType(type);
			initEditText();
			return true;
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);
        initEditText();
	}
	
	private void initEditText() {
		//network type
		int networkType = Config.getInstance().getNetworkType();
		// Any type greater than zero shows the WAP label; zero or a negative value shows the WiFi
		// label.
		CharSequence sequence = (networkType > 0) ?
				getText(R.string.settings_network_wap) :
				getText(R.string.settings_network_wifi);
		
		//max running tasks
		String maxRunningTasks = String.valueOf(Config.getInstance().getMaxRunningTask());
		
		//max retry number 
		String retryNumber = String.valueOf(Config.getInstance().getRetryNum());
		
		//prompt mode
		int mode = Config.getInstance().getPrompt();
		String promptModes =  modeToString(mode);
		
		//home page
		String homePageString	= Config.getInstance().getHomePage();
		// A null or empty home page is shown as the blank_home_page text instead of an empty row.
		if (TextUtils.isEmpty(homePageString))
		{
			homePageString = getText(R.string.blank_home_page).toString();
		}
				
		setTextView(R.id.item_settings_network, sequence.toString());
		
		setTextView(R.id.item_maxtasks, maxRunningTasks);
		
		setTextView(R.id.item_retry_number, retryNumber);
		
		setTextView(R.id.item_prompt_mode,promptModes);
		
		setTextView(R.id.item_home_page, homePageString);
    }
	
	/**
	 * Maps a Config prompt constant to its display string. A value matching none of the four
	 * constants falls to default and returns an empty string, which leaves the row blank.
	 */
	private String modeToString(int mode)
	{
		String modestr = "";
		switch (mode)
		{
		case Config.NOTIFY_RINGS:
			modestr = getText(R.string.settings_prompt_rings).toString();
			break;
			
		case Config.NOTIFY_VIBRATION:
			modestr = getText(R.string.settings_prompt_vibration).toString();
			break;
			
		case Config.NOTIFY_RING_VIBRATION:
			modestr = getText(R.string.settings_prompt_ring_vibration).toString();
			break;
			
		case Config.NOTIFY_NO_PROMPT:
			modestr = getText(R.string.settings_prompt_no_prompt).toString();
			break;
			
		default:
			break;
		}
		return modestr;
	}
	
	@Override
	public void onClick(View v) {
		int index = v.getId();
		switch(index) {
    	case R.id.settings_network_linearlayout:
    		// Each dialog gets the current Config value to start from, plus the listener that
    		// saves the user's choice.
    		NetWorkSetting.showDialog(this, Config.getInstance().getNetworkType(),mNetWorkSettingListener);
    		break;

    	case R.id.settings_maxtasks_linearlayout:
			SettingMaxTasksDialog.showDialog(this, Config.getInstance().getMaxRunningTask(),mMaxNumSetListener);
    		break; 
    		
    	case R.id.settings_retrynum_linearlayout:
			SettingRetryNumberDialog.showDialog(this, Config.getInstance().getRetryNum(),mRetryNumberListener);
    		break;  
    		
    	case R.id.settings_prompt_linearlayout:
    		SettingPromptModes.showDialog(this, Config.getInstance().getPrompt(),mPromptListener);
    		break; 
    		
    	case R.id.settings_homepage_linearlayout:
    		// The home page passed to the dialog may be null or empty, unlike the row label, which
    		// substitutes blank_home_page.
    		SettingHomePageDialog.showDialog(this, Config.getInstance().getHomePage(),mHomePageListener);
    		break;         		

    	default:
    		break;
    	}
    }

	/**
	 * Looks up the view by id on every call and sets its text. The id must name a TextView in the
	 * current layout, or the cast or the setText call fails.
	 */
	private void setTextView(int id, String text) {
		TextView editText = (TextView) findViewById(id);
		editText.setText(text);
	}
	
}
