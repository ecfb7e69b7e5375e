/*
 * Opens the platform search from a button on the outdoors map by calling the activity's
 * onSearchRequested.
 */
package it.cheese.client.android.activity;

import android.view.View;

class OutdoorsSearchListener implements View.OnClickListener {
  final OutdoorsMapActivity activity;

  OutdoorsSearchListener(OutdoorsMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onSearchRequested();
  }
}
