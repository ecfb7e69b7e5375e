package it.cheese.client.android.activity;

import android.view.View;

/**
 * Click sul pulsante della mappa
 * 
 */
class WebClientRefreshClickListener implements View.OnClickListener {

	//Attività di riferimento
	final WebClientActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	WebClientRefreshClickListener(WebClientActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The map button opens the map of the page's place.
		activity.openMap();
	}

}
