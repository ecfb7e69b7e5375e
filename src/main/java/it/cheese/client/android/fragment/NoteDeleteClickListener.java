/*
 * Positive button of the note delete dialog: deletes the note at the list position captured when
 * the dialog was built, through NoteListFragment.deleteNote.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class NoteDeleteClickListener implements DialogInterface.OnClickListener {
    final NoteListFragment fragment;

    private final int position;

    NoteDeleteClickListener(NoteListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteNote(position);
    }
}
