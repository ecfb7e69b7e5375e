package it.cheese.client.android.activity;

import android.view.View;

/**
 * Logs a share event with the title, then opens the share dialog.
 */
class RecipeShareListener implements View.OnClickListener {
  final RecipeActivity activity;

  RecipeShareListener(RecipeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.trackEvent("share_recipe",
        activity.exhibitor.getTitle(), null);
    activity.openShareDialog();
  }
}
