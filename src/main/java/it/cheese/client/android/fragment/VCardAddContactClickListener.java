/*
 * Click handler that hands the shown contact to the system contacts app through
 * VCardDetailFragment.addToContacts.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class VCardAddContactClickListener implements View.OnClickListener {
    final VCardDetailFragment fragment;

    VCardAddContactClickListener(VCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addToContacts();
    }
}
