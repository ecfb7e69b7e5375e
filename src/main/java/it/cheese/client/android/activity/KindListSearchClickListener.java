package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "cerca" 
 * nell'attivita`
 * 
 */
class KindListSearchClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventKindAndListActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	KindListSearchClickListener(RiotEventKindAndListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This opens the search the activity provides, the same one the device search key would start.
	 */
	@Override
	public void onClick(View v) {
		//Attiva la funzionalità di ricerca
		activity.onSearchRequested();
	}

}
