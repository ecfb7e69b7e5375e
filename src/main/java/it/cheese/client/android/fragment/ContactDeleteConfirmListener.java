/*
 * Positive-button handler for the contact delete dialog. It keeps the list position that was
 * long-pressed and asks ContactListFragment to delete the contact there once the user confirms.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactListFragment fragment;
    private final int position;

    ContactDeleteConfirmListener(ContactListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.fragment.deleteContact(this.position);
    }
}
