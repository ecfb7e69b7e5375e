package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul "back" della pagina
 * 
 */
class VisitCardBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardHomeActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardBackClickListener(VisitCardHomeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The back button on this page calls onBackPressed.
	 */
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}

}
