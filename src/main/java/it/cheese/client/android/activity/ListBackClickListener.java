/*
 * Chooses where the back control of ExhibitorListActivity leads: either the activity named in
 * fromClassName or normal back navigation.
 */
package it.cheese.client.android.activity;

import android.util.Log;
import android.view.View;

import it.cheese.client.android.util.IntentHelper;

class ListBackClickListener implements View.OnClickListener {
    final ExhibitorListActivity activity;

    ListBackClickListener(ExhibitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("***** ", "fromClassName:" + activity.fromClassName);
        Log.i("***** ", "fromClassName==null:" + (activity.fromClassName == null));
        // Example: if fromClassName is "it.cheese.client.android.activity.BorsaHomeActivity", that
        // activity is opened by name. If it is null or names the search results class,
        // onBackPressed runs, so the screen returns through the back stack.
        boolean fromInsideSearch = false;
        if (activity.fromClassName != null) {
            if (activity.fromClassName.equals("it.cheese.client.android.activity.SearchObjectsResultActivity")) {
                fromInsideSearch = true;
            }
        }
        if (activity.fromClassName != null && !fromInsideSearch) {
            IntentHelper.openActivityByName(activity, activity.fromClassName);
        } else {
            activity.onBackPressed();
        }
    }
}
