/*
 * Opens the exhibitor detail for a partner whose id is held as the clicked view's tag, marking it
 * as opened from a related item with this event detail as origin and NO_HISTORY so it stays off
 * the back stack.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

import it.cheese.client.android.util.IntentHelper;

/**
 * Apre il dettaglio di un partner riot al click
 *
 */
class RiotEventRelatedListener implements View.OnClickListener {
  final RiotEventDetailActivity activity;

  RiotEventRelatedListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The tag must be a String; any other type fails this cast.
    String partnerId = (String)v.getTag();
    // Set the partner detail view
    IntentHelper.openExhibitorDetailWithExtras(partnerId, this.activity,
        "it.cheese.client.android.activity.RiotEventDetailActivity", RiotEventDetailActivity.class.getName(),
        "openFromRelated", "yes",
        Intent.FLAG_ACTIVITY_NO_HISTORY);
  }
}
