/*
 * Leaves the user's vCard with the shown exhibitor when the leave-card control is tapped. If user
 * info is stored, the card is sent with the typed comment, and the button and comment field switch
 * to their already-left state. Otherwise a dialog asks the user to fill in their details, and
 * nothing is sent.
 */
package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;

class VCardExchangeClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    VCardExchangeClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A card already left is not sent again.
        if (activity.exhibitor.isCardLeft())
            return;
        if (UserStore.hasUserInfo(activity.getApplicationContext())) {
            // The comment field is read here before it is hidden below, so the typed text goes
            // with the card.
            activity.sendVCard(activity.vcardCommentEdit.getText().toString());
            activity.vcardLeaveButton.setText(R.string.vcard_exchange_but_alreadyleft);
            activity.vcardLeaveButton.setTextColor(activity.getResources().getColor(R.color.black));
            activity.vcardLeaveButton.setBackgroundResource(android.R.color.transparent);
            activity.vcardCommentEdit.setVisibility(View.GONE);
            Toast
                    .makeText(activity, R.string.vcard_exchange_leaveok_toastmessage, Toast.LENGTH_LONG)
                    .show();
        } else {
            // The dialog's neutral button is handled by VCardDialogListener, which only dismisses
            // it.
            VCardDialogListener listener = new VCardDialogListener(this);
            new AlertDialog.Builder(activity)
                    .setMessage(
                            activity.getResources().getString(
                                    R.string.exhibitor_detail_changevc_dialog_message_tofill))
                    .setNeutralButton(
                            activity.getResources().getString(R.string.alert_ok), listener).show();
        }
    }

}
