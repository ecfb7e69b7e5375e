/*
 * Negative-button handler for the contact delete dialog of ContactListFragment; choosing it only
 * lets the dialog close and keeps the contact.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

class ContactDeleteCancelListener implements DialogInterface.OnClickListener {
    final ContactListFragment fragment;

    ContactDeleteCancelListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Do nothing
    }
}
