/*
 * Negative button of the note delete dialog; it does nothing, so the dialog just closes and the
 * note stays.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class NoteCancelClickListener implements DialogInterface.OnClickListener {
    final NoteListFragment fragment;

    NoteCancelClickListener(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
