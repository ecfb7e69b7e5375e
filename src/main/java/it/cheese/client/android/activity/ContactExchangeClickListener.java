/*
 * Saves the shown exhibitor's contact card in the user's store the first time the get-card control
 * is tapped. It then marks the exhibitor as received and restyles the button to its already-taken
 * look. Later taps do nothing because the received flag is checked first.
 */
package it.cheese.client.android.activity;

import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.util.HtmlTextUtils;

class ContactExchangeClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    ContactExchangeClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.exhibitor.isCardReceived()) {
            RiotContact contact = activity.exhibitor.getContact();
            // When the exhibitor has no contact attached, a new one is made that holds only the
            // exhibitor's address, with HTML cleaned out.
            if (contact == null) {
                contact = new RiotContact();
                contact.setAddress(HtmlTextUtils.cleanText(activity.exhibitor.getAddress()));
            }
            contact.setName(activity.exhibitor.getTitle());
            contact.setCount(1);
            contact.setTitle(activity.exhibitor.getKey());
            UserStore.insertContact(contact, activity);
            // Setting the flag here makes any later tap skip the whole block.
            activity.exhibitor.setCardReceived(true);
            Toast.makeText(activity, R.string.exhibitor_exchangecontact_toast_ok,
                    Toast.LENGTH_LONG).show();
            activity.vcardGetButton.setText(R.string.vcard_exchange_but_alreadyget);
            activity.vcardGetButton.setTextColor(activity.getResources().getColor(R.color.black));
            activity.vcardGetButton.setBackgroundResource(android.R.color.transparent);

            activity.trackEvent("vcard_get", null, null);
        }
    }

}
