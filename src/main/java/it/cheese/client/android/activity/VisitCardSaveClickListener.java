package it.cheese.client.android.activity;

import android.view.View;

/**
 * Listener del pulsante di salvataggio
 * 
 */
class VisitCardSaveClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardSaveClickListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The button only starts updating the fields. Saving goes through the activity's own flow.
	 */
	@Override
	public void onClick(View v) {
		//Aggiorna i campi della tessera
		activity.updateMembershipFields();
	}

}
