/*
 * Routes the map's navigation button to navigateBack rather than onBackPressed, so the up-button
 * rules apply before ordinary back handling.
 */
package it.cheese.client.android.activity;

import android.view.View;

class LocationMapBackListener implements View.OnClickListener {
  final LocationMapActivity activity;

  LocationMapBackListener(LocationMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.navigateBack();
  }
}
