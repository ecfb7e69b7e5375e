/*
 * Fetches the current event's rating off the main thread, then shows it on the activity.
 * doInBackground waits two seconds and then asks RateManager for the rating of activity.event.
 * onPostExecute runs on the UI thread and passes the result to showRating, which sets the rating
 * bar and count text.
 */
package it.cheese.client.android.activity;

import android.os.AsyncTask;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Rating;
import it.cheese.client.android.service2.RateManager;

/**
 * Carica le valutazioni dell'evento dal
 * server
 * 
 */
class EventDetailRatingLoader extends AsyncTask<Void,Void,Rating> {

	//Attività di riferimento
	final RiotEventDetailActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventDetailRatingLoader(RiotEventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Rating doInBackground(Void... opt) {
		try { 
			Thread.sleep(2000);
		} catch(InterruptedException ex) {
			ex.printStackTrace();
		}
		return RateManager.fetchRating(activity.getApplicationContext(),
				0,
				activity.event.getId());
	}

	/**
	 * A null rating leaves the rating bar and count text as they were.
	 */
	protected void showRating(Rating rating) {
		//Mostra la valutazione
		if(rating != null) {
			activity.ratingBar.setRating(rating.getAverage());
			activity.ratingCountView.setText(activity.getString(R.string.event_detail_numRates,rating.getCount()));
		}
	}
	
	@Override
	protected void onPostExecute(Rating rating) {
		showRating(rating);
	}

}
