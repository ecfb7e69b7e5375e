/*
 * Passes a tap on the search control of ExhibitorListActivity to its onSearchRequested, which
 * opens the search as the hardware key does.
 */
package it.cheese.client.android.activity;

import android.view.View;

class ListSearchClickListener implements View.OnClickListener {
    final ExhibitorListActivity activity;

    ListSearchClickListener(ExhibitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchRequested();
    }

}
