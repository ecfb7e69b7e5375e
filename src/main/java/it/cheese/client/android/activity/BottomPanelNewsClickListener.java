package it.cheese.client.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Apre la schermata delle news
 * 
 */
class BottomPanelNewsClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelNewsClickListener(BottomPanelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The new screen is started from the application context, but through the activity.
	 */
	@Override
	public void onClick(View v) {
		//Attiva l'activity della lavagnetta
		Context context = activity.getApplicationContext();
		Intent newsIntent = new Intent(context, NewsPagerActivity.class);
		activity.startActivity(newsIntent);
	}

}
