/*
 * Opens RiotSettingsActivity on a tap, using an explicit intent started from BorsaHomeActivity,
 * which places the settings screen above the home screen.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final BorsaHomeActivity activity;

    SettingsClickListener(BorsaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, RiotSettingsActivity.class);
        activity.startActivity(i);
    }

}
