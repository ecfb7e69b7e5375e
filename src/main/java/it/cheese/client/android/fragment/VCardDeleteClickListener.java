/*
 * Click handler for the delete button that opens the confirmation dialog through
 * VCardDetailFragment.confirmDelete.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class VCardDeleteClickListener implements View.OnClickListener {
    final VCardDetailFragment fragment;

    VCardDeleteClickListener(VCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDelete();
    }
}
