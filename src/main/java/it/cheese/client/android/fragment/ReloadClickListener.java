/*
 * Click handler that starts the note delete flow by calling NoteDetailFragment.confirmDelete.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final NoteDetailFragment fragment;

    ReloadClickListener(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDelete();
    }
}
