package it.cheese.client.android.activity;

import android.util.Log;
import android.view.View;

/**
 * Avvia la modifica della foto
 * 
 */
class VisitCardPictureClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardPictureClickListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This logs the change and then passes the photo capture to the activity.
	 */
	@Override
	public void onClick(View v) {
		Log.i("Cheese", "CHANGING PICTURE");
		activity.takePhoto();
	}

}
