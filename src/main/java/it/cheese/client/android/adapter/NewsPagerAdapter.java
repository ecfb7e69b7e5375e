/*
 * Backs a ViewPager of three pull-to-refresh lists: news, notices and a hashtag tweet search.
 * instantiateItem inflates each list once and keeps it in lists, so paging back re-adds the same
 * view with its data; destroyItem only detaches it. NewsRefreshListener calls the load methods
 * here, which start background tasks. The tasks' callbacks write back into lists, newsAdapter,
 * noticesAdapter, hashtagAdapter and userTimelineAdapter. Clicking a news or notice row opens that
 * row's note link.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.markupartist.android.widget.PullToRefreshListView;
import com.viewpagerindicator.TitleProvider;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.NewsPagerActivity;
import it.cheese.client.android.data.facade.ItemQuery;
import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.net.DataLoaderTask;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.TwitterSearchTask;
import it.cheese.client.android.net.UserTimelineTask;

import java.util.ArrayList;

import twitter4j.Status;

public class NewsPagerAdapter extends PagerAdapter implements TitleProvider,
		AdapterView.OnItemClickListener {

	NewsPagerActivity activity = null;
	
	/**
	 * Page titles from the news_pager_titles array, indexed by page position.
	 */
	String[] titles;

	NewsListAdapter newsAdapter;
	NewsListAdapter noticesAdapter;
	UserTimelineAdapter userTimelineAdapter;
	TweetAdapter hashtagAdapter;

	/**
	 * Index 2 holds the hashtag searched on page 2.
	 */
	String[] queries = { "", "", "#Cheese2013" };

	/**
	 * One list per page, null until instantiateItem first builds it.
	 */
	PullToRefreshListView[] lists = new PullToRefreshListView[3];

	public NewsPagerAdapter(NewsPagerActivity activity) {

		this.activity = activity;
		titles = this.activity.getResources().getStringArray(
				R.array.news_pager_titles);
		lists = new PullToRefreshListView[3];
		for (int count = 0; count < lists.length; count++)
			lists[count] = null;

	}
	
	// DATA LOADING

	/**
	 * Loads the items newer than the first one shown, asynchronously
	 */
	void loadNewerNews(int list, int type) {
		NewsListAdapter adapter;
		// Type 1 uses the news adapter; any other type uses the notices adapter.
		if (type==1) {
			adapter = newsAdapter;
		} else {
			adapter = noticesAdapter;
		}

		// Row 0 holds the newest shown time, because callbacks insert newer entries at the top. An
		// empty list passes 1 instead.
		long time = adapter.isEmpty() ? 1 : adapter.getItem(0).getTime();
		new DataLoaderTask(type, time, new EventLoadCallback(this,adapter,
				list), activity).execute();
	}

	synchronized void loadHashtagTweets(int list) {
		// The callback replaces the hashtag page's adapter with the result rather than adding to
		// it.
		new TwitterSearchTask(30, -1,new HashtagRefreshCallback(this,list), activity).execute(queries[2]);
	}
	
    final synchronized void loadUserTimeline(int list){
			 new UserTimelineTask(30,-1,new TweetSearchLoadCallback(this, list), activity).execute(queries[4]);
    }
	
	// ///////
	// METHODS FOR VIEW PAGER
	// ///////

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {

		Log.i("Cheese", "Richiesta per position:" + position);
		// Each page is built only once; later calls reuse the stored list.
		if (lists[position] == null) {

			final LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			lists[position] = (PullToRefreshListView) inflater.inflate(
					R.layout.pull_to_refresh, null);

			// Pages 0 and 1 start with stored news of kind 1 and kind 2; loadNewerNews later adds
			// to them.
			if (position == 0) {
				newsAdapter = new NewsListAdapter(activity,
						ItemQuery.loadNewsByKind(1,activity));
				lists[position].setAdapter(newsAdapter);
				
				lists[position].setOnItemClickListener(this);
			} else if (position == 1) {
				noticesAdapter = new NewsListAdapter(activity,
						ItemQuery.loadNewsByKind(2,activity));
				lists[position].setAdapter(noticesAdapter);
				
				lists[position].setOnItemClickListener(this);
			} else if (position == 2) {

				// The hashtag list starts empty and is filled by HashtagRefreshCallback; its footer must
				// not start the same search again.
				hashtagAdapter = new TweetAdapter(activity,
						new ArrayList<Status>(), queries[2]);
				hashtagAdapter.loading.set(false);
				lists[position].setAdapter(hashtagAdapter);
				 lists[position].setOnFocusChangeListener(new NewsTagFocusListener(this));
			} else if (position == 4) {
				
				lists[position].setAdapter(new UserTimelineAdapter(activity,
						new ArrayList<Status>(), queries[4]));
				lists[position].setOnFocusChangeListener(new NewsSearchFocusListener(this));
			} 

			// Every page built here gets a refresh listener bound to its own position. When the
			// network is available, a refresh starts straight away.
			lists[position].setOnRefreshListener(new NewsRefreshListener(this,position));
			if(NetworkHelper.isNetworkAvailable(activity)) {
				lists[position].prepareForRefresh();
				lists[position].onRefresh();
			}
		}
		
		((ViewPager) collection).addView(lists[position]);

		// The stored list itself is the page key, which isViewFromObject compares by identity.
		return lists[position];
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((PullToRefreshListView) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

	@Override
	public String getTitle(int position) {
		return titles[position];
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position,
			long id) {

		// The clicked row's note is the link to open. The cast assumes rows are SortableEntry, as
		// in the news adapters that this listener is set on.
		NetworkHelper.openLinkOrAlert(activity, ((SortableEntry) list
				.getItemAtPosition(position)).getNote());
	}

}
