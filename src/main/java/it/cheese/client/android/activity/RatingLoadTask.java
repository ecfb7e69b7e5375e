/*
 * Reloads the exhibitor's rating summary off the UI thread and shows it. doInBackground waits two
 * seconds and then fetches kind-1 ratings for the exhibitor key. onPostExecute then writes the
 * average and the count into the activity's views on the UI thread.
 */
package it.cheese.client.android.activity;

import android.os.AsyncTask;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Rating;
import it.cheese.client.android.service2.RateManager;

class RatingLoadTask extends AsyncTask<Void, Void, Rating> {
    final ExhibitorDetailActivity activity;

    RatingLoadTask(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    protected Rating loadRating(Void... params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupted wait is only logged; the fetch still runs.
            e.printStackTrace();
        }
        return RateManager.fetchRating(activity.getApplicationContext(), 1,
                activity.exhibitor.getKey());
    }

    protected void showRating(Rating r) {
        // A null result leaves the bar and the count text as they were.
        if (r != null) {
            activity.ratingBar.setRating(r.getAverage());
            activity.rateNumView.setText(activity.getString(R.string.event_detail_numRates, r.getCount()));
        }
    }

    @Override
    protected Rating doInBackground(Void... params) {
        return loadRating(params);
    }

    @Override
    protected void onPostExecute(Rating r) {
        showRating(r);
    }
}
