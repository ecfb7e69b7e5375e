/*
 * Closes the activity's vCard dialog on a tap; vcardDialog must already be set on the activity
 * before this listener can fire.
 */
package it.cheese.client.android.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    DismissDialogClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vcardDialog.dismiss();
    }

}
