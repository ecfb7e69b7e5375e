package it.cheese.client.android.activity;

import android.view.View;

/**
 * Classe intermedia di invocazione del "back"
 * 
 * 
 */
class SettingsBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsBackClickListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The settings back button shares the hardware back key's handling.
	 */
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
