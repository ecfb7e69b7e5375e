/*
 * Cancels a new note: hides the keyboard, clears the typed text and asks the host activity to show
 * the note list again.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class CancelNoteClickListener implements View.OnClickListener {

    final NewNoteFragment fragment;

    CancelNoteClickListener(NewNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.hideKeyboard();
        fragment.noteEditText.setText(null);
        fragment.host.showNoteList();
    }
}
