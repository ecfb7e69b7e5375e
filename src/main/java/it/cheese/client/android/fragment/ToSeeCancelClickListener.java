/*
 * Negative button of the to-see delete dialog; it does nothing, so the dialog closes and the entry
 * stays.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class ToSeeCancelClickListener implements DialogInterface.OnClickListener {

    final ToSeeListFragment fragment;

    ToSeeCancelClickListener(ToSeeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
