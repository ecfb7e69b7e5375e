/*
 * Turns each change of the exhibitor's rating bar into a Rating sent through RateManager. When the
 * device is online, it also refreshes the shown average and count with RatingLoadTask. Each change
 * is logged as a rate event.
 */
package it.cheese.client.android.activity;

import android.widget.RatingBar;

import it.cheese.client.android.R;
import it.cheese.client.android.data.rating.Rating;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service2.RateManager;
import it.cheese.client.android.util.InstallationId;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final ExhibitorDetailActivity activity;

    RatingChangeListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {

        Rating r = new Rating();
        // The rater is identified by the installation id, and the rated item by the exhibitor key
        // with content kind 1, the same kind RatingLoadTask fetches.
        r.setUserId(InstallationId.installationId);
        r.setContentId(activity.exhibitor.getKey());
        r.setContentKind(1);
        r.setRating(rating);
        r.setTime(System.currentTimeMillis());
        // The put is queued whether or not the device is online; only the reload depends on the
        // connection check.
        RateManager.putRateAsync(r, activity);

        if (NetworkHelper.isOnlineOrToast(activity, activity.getString(R.string.event_detail_addRate_notconnection))) {
            (new RatingLoadTask(activity)).execute();
        }

        activity.trackEvent("rate", String.valueOf(rating), null);
    }

}
