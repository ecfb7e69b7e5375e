/*
 * When this view is tapped, hides the soft keyboard and closes the note drawer, ending any typing
 * in the note form.
 */
package it.cheese.client.android.activity;

import android.view.View;

class ExhibitorInfoClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    ExhibitorInfoClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.noteDrawer.close();
    }

}
