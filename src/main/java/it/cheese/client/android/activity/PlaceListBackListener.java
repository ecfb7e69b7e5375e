/*
 * Routes a button click to PlaceContainerListActivity.onBackPressed, so the button behaves like
 * the system back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class PlaceListBackListener implements View.OnClickListener {
  final PlaceContainerListActivity activity;

  PlaceListBackListener(PlaceContainerListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
