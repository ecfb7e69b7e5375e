/*
 * Receives each loaded page of tweets for UserTimelineAdapter, appends them, and sets canLoadMore
 * back to true so the next footer draw can request another page. A null or empty page leaves the
 * flag false, which ends paging. In that case the footer shows a finished message with its spinner
 * hidden.
 */
package it.cheese.client.android.adapter;

import android.view.View;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.net.TimelineListener;

import java.util.List;

import twitter4j.Status;

/** class to callback */
class TweetLoadCallback implements TimelineListener {

	final UserTimelineAdapter adapter;
	
	/** constructor */
	TweetLoadCallback(UserTimelineAdapter adapter) {
		this.adapter = adapter;
	}

	/** add tweet */
	@Override
	public void onTimelineLoaded(List<Status> tweets) {
		
		if(null!=tweets && tweets.size()>0) {
			
			for (Status status : tweets) {
				adapter.add(status);
				
			}
			
			adapter.notifyDataSetChanged();
			// unlock
			adapter.canLoadMore.set(true);
			
		} else {
			/* > set text */
			TextView descr = (TextView) adapter.footer.findViewById(R.id.tweet_progBar_text);
			descr.setText(R.string.tweet_not_tweetfinished);
			
			adapter.footer.findViewById(R.id.tweet_progBar).setVisibility(View.GONE);
		}
	}

}
