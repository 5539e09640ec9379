/*
 * Shows a two-option picker between the Wifi and Wifi-2G network types, marking the current choice
 * with a selected background on one of two image views. Callers go through showDialog, which sets
 * the type and listener before show, so onCreate can paint the initial selection from mType. A tap
 * on either row updates mType and the images, reports the new type to the listener and closes the
 * dialog in one step, so there is no separate confirm button.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.easy.downloader.application.Config;
import com.service.promotion.R;

public class NetWorkSetting extends Dialog implements View.OnClickListener {

	private OnNetWorkSettingListener mListener;
	/**
	 * Holds one of the Config network type constants; any other value leaves both images with the
	 * backgrounds the layout gives them.
	 */
	private int mType;
	private ImageView mWifiView;
	private ImageView mWifi2GView;
	/**
	 * 弹出网络设置对话框
	 * 
	 * @param context
	 * @param type
	 *            当前网络类型
	 * @param l
	 *            回调
	 */
	public static void showDialog(Context context, int type ,OnNetWorkSettingListener l) {
		NetWorkSetting dialog = new NetWorkSetting(context);
		dialog.setType(type);
		dialog.setOnNetWorkListener(l);
		dialog.show();

	}
	public void setOnNetWorkListener(OnNetWorkSettingListener l) {
		mListener = l;
	}

	public NetWorkSetting(Context context) {
		super(context, R.style.main_menu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_network);
		
		findViewById(R.id.ly_wifi).setOnClickListener(this);
		findViewById(R.id.ly_wap).setOnClickListener(this);
		
		mWifiView = (ImageView)findViewById(R.id.modes_0);
		mWifi2GView = (ImageView)findViewById(R.id.modes_1);
		
		if(mType == Config.NETWORK_TYPE_WIFI)
		{
			setImageViewByWifi();
		}
		else if(mType == Config.NETWORK_TYPE_WIFI_2G)
		{
			setImageViewByWifi2G();
		}
	}
	
	private void setImageViewByWifi()
	{
		mWifiView.setBackgroundResource(R.drawable.single_choice_selected);
		mWifi2GView.setBackgroundResource(R.drawable.single_choice_normal);
	}
	
	private void setImageViewByWifi2G()
	{
		mWifiView.setBackgroundResource(R.drawable.single_choice_normal);
		mWifi2GView.setBackgroundResource(R.drawable.single_choice_selected);
	}
	
	public void onClick(View v) {

		switch (v.getId()) {
	
		case R.id.ly_wifi:
			mType = Config.NETWORK_TYPE_WIFI;
			setImageViewByWifi();
			break;

		case R.id.ly_wap:
			mType = Config.NETWORK_TYPE_WIFI_2G;
			setImageViewByWifi2G();
			break;

		default:
			break;
		}
		// The listener's boolean result is ignored; the dialog closes whatever it returns.
		if (mListener != null) {
			mListener.onClickConfirm(mType);
		}
		dismiss();
	}

	public interface OnNetWorkSettingListener {
		/**
		 * 
		 * @param num 选择的网络类型
		 */
		boolean onClickConfirm(int num);

	}

	public int getType() {
		return mType;
	}
	public void setType(int type) {
		mType = type;
	}

}
