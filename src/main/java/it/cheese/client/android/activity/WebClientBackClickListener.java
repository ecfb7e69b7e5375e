package it.cheese.client.android.activity;

import android.view.View;

/**
 * Click sul pulsante back -> torna
 * alla pagina precedente
 * 
 */
class WebClientBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final WebClientActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	WebClientBackClickListener(WebClientActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//Torna indietro sullo stack
		activity.onBackPressed();
	}

}
