/*
 * Passes a tap on the list screen's back control to the activity's normal back handling, as the
 * hardware back key would.
 */
package it.cheese.client.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ExhibitorKindAndListActivity activity;

    BackClickListener(ExhibitorKindAndListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
