package it.cheese.client.android.activity;

import android.content.DialogInterface;

/**
 * Listener che chiude il dialogo col pulsante neutro
 * 
 */
class VisitCardCancelDialogListener implements DialogInterface.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardCancelDialogListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only the neutral button closes the dialog. Positive and negative are ignored here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Chiudi il dialogo
		if(which == DialogInterface.BUTTON_NEUTRAL) {
			dialog.dismiss();
		}
	}

}
