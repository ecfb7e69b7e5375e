/*
 * Hands a tap on the attached view to ExhibitorDetailActivity.takePhoto, leaving all photo
 * handling to the activity.
 */
package it.cheese.client.android.activity;

import android.view.View;

class ExhibitorClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    ExhibitorClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
    }

}
