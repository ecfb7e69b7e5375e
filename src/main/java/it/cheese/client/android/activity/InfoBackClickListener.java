/*
 * Sends a tap on InfoActivity's back control to the activity's standard back handling.
 */
package it.cheese.client.android.activity;

import android.view.View;

class InfoBackClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoBackClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
