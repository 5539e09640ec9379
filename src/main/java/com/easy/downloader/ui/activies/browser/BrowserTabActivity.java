/*
 * Hosts BrowserBookmarkActivity and BrowserHistoryActivity as two scrollable tabs and opens on the
 * bookmark tab. dispatchKeyEvent intercepts the menu key press: on the history tab it toggles a
 * HistoryMenuDialog. Confirming that menu opens HistoryClearConfirmDialog, and confirming that
 * clears all history through BookmarkManager.
 */
package com.easy.downloader.ui.activies.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.easy.downloader.model.BookmarkManager;
import com.easy.downloader.ui.dialog.HistoryClearConfirmDialog;
import com.easy.downloader.ui.dialog.HistoryMenuDialog;
import com.easy.downloader.ui.views.scrollableview.ScrollableTabActivity;
import com.easy.downloader.ui.views.scrollableview.ScrollableTabHost;
import com.service.promotion.R;

public class BrowserTabActivity extends ScrollableTabActivity  implements  View.OnClickListener{

	private final static String TAG_BOOKMARK = "browser_bookmark";
	private final static String TAG_HISTORY = "browser_hiostory";
	private ScrollableTabHost mTabHost;
	/**
	 * These indexes match the order initTabs adds the tabs; dispatchKeyEvent tests for the history
	 * tab with the literal 1.
	 */
	private static int INDEX_TAB_BOOKMARK=0;
	private static int INDEX_TAB_HISTORY=1;
	public static final String TAB_INDEX="tab_index";
	
	private HistoryMenuDialog mHistoryMenuDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_tab_main);
		
		initTabs(INDEX_TAB_BOOKMARK);

	}

	/**
	 * 初始化标签控件数据
	 */
	private void initTabs(int index) {
		// 获取标签控件
		mTabHost = getTabHost();

		// 设置标签
		ScrollableTabHost.TabSpec tab1 = createTaTabSpec(TAG_BOOKMARK,
				getText(R.string.broswer_bookmark));
		tab1.setContent(new Intent(this, BrowserBookmarkActivity.class));
		mTabHost.addTab(tab1);

		// 设置标签
		ScrollableTabHost.TabSpec tab2 = createTaTabSpec(TAG_HISTORY,
				getText(R.string.broswer_history));
		tab2.setContent(new Intent(this, BrowserHistoryActivity.class));
		mTabHost.addTab(tab2);
		
		// The current tab is selected only after both tabs have been added, so either index is
		// valid.
		mTabHost.setCurrentTab(index);
	}

	private ScrollableTabHost.TabSpec createTaTabSpec(String tag, CharSequence label) {
		// Each tab's indicator is its own Button inflated from the tabitem layout and labelled
		// with the tab text.
		Button btn = (Button) View.inflate(this, R.layout.tabitem, null);
		btn.setText(label);
		return mTabHost.newTabSpec(tag).setIndicator(btn);
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts as true, so a menu key press is consumed on every tab, including the bookmark
		// tab, where it does nothing. Menu key releases and all other keys go to super.
		boolean isDisptch = true;
		int keyCode=event.getKeyCode();
		boolean isDown = (event.getAction() == KeyEvent.ACTION_DOWN);
		if (keyCode == KeyEvent.KEYCODE_MENU && isDown) {
			switch(mTabHost.getCurrentTab()){
			case 1:
				showHistoryMenu();
				break;
			}
			
		} else {
			isDisptch = super.dispatchKeyEvent(event);
		}
		return isDisptch;
	}
	private HistoryMenuDialog.OnHistoryMenuListener mHistoryMenuListener = new HistoryMenuDialog.OnHistoryMenuListener() {
		
		@Override
		public boolean onClickConfirm() {
			HistoryClearConfirmDialog.showDialog(BrowserTabActivity.this, R.style.main_menu, mClearHistoryListenr);
			return true;
		}
	};
	
	private HistoryClearConfirmDialog.OnClearHistoryListener mClearHistoryListenr = new HistoryClearConfirmDialog.OnClearHistoryListener() { 
		@Override
		public boolean onClickConfirm() {
			// The result of clearHistory is not checked, and the listener returns true.
			BookmarkManager.getInstance().clearHistory();
			return true;
		}
	};
	
	/**
	 * Returns true only when it dismissed a dialog that was showing.
	 */
	private boolean hideHistoryMenu() {
		boolean isHideExcute=false;
		if(null!=mHistoryMenuDialog&&mHistoryMenuDialog.isShowing()){
			mHistoryMenuDialog.dismiss();
			isHideExcute=true;
		}
		return isHideExcute;
	}
	
	private void showHistoryMenu(){
		 // Pressing menu while the dialog is showing only dismisses it. Otherwise the dialog is
		 // created on first use, reused after that, and shown.
		 if(!hideHistoryMenu()){
			 if(null== mHistoryMenuDialog){
				 mHistoryMenuDialog=new HistoryMenuDialog(this,mHistoryMenuListener);
			 }
			 mHistoryMenuDialog.show();
		 }
	}
	
	
}
