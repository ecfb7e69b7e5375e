/*
 * Builds a new TweetAdapter from the loaded hashtag statuses and sets it on the list at position.
 * This replaces the shown tweets rather than adding to them; it then ends the refresh and stamps
 * the update time.
 */
package it.cheese.client.android.adapter;

import it.cheese.client.android.R;
import it.cheese.client.android.net.TweetsListener;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;

import twitter4j.Status;

/**
 * Listener that shows the loaded hashtag tweets
 */
class HashtagRefreshCallback implements TweetsListener {

	final NewsPagerAdapter adapter;
	private final int position;
	
	
	HashtagRefreshCallback(final NewsPagerAdapter adapter,final int position){	
		this.adapter=adapter;
		this.position=position;
	}
	

	@Override
	public void onTweetsLoaded( List<Status> statuses) {
		// The new adapter is stored back on NewsPagerAdapter, so the pager's field matches what is
		// shown. The search text is queries[2].
		adapter.hashtagAdapter = new TweetAdapter(adapter.activity,statuses,adapter.queries[2]);
		adapter.lists[position].setAdapter(adapter.hashtagAdapter);
		adapter.lists[position].onRefreshComplete();
		adapter.lists[position].setLastUpdated(new StringBuilder(
				adapter.activity.getString(R.string.pull_to_refresh_last_update))
				.append(DateFormatter.formatSeconds(new Date(System
						.currentTimeMillis()))).toString());
	
	}

	
	
}
