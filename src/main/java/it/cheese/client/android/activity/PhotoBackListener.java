/*
 * Routes a button click to PhotoActivity.onBackPressed, so the button behaves like the system back
 * key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class PhotoBackListener implements View.OnClickListener {
  final PhotoActivity activity;

  PhotoBackListener(PhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
