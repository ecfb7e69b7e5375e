package it.cheese.client.android.adapter;

import java.util.List;

import it.cheese.client.android.net.TweetsListener;
import twitter4j.Status;

class TweetsLoadedListener implements TweetsListener {

	final TweetAdapter adapter;
	
	TweetsLoadedListener(TweetAdapter adp) {
		adapter = adp;
	}

	@Override
	public void onTweetsLoaded(List<Status> tweets) {
		// Only a non-empty batch re-arms loading; after a null or empty result the footer is drawn
		// again with the finished text.
		if (tweets != null && tweets.size() > 0) {
			// tweets ok, add them to adapter
			for (Status tweet : tweets) {
				adapter.add(tweet);
			}
			// set the next loading to repeat
			adapter.loading.set(true);
		} else
			adapter.finished = true;
		// refresh the adapter
		adapter.notifyDataSetChanged();
	}
}
