/*
 * Positive-button handler for the contact detail's delete dialog. It removes the shown contact
 * from UserStore and then asks the host to show the contact list, closing the detail of the
 * deleted contact.
 */
package it.cheese.client.android.fragment;

import android.content.DialogInterface;

import it.cheese.client.android.data.facade.UserStore;

class VCardDeleteConfirmListener implements DialogInterface.OnClickListener {
    final VCardDetailFragment fragment;

    VCardDeleteConfirmListener(VCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        UserStore.deleteContact(fragment.contact, fragment.getActivity());
        fragment.host.showContactList();
    }
}
