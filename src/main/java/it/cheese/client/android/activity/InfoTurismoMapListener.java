/*
 * Opens InfoMapActivity with the activity's places, handed over through the static
 * InfoMapActivity.infoItems field, which is set before startActivity so it is ready when the map
 * starts.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

class InfoTurismoMapListener implements View.OnClickListener {
  final InfoTurismoActivity activity;

  InfoTurismoMapListener(InfoTurismoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Avvio l'activity della mappa indicando il contenuto
    InfoMapActivity.infoItems = activity.places;
    activity.startActivity(new Intent(activity, InfoMapActivity.class));
  }
}
