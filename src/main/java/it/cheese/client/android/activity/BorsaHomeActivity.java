/*
 * Shows the borsa home screen without a title bar, with the shared bottom panel. Its search and
 * settings buttons are wired to HomeSearchClickListener and SettingsClickListener, each built on
 * this activity.
 */
package it.cheese.client.android.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import it.cheese.client.android.R;

public class BorsaHomeActivity extends BottomPanelFragment {

	/**
	 * These three id arrays start as null and are not filled in by onCreate.
	 */
	int[] firstIds = null;
	int[] secondIds = null;
	int[] thirdIds = null;
	 




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		//carico il layout
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.setContentView(R.layout.borsa_home);
	    super.setupBottomPanel();

	    ImageButton searchButton = (ImageButton) findViewById(R.id.prepare_home_find);
	    searchButton.setOnClickListener(new HomeSearchClickListener(this));

	    ImageButton settings = (ImageButton) findViewById(R.id.start_settings);
	    settings.setOnClickListener(new SettingsClickListener(this));



	}



}
