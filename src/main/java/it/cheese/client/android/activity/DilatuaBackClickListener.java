/*
 * Handles the back control of DilatuaActivity: when the activity's ready flag is set it goes back
 * normally, otherwise it opens the activity whose class name is stored in sourceClassName.
 */
package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.util.IntentHelper;

class DilatuaBackClickListener implements View.OnClickListener {
    final DilatuaActivity activity;

    DilatuaBackClickListener(DilatuaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.ready) {
            activity.onBackPressed();
        } else {
            IntentHelper.openActivityByName(activity, activity.sourceClassName);
        }
    }

}
