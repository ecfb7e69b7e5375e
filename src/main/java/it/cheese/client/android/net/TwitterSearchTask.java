package it.cheese.client.android.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import it.cheese.client.android.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Query;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Searches tweets (newest first, count per page, older than maxId when maxId > 0) and hands them to
 * the listener on the UI thread; an empty list when the search fails.
 */
public class TwitterSearchTask extends AsyncTask<String, Void, List<twitter4j.Status>> {

	private final int count;
	private final long maxId;
	private final TweetsListener listener;
	private final Context context;

	public TwitterSearchTask(int count, long maxId, TweetsListener listener, Context context) {
		this.count = count;
		this.maxId = maxId;
		this.listener = listener;
		// The application context is kept so that a running task holds no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * A Twitter client for the REST address of the "twitter" preferences (key restBaseUrl), or else
	 * of the twitter_rest_base_url setting, with the application-only token of the settings.
	 */
	static Twitter createTwitter(Context context) {
		String restBaseUrl = context.getSharedPreferences("twitter", Context.MODE_PRIVATE)
				.getString("restBaseUrl", context.getString(R.string.twitter_rest_base_url));
		// Application-only bearer auth lets searches and timelines run without a user login. The
		// keys and token come from string resources.
		ConfigurationBuilder builder = new ConfigurationBuilder()
				.setRestBaseURL(restBaseUrl)
				.setApplicationOnlyAuthEnabled(true)
				.setOAuthConsumerKey(context.getString(R.string.twitter_consumer_key))
				.setOAuthConsumerSecret(context.getString(R.string.twitter_consumer_secret))
				.setOAuth2TokenType("bearer")
				.setOAuth2AccessToken(context.getString(R.string.twitter_access_token));
		// Each call builds a new client; nothing is cached between tasks.
		return new TwitterFactory(builder.build()).getInstance();
	}

	@Override
	protected List<twitter4j.Status> doInBackground(String... params) {
		// params[0] is the query text, so execute must be given one. count caps the size of the
		// page.
		Query query = new Query(params[0]).count(count);
		// max_id is inclusive: ask for the tweets before the last one already shown.
		if (maxId > 0)
			query.setMaxId(maxId - 1);
		try {
			// Copied into an ArrayList so that the listener gets a list it can change.
			return new ArrayList<twitter4j.Status>(createTwitter(context).search(query).getTweets());
		} catch (TwitterException e) {
			Log.e("Cheese", "TwitterSearchTask " + e.getMessage());
			// A failure gives an empty list, never null, so the listener cannot tell a failure
			// from no results.
			return new ArrayList<twitter4j.Status>();
		}
	}

	@Override
	protected void onPostExecute(List<twitter4j.Status> tweets) {
		listener.onTweetsLoaded(tweets);
	}
}
