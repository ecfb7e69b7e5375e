/*
 * Positive button of the to-see delete dialog: deletes the entry at the list position captured
 * when the dialog was built, through ToSeeListFragment.deleteToSee.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class ToSeeDeleteClickListener implements DialogInterface.OnClickListener {

    final ToSeeListFragment fragment;

    private final int position;

    ToSeeDeleteClickListener(ToSeeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteToSee(position);
    }
}
