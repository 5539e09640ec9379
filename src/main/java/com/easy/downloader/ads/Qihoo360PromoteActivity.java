/*
 * Screen that offers the promoted app and reports the user's choice. Each button and Back sends
 * one tracking event through Qihoo360Strategy. "Never" also stores the never-show flag and "yes"
 * also opens the store page.
 */
package com.easy.downloader.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.et.easy.download.pro.R;

public class Qihoo360PromoteActivity extends Activity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qihoo360);
    }

    @Override
    public void onClick(View v) {
        // Every click finishes the screen, including an id that matches none of the three buttons.
        int id = v.getId();
        if (id == R.id.btn_never) {
            // The flag is written before tracking, so a later tryShowQihoo360Dialog skips the
            // screen.
            Qihoo360Strategy.setDroid360DialogNeverShow(this, true);
            Qihoo360Strategy.trackEvent(getBaseContext(), Qihoo360Strategy.EVENT_CLICK_NEVER, "", 1);
        } else if (id == R.id.btn_later) {
            Qihoo360Strategy.trackEvent(getBaseContext(), Qihoo360Strategy.EVENT_CLICK_LATER, "", 1);
        } else if (id == R.id.btn_yes) {
            Qihoo360Strategy.downloadQihoo360(getBaseContext());
            Qihoo360Strategy.trackEvent(getBaseContext(), Qihoo360Strategy.EVENT_CLICK_YES, "", 1);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is tracked before the default handling closes the activity.
        Qihoo360Strategy.trackEvent(getBaseContext(), Qihoo360Strategy.EVENT_CLICK_BACK, "", 1);
        super.onBackPressed();
    }
}
