/*
 * Makes the page's back button act like the device back key by calling onBackPressed on the
 * WebClientFromDB screen.
 */
package it.cheese.client.android.activity;

import android.view.View;

/**
 * Click sul pulsante back della pagina
 * 
 */
class WebClientFromDbBackClickListener implements View.OnClickListener {

	final WebClientFromDB activity;
	
	WebClientFromDbBackClickListener(WebClientFromDB activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
