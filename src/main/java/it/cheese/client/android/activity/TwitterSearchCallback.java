/*
 * Receives the tweets from a search refresh started by TwitterSearchRefreshListener and reaches
 * TwitterClientActivity through that listener. It replaces the activity's tweet adapter with one
 * built over the new list and the query. It then sets that adapter on the pull-to-refresh list,
 * ends the refresh state and sets the last update label to the current time.
 */
package it.cheese.client.android.activity;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.TweetAdapter;
import it.cheese.client.android.net.TweetsListener;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;

import twitter4j.Status;

/**
 * Callback di gestione del risultato
 * 
 */
class TwitterSearchCallback implements TweetsListener {

	//Listener di riferimento
	final TwitterSearchRefreshListener parent;
	
	/**
	 * Costruttore
	 * 
	 * @param parent Listener di riferimento
	 */
	TwitterSearchCallback(TwitterSearchRefreshListener parent) {
		this.parent =  parent;
	}

	@Override
	public void onTweetsLoaded(List<Status> tTweets) {
		parent.activity.tweetAdapter = new TweetAdapter(parent.activity, tTweets, parent.activity.tweetQuery);
		
		parent.activity.listView.setAdapter(parent.activity.tweetAdapter);
		parent.activity.listView.onRefreshComplete();
		parent.activity.listView.setLastUpdated(parent.activity.getResources().getString(R.string.pull_to_refresh_last_update)+
				DateFormatter.formatSeconds(new Date(System.currentTimeMillis())));
	}

}
