/*
 * Handles pull-to-refresh on the Twitter list. When the device is online, it starts an async task
 * for activity.tweetQuery: a user timeline if isUserFeed is set, otherwise a search. The matching
 * callback then fills the list. When offline, the network helper's default alert is left to inform
 * the user, and the refresh ends at once.
 */
package it.cheese.client.android.activity;

import android.util.Log;

import com.markupartist.android.widget.PullToRefreshListView;

import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.TwitterSearchTask;
import it.cheese.client.android.net.UserTimelineTask;

/**
 * Registra la ricarica delle informazioni
 * twitter
 * 
 */
class TwitterSearchRefreshListener implements PullToRefreshListView.OnRefreshListener {

	//Attività di riferimento
	final TwitterClientActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	TwitterSearchRefreshListener(TwitterClientActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		//Ricarica i tweet dell'utente o della ricerca
		if (NetworkHelper.isOnlineOrDefaultAlert(activity)){
			if (activity.isUserFeed){
				Log.i("Cheese", "searchItem - user:" + activity.tweetQuery);
				// The callback gets this listener rather than the activity, and reaches the
				// activity's list and adapters through it.
				UserTimelineTask eTwitterSearch = new UserTimelineTask(30, 
						-1L, 
						new TwitterUserSearchCallback(this), activity);
				eTwitterSearch.execute(activity.tweetQuery);
			}else{
				Log.i("Cheese", "searchItem - search:" + activity.tweetQuery);
				TwitterSearchTask eTwitterSearch = new TwitterSearchTask(30, 
						-1L, 
						new TwitterSearchCallback(this), activity);
				eTwitterSearch.execute(activity.tweetQuery);
			}
		} else {
			// No task or callback runs on this path, so the refresh must end here, or the list
			// stays in its refreshing state.
			activity.listView.onRefreshComplete();
		}
	}

}
