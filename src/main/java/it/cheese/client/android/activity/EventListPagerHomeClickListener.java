package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "home"
 * nell'attivita`,riunendo le azioni da svolgere
 * insieme al pulsante android fisico di "back"
 * 
 */
class EventListPagerHomeClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventListPagerActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventListPagerHomeClickListener(RiotEventListPagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The home button behaves exactly like back. It does not jump to a separate home screen.
	 */
	@Override
	public void onClick(View v) {
		//Ritornare indietro è come premere il tasto "back"
		activity.onBackPressed();
	}

}
