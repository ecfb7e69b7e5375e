package it.cheese.client.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Apre la schermata delle news
 * 
 */
class BottomPanelFragmentNewsClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelFragment activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelFragmentNewsClickListener(BottomPanelFragment activity) {
		this.activity = activity;
	}
	
	/**
	 * The news screen is started with the application context.
	 */
	@Override
	public void onClick(View v) {
		//Attiva l'activity della lavagnetta
		Context context = activity.getApplicationContext();
		Intent newsIntent = new Intent(context, NewsPagerActivity.class);
		activity.startActivity(newsIntent);
	}

}
