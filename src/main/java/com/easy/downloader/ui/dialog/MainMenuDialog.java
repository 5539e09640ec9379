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
 * The main screen's menus, anchored at the bottom: the main menu (layout download_menu_layout)
 * and the files tab's menu (layout file_menu_layout). A tap reports the item's position (a
 * MAIN_MENU_* or FILE_MENU_* value) to the menu listener, then the menu closes; MENU closes it too.
 */
public class MainMenuDialog extends Dialog implements View.OnClickListener {
	public static final int MAIN_MENU_NEW_TASK = 0;
	public static final int MAIN_MENU_SETTINGS = 1;
	public static final int MAIN_MENU_DOLPHIN = 2;
	public static final int MAIN_MENU_RATING = 3;
	public static final int MAIN_MENU_HELP = 4;
	public static final int MAIN_MENU_EXIT = 5;

	public static final int FILE_MENU_NEW_FOLDER = 0;
	public static final int FILE_MENU_SORT = 1;
	public static final int FILE_MENU_RATING = 2;
	public static final int FILE_MENU_REFRESH = 3;
	public static final int FILE_MENU_EXIT = 4;

	private static final int[] MAIN_ITEM_IDS = { R.id.main_menu_newtask, R.id.main_menu_settings,
			R.id.main_menu_dolphin, R.id.main_menu_rating, R.id.main_menu_help, R.id.main_menu_exit };
	private static final int[] FILE_ITEM_IDS = { R.id.file_menu_new_folder, R.id.file_menu_sort,
			R.id.file_menu_rating, R.id.file_menu_refresh, R.id.file_menu_exit };

	private final MainTab.OnMenuListener mListener;
	private final int mLayout;
	private final int[] mItemIds;

	public MainMenuDialog(Context context, MainTab.OnMenuListener l) {
		this(context, l, R.layout.download_menu_layout, MAIN_ITEM_IDS);
	}

	private MainMenuDialog(Context context, MainTab.OnMenuListener l, int layout, int[] itemIds) {
		super(context, R.style.main_menu);
		getWindow().setGravity(Gravity.BOTTOM);
		mListener = l;
		mLayout = layout;
		mItemIds = itemIds;
		setCanceledOnTouchOutside(true);
	}

	/** The files tab's menu. */
	public static MainMenuDialog fileMenu(Context context, MainTab.OnMenuListener l) {
		return new MainMenuDialog(context, l, R.layout.file_menu_layout, FILE_ITEM_IDS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for (int id : mItemIds) {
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
		for (int item = 0; item < mItemIds.length; item++) {
			if (mItemIds[item] == v.getId()) {
				mListener.onClickConfirm(item);
			}
		}
		dismiss();
	}
}
