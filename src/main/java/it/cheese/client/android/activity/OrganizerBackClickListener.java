/*
 * Sends a tap on the back control of InfoOrganizerPagerActivity to the activity's onBackPressed,
 * so it leaves the pager as the back key would.
 */
package it.cheese.client.android.activity;

import android.view.View;

class OrganizerBackClickListener implements View.OnClickListener {
    final InfoOrganizerPagerActivity activity;

    OrganizerBackClickListener(InfoOrganizerPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
