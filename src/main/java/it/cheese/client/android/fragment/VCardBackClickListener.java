/*
 * Click handler that leaves the contact detail by asking the fragment's host to show the contact
 * list.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class VCardBackClickListener implements View.OnClickListener {
    final VCardDetailFragment fragment;

    VCardBackClickListener(VCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.host.showContactList();
    }
}
