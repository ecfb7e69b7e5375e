/*
 * Handles the WebClientFromDB map button: a click calls the screen's openMap, so the map handling
 * stays in the activity.
 */
package it.cheese.client.android.activity;

import android.view.View;

/**
 * Click sul pulsante della mappa
 * 
 */
class WebClientFromDbRefreshClickListener implements View.OnClickListener {

	final WebClientFromDB activity;
	
	WebClientFromDbRefreshClickListener(WebClientFromDB activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMap();
	}

}
