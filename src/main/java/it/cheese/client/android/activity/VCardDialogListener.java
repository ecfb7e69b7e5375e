/*
 * Handles the buttons of the dialog shown by VCardExchangeClickListener: the neutral button
 * dismisses the dialog, and any other button is ignored.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

class VCardDialogListener implements DialogInterface.OnClickListener {
    final VCardExchangeClickListener outer;

    VCardDialogListener(VCardExchangeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL)
            dialog.dismiss();
    }
}
