package it.cheese.client.android.activity;

import android.content.DialogInterface;

/**
 * Listener del dialogo di conferma del salvataggio
 * 
 */
class VisitCardSaveDialogListener implements DialogInterface.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardSaveDialogListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The dialog is dismissed before the save or the exit, so it never stays over the next step.
	 * Any other button does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Avvia il salvataggio
		if(which == DialogInterface.BUTTON_POSITIVE) {
			dialog.dismiss();
			activity.confirmAndSave();
		} else if(which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
			
			//Non salvare
			activity.dismissActivity();
		}
	}

}
