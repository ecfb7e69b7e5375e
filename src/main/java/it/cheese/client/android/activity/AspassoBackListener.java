/*
 * Routes a button click to ASpassoPerActivity.onBackPressed, so the button behaves like the system
 * back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class AspassoBackListener implements View.OnClickListener {
  final ASpassoPerActivity activity;

  AspassoBackListener(ASpassoPerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
