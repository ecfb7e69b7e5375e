package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "indietro"
 * nell'attivita`,riunendo le azioni da svolgere
 * insieme al pulsante android fisico di "back"
 * 
 */
class EventListPagerBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventListPagerActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventListPagerBackClickListener(RiotEventListPagerActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * It reuses onBackPressed so the on-screen back and the hardware back key share one behaviour.
	 */
	@Override
	public void onClick(View v) {
		//Ritornare indietro è come premere il tasto "back"
		activity.onBackPressed();
	}

}
