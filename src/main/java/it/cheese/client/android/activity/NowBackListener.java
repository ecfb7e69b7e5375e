/*
 * Routes a button click to NowActivity.onBackPressed, so the button behaves like the back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class NowBackListener implements View.OnClickListener {
  final NowActivity activity;

  NowBackListener(NowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
