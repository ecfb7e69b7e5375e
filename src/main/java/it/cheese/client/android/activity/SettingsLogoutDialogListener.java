package it.cheese.client.android.activity;

import android.content.DialogInterface;

/**
 * Registra il click sul dialogo di logout 
 * 
 */
class SettingsLogoutDialogListener implements DialogInterface.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsLogoutDialogListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Any other button, such as neutral, leaves the dialog open. The data update is started
	 * before the dialog is dismissed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int button) {
		//Conferma
		if(button == DialogInterface.BUTTON_POSITIVE) {
			activity.startUpdate();
			dialog.dismiss();
		} else 
		//Niente
		if(button == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		}
	}

}
