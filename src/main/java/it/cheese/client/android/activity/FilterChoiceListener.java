/*
 * Applies each toggle in the map's category filter dialog: the clicked index updates that slot of
 * filterChecked and is saved to preferences under the same index.
 */
package it.cheese.client.android.activity;

import android.content.DialogInterface;

import it.cheese.client.android.util.PreferenceFlags;

class FilterChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
  final LocationMapActivity activity;

  FilterChoiceListener(LocationMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // Setto la categoria e la salvo nelle preferenze
    activity.filterChecked[which] = isChecked;
    PreferenceFlags.saveFlag(activity.preferences, which, isChecked);
  }
}
