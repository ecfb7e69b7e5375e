/*
 * Opens the search for BorsaHomeActivity when the search control is tapped, through the activity's
 * onSearchRequested.
 */
package it.cheese.client.android.activity;

import android.view.View;

class HomeSearchClickListener implements View.OnClickListener {
    final BorsaHomeActivity activity;

    HomeSearchClickListener(BorsaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchRequested();
    }
}
