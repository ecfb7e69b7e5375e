package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Apre la schermata di modifica dei dati
 * personali dell'utente
 * 
 */
class VisitCardEditClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardHomeActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardEditClickListener(VisitCardHomeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The dualPane value is passed under the "dualPane" extra. The edit screen reads it
	 * under that key.
	 */
	@Override
	public void onClick(View view) {
		Intent editIntent = new Intent(activity, VisitCardModifyActivity.class);
		editIntent.putExtra("dualPane", activity.dualPane);
		
		activity.startActivity(editIntent);
	}

}
