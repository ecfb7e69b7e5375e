package it.cheese.client.android.adapter;

import com.markupartist.android.widget.PullToRefreshListView;

import it.cheese.client.android.net.NetworkHelper;

/**
 * Routes a pull-to-refresh to the loader for its page. Positions 0 and 1 map to news types 1 and
 * 2.
 */
class NewsRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final NewsPagerAdapter adapter;
	private final int position;

	NewsRefreshListener(final NewsPagerAdapter adapter,final int position) {
		this.adapter = adapter;
		this.position=position;
	}

	@Override
	public void onRefresh() {

		// Nothing is loaded when the online check returns false, and the refresh ends at once.
		if (NetworkHelper.isOnlineOrDefaultAlert(adapter.activity)){
			if (position ==  2) {
				adapter.loadHashtagTweets(position);
			} else if (position ==  4) {
				adapter.loadUserTimeline(position);
			} else if (position ==  5) {
				// nothing to refresh for this page
			} else {
				if(position == 0)
					adapter.loadNewerNews(position,1);
				else if(position == 1)
					adapter.loadNewerNews(position,2);
			}
		} else {
			adapter.lists[position].onRefreshComplete();
		}
	}
}
