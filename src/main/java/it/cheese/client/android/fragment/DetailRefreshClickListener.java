/*
 * Click handler that leaves a NoteDetailFragment by asking its host to show the note list again.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
    final NoteDetailFragment fragment;

    DetailRefreshClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.host.showNoteList();
    }
}
