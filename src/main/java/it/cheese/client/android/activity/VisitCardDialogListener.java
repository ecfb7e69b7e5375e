package it.cheese.client.android.activity;

import android.content.DialogInterface;

/**
 * Listener che chiude l'activity
 * 
 */
class VisitCardDialogListener implements DialogInterface.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardDialogListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Every button closes the activity, since the button pressed is not checked.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Chiudi l'activity
		activity.dismissActivity();
	}

}
