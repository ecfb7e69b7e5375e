/*
 * When the category filter dialog is cancelled, this schedules a redraw of the map image on the UI
 * thread so the map reflects the filters just changed.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

class FilterCancelListener implements DialogInterface.OnCancelListener {
  final LocationMapActivity activity;

  FilterCancelListener(LocationMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Aggiorno la mappa al cambio delle categorie
    activity.mapView.postInvalidate();
  }
}
