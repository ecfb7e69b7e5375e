package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "indietro"
 * nell'attivita`,riunendo le azioni da svolgere
 * insieme al pulsante android fisico di "back"
 * 
 */
class EventListBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventListActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventListBackClickListener(RiotEventListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * It goes through onBackPressed so the on-screen button acts exactly like the hardware back
	 * key.
	 */
	@Override
	public void onClick(View v) {
		//Ritornare indietro è come premere il tasto "back"
		activity.onBackPressed();
	}

}
