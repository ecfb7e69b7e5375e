/*
 * Routes a button click to NewsPagerActivity.onBackPressed, so the button behaves like the system
 * back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class NewsPagerBackListener implements View.OnClickListener {
  final NewsPagerActivity activity;

  NewsPagerBackListener(NewsPagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
