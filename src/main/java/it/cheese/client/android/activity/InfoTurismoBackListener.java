/*
 * Routes a button click to InfoTurismoActivity.onBackPressed, so the button behaves like the
 * system back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class InfoTurismoBackListener implements View.OnClickListener {
  final InfoTurismoActivity activity;

  InfoTurismoBackListener(InfoTurismoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
