package it.cheese.client.android.activity;

import android.widget.RatingBar;

import it.cheese.client.android.R;
import it.cheese.client.android.data.rating.Rating;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service2.RateManager;
import it.cheese.client.android.util.InstallationId;

/**
 * Registra il voto per l'evento
 *
 */
class RiotEventRatingListener implements RatingBar.OnRatingBarChangeListener {
  /**
   * Stores the vote as kind 0, the event kind, with the installation id, and reloads ratings when
   * online.
   */
  final RiotEventDetailActivity activity;

  RiotEventRatingListener(RiotEventDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating,
      boolean fromUser) {
    // Creo l'oggetto giudizio con l'id installazione e lo salvo
    Rating rate = new Rating();
    rate.setUserId(InstallationId.installationId);
    rate.setContentId(activity.event.getId());
    rate.setContentKind(0);
    rate.setRating(rating);
    rate.setTime(System.currentTimeMillis());
    RateManager.putRateAsync(rate, activity);
    // Se c'è connessione avvio il caricamento in background
    if(NetworkHelper.isOnlineOrToast(activity, activity.getString(R.string.event_detail_addRate_notconnection)))
      new EventDetailRatingLoader(activity).execute();
    // Traccio il voto
    activity.trackEvent("rate", String.valueOf(rating), null);
  }
}
