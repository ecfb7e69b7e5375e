/*
 * Routes a button click to OutdoorsMapActivity.onBackPressed, so the button behaves like the
 * system back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class OutdoorsBackListener implements View.OnClickListener {
  final OutdoorsMapActivity activity;

  OutdoorsBackListener(OutdoorsMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
