package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Apre la tabella dei produttori
 * 
 */
class BottomPanelFragmentProducerClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelFragment activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelFragmentProducerClickListener(BottomPanelFragment activity) {
		this.activity = activity;
	}
	
	/**
	 * This opens the organizers pager with the application context.
	 */
	@Override
	public void onClick(View v) {
		//Apri la schermata degli organizzatori
		Intent intent = new Intent(activity.getApplicationContext(), InfoOrganizerPagerActivity.class);
		activity.startActivity(intent);
	}

}
