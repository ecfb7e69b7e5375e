/*
 * Positive-button handler for the note delete dialog. It deletes the fragment's current note from
 * UserStore and then asks the host to show the note list, so the deleted note's detail is closed.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

import it.cheese.client.android.data.facade.UserStore;

class EventDeleteConfirmListener implements DialogInterface.OnClickListener {
    final NoteDetailFragment fragment;

    EventDeleteConfirmListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        UserStore.deleteNote(fragment.noteItem, fragment.getActivity());
        fragment.host.showNoteList();
    }
}
