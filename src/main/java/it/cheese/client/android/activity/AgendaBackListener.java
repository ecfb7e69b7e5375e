/*
 * Routes a button click to AgendaActivity.onBackPressed, so the button behaves like the system
 * back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class AgendaBackListener implements View.OnClickListener {
  final AgendaActivity activity;

  AgendaBackListener(AgendaActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
