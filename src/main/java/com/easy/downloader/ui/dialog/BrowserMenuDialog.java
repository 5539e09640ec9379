/*
 * Shows the browser's bottom menu of four entries and hands the picked entry to a
 * MainTab.OnMenuListener. The constructor anchors the window to the bottom of the screen, clears
 * its background and lets a touch outside cancel it. onCreate stretches the window to full width
 * and wires the four views to onClick. onClick stores the item code in mItem, passes it to the
 * listener and dismisses.
 */
package com.easy.downloader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.easy.downloader.ui.activies.MainTab;
import com.service.promotion.R;

public class BrowserMenuDialog extends Dialog implements View.OnClickListener {
	
	public static final int BROWSER_MENU_NEW_TASK = 0;
	public static final int BROWSER_MENU_BOOKMARK = 1;
	public static final int BROWSER_MENU_HELP = 2;
	public static final int BROWSER_MENU_RATING = 3;

	private MainTab.OnMenuListener mListener;
	/**
	 * Starts as the item given to the constructor and is replaced by each click; a view id outside
	 * the four entries leaves it unchanged, so the listener then gets that earlier value.
	 */
	private int mItem;
	
	public void setOnMenuListener(MainTab.OnMenuListener l) {
		mListener = l;
	}

	public BrowserMenuDialog(Context context,int item, MainTab.OnMenuListener l) {
		super(context, R.style.main_menu);
		getWindow().setGravity(Gravity.BOTTOM);
        // A transparent window, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		setItem(item);
		setOnMenuListener(l);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.browser_menu_layout);
		// Runs after setContentView so the window spans the full width while its height follows
		// the menu's content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		FrameLayout fl = (FrameLayout) findViewById(android.R.id.content);
		// Drops the content frame's foreground drawable so nothing is drawn over the menu.
		fl.setForeground(null);
		setupViews();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The menu key closes the menu and is consumed by returning true; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dismiss();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

	private void setupViews() {
		this.findViewById(R.id.browser_menu_newtask).setOnClickListener(this);
		this.findViewById(R.id.browser_menu_bookmark).setOnClickListener(this);
		this.findViewById(R.id.browser_menu_help).setOnClickListener(this);
		this.findViewById(R.id.browser_menu_rating).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.browser_menu_newtask: {
			mItem = BROWSER_MENU_NEW_TASK;
			break;
		}

		case R.id.browser_menu_bookmark: {
			mItem = BROWSER_MENU_BOOKMARK;
			break;
		}
		case R.id.browser_menu_rating: {
			mItem = BROWSER_MENU_RATING;
			break;
		}

		case R.id.browser_menu_help: {
			mItem = BROWSER_MENU_HELP;
			break;
		}
		default: {
			break;
		}
		}
		
		mListener.onClickConfirm(mItem);
		dismiss();
	}

	public int getItem() {
		return mItem;
	}

	public void setItem(int item) {
		mItem = item;
	}
}
