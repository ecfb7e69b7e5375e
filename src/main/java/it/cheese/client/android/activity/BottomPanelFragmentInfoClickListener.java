package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Apre la schermata info
 * 
 */
class BottomPanelFragmentInfoClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelFragment activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelFragmentInfoClickListener(BottomPanelFragment activity) {
		this.activity = activity;
	}
	
	/**
	 * Sets infoKind to "INF" so InfoActivity shows the general information.
	 */
	@Override
	public void onClick(View v) {
		//Attiva l'activity info, indicando quale
		//informazione mostrare
		Intent infoIntent = new Intent(activity.getApplicationContext(), InfoActivity.class);
		infoIntent.putExtra("infoKind", "INF");
		activity.startActivity(infoIntent);
	}

}
