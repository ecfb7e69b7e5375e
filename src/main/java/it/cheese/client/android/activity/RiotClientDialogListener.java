/*
 * Handles the update prompt: the positive button starts the update and closes the dialog, while
 * any other button closes it first and then moves on to the next screen.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

class RiotClientDialogListener implements DialogInterface.OnClickListener {
  final RiotClientActivity activity;

  RiotClientDialogListener(RiotClientActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Avvio l'aggiornamento
    if(which==DialogInterface.BUTTON_POSITIVE){
      activity.startUpdate();
      dialog.dismiss();
    }
    // Annullato il dialog, si apre la schermata successiva
    else{
      dialog.dismiss();
      activity.openNextScreen();	
    } 
  }
}
