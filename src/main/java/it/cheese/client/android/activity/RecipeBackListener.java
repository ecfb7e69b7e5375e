/*
 * Routes a button click to RecipeActivity.onBackPressed, so the button behaves like the system
 * back key.
 */
package it.cheese.client.android.activity;

import android.view.View;

class RecipeBackListener implements View.OnClickListener {
  final RecipeActivity activity;

  RecipeBackListener(RecipeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
