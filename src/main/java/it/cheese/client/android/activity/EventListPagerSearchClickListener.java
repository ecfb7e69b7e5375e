package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "cerca" 
 * nell'attivita`
 * 
 */
class EventListPagerSearchClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventListPagerActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventListPagerSearchClickListener(RiotEventListPagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This starts the activity's own search request and does not build a query here.
	 */
	@Override
	public void onClick(View v) {
		//Attiva la funzionalità di ricerca
		activity.onSearchRequested();
	}

}
