/*
 * Shows news in a ViewPager whose pages come from NewsPagerAdapter, with a title indicator above
 * it and a back button. An add-tweet button is wired only when ShareHelper reports that a sharing
 * target is installed. From then on the button's visibility follows the selected page through
 * setAddTweetVisible.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.viewpagerindicator.TitlePageIndicator;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.NewsPagerAdapter;
import it.cheese.client.facebook.ShareHelper;

public class NewsPagerActivity extends Activity {

    /**
     * Stays null when no sharing target exists, which is why setAddTweetVisible checks it before
     * use.
     */
    ImageButton addTweetButton                             = null;
    NewsPagerAdapter pagerAdapter              = null;
    ViewPager        pager                     = null;

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts as
     * pages change.
     */
    public void setAddTweetVisible(boolean visible) {
        if (addTweetButton!=null) {
            if (visible) {
                addTweetButton.setVisibility(View.VISIBLE);
            } else {
                addTweetButton.setVisibility(View.INVISIBLE);
            }
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_tab_pager);
        
        ImageButton button = (ImageButton) findViewById(R.id.news_navButt);
        button.setOnClickListener(new NewsPagerBackListener(this));
        
        pagerAdapter = new NewsPagerAdapter(this);
        pager = (ViewPager)findViewById(R.id.news_Pager);
        pager.setAdapter(pagerAdapter);
        
        // The indicator is bound to the pager after the pager has its adapter, so it can read the
        // page titles.
        TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.newsPagerIndicator);
        indicator.setViewPager(pager);
        
        if (ShareHelper.hasTargetPackage(this)) {
            addTweetButton = (ImageButton) findViewById(R.id.addTweet);
            addTweetButton.setOnClickListener(new AddTweetClickListener(this));
            // A list inside the pager seldom gets focus in touch mode, so the button also follows
            // the selected page: it shows on the hashtag page.
            indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setAddTweetVisible(position == 2);
                }
            });
        }
        
    }
    
}
