package it.cheese.client.android.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.TwitterException;

/**
 * Loads a user's timeline (newest first, count per page, older than maxId when maxId > 0) and
 * hands it to the listener on the UI thread; an empty list when the request fails.
 */
public class UserTimelineTask extends AsyncTask<String, Void, List<twitter4j.Status>> {

	private final int count;
	private final long maxId;
	private final TimelineListener listener;
	private final Context context;

	public UserTimelineTask(int count, long maxId, TimelineListener listener, Context context) {
		this.count = count;
		this.maxId = maxId;
		this.listener = listener;
		// The application context is kept so that a running task holds no activity.
		this.context = context.getApplicationContext();
	}

	@Override
	protected List<twitter4j.Status> doInBackground(String... params) {
		Paging paging = new Paging();
		paging.setCount(count);
		// max_id is inclusive: ask for the tweets before the last one already shown.
		if (maxId > 0)
			paging.setMaxId(maxId - 1);
		try {
			// params[0] is the user's name. The client comes from the search task, so both use the
			// same address and token.
			return new ArrayList<twitter4j.Status>(TwitterSearchTask.createTwitter(context).getUserTimeline(params[0], paging));
		} catch (TwitterException e) {
			Log.e("Cheese", "UserTimelineTask " + e.getMessage());
			// Same contract as the search: an empty list, never null.
			return new ArrayList<twitter4j.Status>();
		}
	}

	@Override
	protected void onPostExecute(List<twitter4j.Status> tweets) {
		listener.onTimelineLoaded(tweets);
	}
}
