package it.cheese.client.android.activity;

import android.content.DialogInterface;

/**
 * Listener che non esegue alcuna azione
 * 
 */
class VisitCardNoopDialogListener implements DialogInterface.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardNoopDialogListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * This handler does nothing on purpose, so the dialog closes through the system's default
	 * handling.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
