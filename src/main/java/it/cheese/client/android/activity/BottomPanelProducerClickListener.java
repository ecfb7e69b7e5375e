package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Apre la tabella dei produttori
 * 
 */
class BottomPanelProducerClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelProducerClickListener(BottomPanelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This opens the organizers screen using the application context.
	 */
	@Override
	public void onClick(View v) {
		//Apri la schermata degli organizzatori
		Intent intent = new Intent(activity.getApplicationContext(), InfoOrganizerPagerActivity.class);
		activity.startActivity(intent);
	}

}
