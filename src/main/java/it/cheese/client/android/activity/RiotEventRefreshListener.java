/*
 * Hides the soft keyboard and then closes the event's note drawer; this handler reloads no data.
 */
package it.cheese.client.android.activity;

import android.view.View;

class RiotEventRefreshListener implements View.OnClickListener {
  final RiotEventDetailActivity activity;

  RiotEventRefreshListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // First of all, I hide the keyboard
    activity.hideKeyboard();
    activity.noteDrawer.close();
  }
}
