package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "indietro"
 * nell'attivita`,riunendo le azioni da svolgere
 * insieme al pulsante android fisico di "back"
 * 
 */
class KindListBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventKindAndListActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	KindListBackClickListener(RiotEventKindAndListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The on-screen back button calls the same code as the hardware back key, so both take the
	 * same path.
	 */
	@Override
	public void onClick(View v) {
		//Ritornare indietro è come premere il tasto "back"
		activity.onBackPressed();
	}

}
