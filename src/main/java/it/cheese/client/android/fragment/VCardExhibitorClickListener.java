/*
 * Click handler that opens the exhibitor detail for the shown contact, keyed by the contact's
 * title and passing "agenda" with the host activity's class name.
 */
package it.cheese.client.android.fragment;

import android.view.View;

import it.cheese.client.android.util.IntentHelper;

class VCardExhibitorClickListener implements View.OnClickListener {
    final VCardDetailFragment fragment;

    VCardExhibitorClickListener(VCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IntentHelper.openExhibitorDetail(fragment.contact.getTitle(), fragment.getActivity(), "agenda",
                fragment.getActivity().getClass().getName());
    }
}
