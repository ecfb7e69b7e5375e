/*
 * Takes a loaded timeline and wraps it in a new UserTimelineAdapter, which it stores on
 * NewsPagerAdapter and sets on the list at position. It then ends that list's refresh and stamps
 * the update time. Each load replaces the shown statuses instead of adding to them.
 */
package it.cheese.client.android.adapter;

import it.cheese.client.android.R;
import it.cheese.client.android.net.TimelineListener;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;

import twitter4j.Status;

/**
 * Listener that manages Timeline loading
 */
class TweetSearchLoadCallback implements TimelineListener {
	
	final NewsPagerAdapter adapter;
	private final int position;

	TweetSearchLoadCallback(final NewsPagerAdapter adapter,final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	

	@Override
	public void onTimelineLoaded(List<Status> defaultTimeline) {

		adapter.userTimelineAdapter = new UserTimelineAdapter(adapter.activity,defaultTimeline,adapter.queries[4]);
		adapter.lists[position].setAdapter(adapter.userTimelineAdapter);
		adapter.lists[position].onRefreshComplete();
		adapter.lists[position].setLastUpdated(new StringBuilder(
			adapter.activity.getString(R.string.pull_to_refresh_last_update))
			.append(DateFormatter.formatSeconds(new Date(System
					.currentTimeMillis()))).toString());


	}

}
