/*
 * Shows a pull-to-refresh list of tweets: a user's timeline when the intent carries tweetUser,
 * otherwise the results for tweetSearch, with isUserFeed recording which.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.markupartist.android.widget.PullToRefreshListView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.TweetAdapter;
import it.cheese.client.android.adapter.UserTimelineAdapter;

public class TwitterClientActivity extends Activity {
    PullToRefreshListView listView;
    TweetAdapter tweetAdapter;
    UserTimelineAdapter timelineAdapter;
    String tweetQuery;
    boolean isUserFeed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_list);

        tweetQuery = getIntent().getStringExtra("tweetUser");
        isUserFeed = (tweetQuery != null);

        // No user specified? Read the search query instead
        if( !isUserFeed ) {
            tweetQuery = getIntent().getStringExtra("tweetSearch");
        }

        listView = (PullToRefreshListView) findViewById(R.id.twitterlist_list);
        // Loading is left to this refresh listener; nothing is fetched in onCreate.
        listView.setOnRefreshListener(new TwitterSearchRefreshListener(this));
    }

    /**
     * Trigger the reload of the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground as well as after onCreate, so the list is
        // reloaded each time the screen shows.
        listView.prepareForRefresh();
        listView.onRefresh();
    }
}
