/*
 * Finishes DilatuaActivity when the dialog shown after a comment is sent gets a button press;
 * which button was pressed is not checked.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

class DilatuaDialogListener implements DialogInterface.OnClickListener {
    final DilatuaSendClickListener outer;

    DilatuaDialogListener(DilatuaSendClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.finish();
    }
}
