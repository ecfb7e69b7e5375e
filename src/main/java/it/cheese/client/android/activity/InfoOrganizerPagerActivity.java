/*
 * Shows organizer information as swipeable pages from an InfoPagerAdapter, with a
 * TitlePageIndicator showing page titles and an up button handled by OrganizerBackClickListener.
 * The adapter is attached to the ViewPager before the indicator is bound to it.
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
import it.cheese.client.android.adapter.InfoPagerAdapter;

public class InfoOrganizerPagerActivity extends Activity implements View.OnClickListener {

	InfoPagerAdapter pagerAdapter = null;
	ViewPager pager = null;
	View[] pageViews = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.info_organizer_pager);		
		final ImageButton upButton =(ImageButton) this.findViewById(R.id.infoOrganizer_navButt);
		upButton.setOnClickListener(new OrganizerBackClickListener(this));
		
		pagerAdapter = new InfoPagerAdapter(this,false);
		
		pager = (ViewPager) this.findViewById(R.id.infoOrganizerPager);
		// The adapter must be set first, because TitlePageIndicator.setViewPager throws
		// IllegalStateException for a pager without one.
		pager.setAdapter(pagerAdapter);
		
		
		TitlePageIndicator titleIndicator = (TitlePageIndicator)this.findViewById(R.id.infoOrganizerPagerIndicator);
		titleIndicator.setViewPager(pager);
		
		
	}



	
	
	@Override
	public void onClick(View v) {
		
	}

	
	
	
}
