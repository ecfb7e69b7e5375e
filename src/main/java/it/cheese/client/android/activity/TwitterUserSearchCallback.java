/*
 * Receives the tweets from a user timeline refresh started by TwitterSearchRefreshListener and
 * reaches TwitterClientActivity through that listener. It stores a new timeline adapter, built
 * over the list and the query, in the activity. It then sets that adapter on the pull-to-refresh
 * list, ends the refresh state and sets the last update label to the current time.
 */
package it.cheese.client.android.activity;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.UserTimelineAdapter;
import it.cheese.client.android.net.TimelineListener;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;

import twitter4j.Status;

/**
 * Callback di gestione del risultato
 * 
 */
class TwitterUserSearchCallback implements TimelineListener{

	//Listener di riferimento
	final TwitterSearchRefreshListener parent;
	
	/**
	 * Costruttore
	 * 
	 * @param parent Listener di riferimento
	 */
	TwitterUserSearchCallback(TwitterSearchRefreshListener parent) {
		this.parent =  parent;
	}

	@Override
	public void onTimelineLoaded(List<Status> tTweets) {
		parent.activity.timelineAdapter = new UserTimelineAdapter(parent.activity, tTweets, parent.activity.tweetQuery);
		
		parent.activity.listView.setAdapter(parent.activity.timelineAdapter);
		parent.activity.listView.onRefreshComplete();
		parent.activity.listView.setLastUpdated(parent.activity.getResources().getString(R.string.pull_to_refresh_last_update)+
				DateFormatter.formatSeconds(new Date(System.currentTimeMillis())));
	}

}
