package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul pulsante "aggiungi foto alla nota"
 * 
 */
class EventDetailRefreshClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventDetailActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventDetailRefreshClickListener(RiotEventDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Taking a picture is the only thing this button does, whatever its class name says.
	 */
	@Override
	public void onClick(View v) {
		//Scatta la foto
		activity.takePicture();
	}

}
