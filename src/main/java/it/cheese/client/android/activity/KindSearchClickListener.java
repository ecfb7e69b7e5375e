/*
 * Starts the search flow of ExhibitorKindAndListActivity on a tap by calling its
 * onSearchRequested, as the search key would.
 */
package it.cheese.client.android.activity;

import android.view.View;

class KindSearchClickListener implements View.OnClickListener {
    final ExhibitorKindAndListActivity activity;

    KindSearchClickListener(ExhibitorKindAndListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchRequested();
    }
}
