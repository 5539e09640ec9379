package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.easy.downloader.ui.activies.MainTab;
import com.service.promotion.R;

/**
 * The main screen's menu (layout download_menu_layout), anchored at the bottom. A tap reports one
 * MAIN_MENU_* value to the menu listener, then the menu closes; MENU closes it too.
 */
public class MainMenuDialog extends Dialog implements View.OnClickListener {
	public static final int MAIN_MENU_NEW_TASK = 0;
	public static final int MAIN_MENU_SETTINGS = 1;
	public static final int MAIN_MENU_DOLPHIN = 2;
	public static final int MAIN_MENU_RATING = 3;
	public static final int MAIN_MENU_HELP = 4;
	public static final int MAIN_MENU_EXIT = 5;

	private static final int[] ITEM_IDS = { R.id.main_menu_newtask, R.id.main_menu_settings,
			R.id.main_menu_dolphin, R.id.main_menu_rating, R.id.main_menu_help, R.id.main_menu_exit };

	private final MainTab.OnMenuListener mListener;

	public MainMenuDialog(Context context, MainTab.OnMenuListener l) {
		super(context, R.style.main_menu);
		getWindow().setGravity(Gravity.BOTTOM);
		mListener = l;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_menu_layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for (int id : ITEM_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		for (int item = 0; item < ITEM_IDS.length; item++) {
			if (ITEM_IDS[item] == v.getId()) {
				mListener.onClickConfirm(item);
			}
		}
		dismiss();
	}
}
