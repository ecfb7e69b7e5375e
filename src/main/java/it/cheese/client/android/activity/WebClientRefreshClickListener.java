package it.cheese.client.android.activity;

import android.view.View;

/**
 * Click sul pulsante di refresh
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
		// Refresh calls noOp and does not reload the page.
		activity.noOp();
	}

}
