package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Apre la schermata info
 * 
 */
class BottomPanelInfoClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelInfoClickListener(BottomPanelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The "INF" value of infoKind tells InfoActivity what to show.
	 */
	@Override
	public void onClick(View v) {
		//Attiva l'activity info, indicando quale
		//informazione mostrare
		Intent infoIntent = new Intent(activity, InfoActivity.class);
		infoIntent.putExtra("infoKind", "INF");
		activity.startActivity(infoIntent);
	}

}
