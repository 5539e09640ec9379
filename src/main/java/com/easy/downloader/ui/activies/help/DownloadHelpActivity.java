/*
 * Shows a help screen with two collapsible sections, "how to" and "about", plus contact actions.
 * Two boolean flags hold each section's expanded state. initEditText applies them when the screen
 * is built, and onClick flips a flag and reapplies that section's arrow icon and detail
 * visibility. onClick also sends an email to the address shown in a text view, opens a link taken
 * from a string resource, or closes the screen.
 */
package com.easy.downloader.ui.activies.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.service.promotion.R;

public class DownloadHelpActivity extends Activity implements View.OnClickListener { 
	
    /**
     * Both flags start false, so each section opens collapsed. A flag, its section's arrow and its
     * detail visibility must always change together.
     */
    private boolean mIsHowToTextExpanded = false;
    private boolean mIsAboutTextExpanded = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_main);
        initEditText();
	}
	
	private void initEditText() {
		
    	//init how to page view
		TextView howToTitle = (TextView) findViewById(R.id.btn_how_to);
		
		int imageId;
		// The arrow goes in the right-hand drawable slot; the zeros leave the other three slots
		// empty.
		imageId = (mIsHowToTextExpanded) ? R.drawable.arrow_open : R.drawable.arrow_closed;
		howToTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
				
    	LinearLayout howToDetailLy = (LinearLayout) findViewById(R.id.how_to_detail_ly);
    	howToDetailLy.setVisibility(mIsHowToTextExpanded ? View.VISIBLE : View.GONE);

    	TextView howToText1 = (TextView) findViewById(R.id.how_to_text_1);
        String text1 = getResources().getString(R.string.how_to_text_1);
        // The how-to strings pass through Html.fromHtml so their markup is rendered, while the
        // about text below is set exactly as written.
        howToText1.setText(Html.fromHtml(text1));
        
    	TextView howToText2 = (TextView) findViewById(R.id.how_to_text_2);
        String text2 = getResources().getString(R.string.how_to_text_2);
        howToText2.setText(Html.fromHtml(text2));

        //init about page view
		TextView aboutTitle = (TextView) findViewById(R.id.btn_about);
		
		int imageIdAbout;
		imageIdAbout = (mIsAboutTextExpanded) ? R.drawable.arrow_open : R.drawable.arrow_closed;
		aboutTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageIdAbout, 0);
		
    	LinearLayout aboutDetailLy = (LinearLayout) findViewById(R.id.about_detail_ly);
    	aboutDetailLy.setVisibility(mIsAboutTextExpanded ? View.VISIBLE : View.GONE);
    	
    	TextView aboutText1 = (TextView) findViewById(R.id.about_text_1);
        String text3 = getResources().getString(R.string.about_text_1);
        aboutText1.setText(text3);
	}

	@Override
	public void onClick(View v) {
		int index = v.getId();
		
		switch(index) {
    	// Tapping the title row, not the arrow text view, toggles the section. This branch repeats
    	// the icon and visibility rules from initEditText, so the two places must be edited
    	// together.
    	case R.id.how_to_title_ly:
    		mIsHowToTextExpanded = !mIsHowToTextExpanded;
    		TextView howToTitle = (TextView) findViewById(R.id.btn_how_to);
    		
    		int imageId;
    		imageId = (mIsHowToTextExpanded) ? R.drawable.arrow_open : R.drawable.arrow_closed;
			howToTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
    		
	    	LinearLayout howToDetailLy = (LinearLayout) findViewById(R.id.how_to_detail_ly);
	    	howToDetailLy.setVisibility(mIsHowToTextExpanded ? View.VISIBLE : View.GONE);

    		break;
    	case R.id.btn_about_ly:
    		mIsAboutTextExpanded = !mIsAboutTextExpanded;
    		TextView aboutTitle = (TextView) findViewById(R.id.btn_about);
    		
    		int imageIdAbout;
    		imageIdAbout = (mIsAboutTextExpanded) ? R.drawable.arrow_open : R.drawable.arrow_closed;
    		aboutTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageIdAbout, 0);
    		
	    	LinearLayout aboutDetailLy = (LinearLayout) findViewById(R.id.about_detail_ly);
	    	aboutDetailLy.setVisibility(mIsAboutTextExpanded ? View.VISIBLE : View.GONE);

    		break;
		case R.id.mail_to:
			
			TextView editText = (TextView) findViewById(R.id.mail_to);
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("plain/text");
			// The recipient is whatever text the tapped mail_to view shows. It is wrapped in a
			// one-element array because EXTRA_EMAIL takes an array of addresses.
			String[] strEmailReciver = { editText.getText().toString() };
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,	strEmailReciver);
			// The chooser lets the user pick which app handles the send.
			startActivity(Intent.createChooser(intent, "Choose Email Client"));
			break;
		case R.id.twitter_to:
        	Intent myIntent = new Intent(Intent.ACTION_VIEW,
	          Uri.parse(getString(R.string.twitter_2easydroid)));
	        startActivity(myIntent);
	        // falls through: the help screen is closed after opening the link
		case R.id.btn_help_back:
			finish();
			break;
		default:
			break;
		}
	}
}
