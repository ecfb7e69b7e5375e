/*
 * Shows tweets for a query, followed by a footer row that both shows the loading state and
 * triggers paging. Drawing the footer with a network connection atomically switches canLoadMore
 * from true to false; when that succeeds, a UserTimelineTask asks for 30 tweets. The request
 * passes the id of the last tweet held, or -1 when there are none. TweetLoadCallback appends the
 * results and sets the flag back, so only one request runs at a time. Tweet rows show a relative
 * time, linked mentions, hashtags and URLs, and a profile picture loaded by ImageLoadTask.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.UserTimelineTask;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import twitter4j.Status;

public class UserTimelineAdapter extends ArrayAdapter<Status> {

	/**
	 * The parameters to linkify some stuff
	 */
	Linkify.TransformFilter linkFilter = new TweetLinkFilter(this);
	/**
	 * Mentions link to userUrlPrefix and hashtags to searchUrlPrefix, each followed by the matched
	 * text after TweetLinkFilter strips its @ or #. URLs get no prefix.
	 */
	Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
	String userUrlPrefix = "http://www.twitter.com/";
	Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
	String searchUrlPrefix = "http://www.twitter.com/search?q=%23";
	Pattern urlPattern = Patterns.WEB_URL;

	/** context */
	private Context context;
	/** user */
	private String query;
	/** progbar footer */
	View footer = null;
	/** page */
	private int page = 1;
	/** lock */
	AtomicBoolean canLoadMore = new AtomicBoolean(false);
	
	/**
	 * Unit suffixes read once from resources and appended directly after the number by formatTime.
	 */
	private String secondsLabel;
	private String minutesLabel;
	private String hoursLabel;
	private String daysLabel;

	public UserTimelineAdapter(Context context, List<Status> tweets, String query) {

		super(context, R.layout.exhibitor, tweets);
		this.context = context;
		this.query = query;
		Resources resources = context.getResources();
		this.secondsLabel = resources.getString(R.string.tweet_time_second);
		this.minutesLabel = resources.getString(R.string.tweet_time_minute);
		this.hoursLabel = resources.getString(R.string.tweet_time_hour);
		this.daysLabel = resources.getString(R.string.tweet_time_day);
		// Starts with loading allowed, so the first footer draw triggers the first request.
		canLoadMore.set(true);
	}
	
	/**
	 * Picks the largest unit still under its limit, with every value truncated by integer
	 * division. For example, 90 seconds gives 1 minute and 3 hours 59 minutes gives 3 hours.
	 * Thirty days or more fall back to DateFormatter.formatDate.
	 */
	public String formatTime(Date tweetCreatedAt) {
		long diff = System.currentTimeMillis() - tweetCreatedAt.getTime();
		long seconds = diff / 1000;
		long minutes = diff / (60 * 1000);
		long hours = diff / (60 * 60 * 1000);
		long days = diff / (24 * 60 * 60 * 1000);
		if (seconds < 60) {
			return new StringBuilder().append(seconds).append(this.secondsLabel).toString();
		} else if (minutes < 60) {
			return new StringBuilder().append(minutes).append(this.minutesLabel).toString();
		} else if (hours < 24) {
			return new StringBuilder().append(hours).append(this.hoursLabel).toString();
		} else if (days < 30) {
			return new StringBuilder().append(days).append(this.daysLabel).toString();
		} else {
			return DateFormatter.formatDate(tweetCreatedAt);
		}
	}

	@Override
	public int getCount() {

		int count = 0;
		try {
			// Adds one row for the footer, so an empty list still counts 1 and draws the footer.
			// If the superclass throws, the count is 0.
			count = super.getCount() + 1;
		} catch (Exception ex) {
			Log.i("Cheese", "Errore getCount Twitter " + ex.getMessage());
			ex.printStackTrace();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {

		// the progbar footer, the last item, is never recycled
		return (position == super.getCount()) ? Adapter.IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {

		return super.getViewTypeCount() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// progbar
		if (position == super.getCount()) {
			// The footer sits at position super.getCount(), one past the last tweet, and is
			// inflated only on first use.
			if (footer == null) {
				buildProgressFooter(context);
			}

			// chek: if not internet i set error and progbar invisible
			if (NetworkHelper.isNetworkAvailable(this.context)) {
				
				// check position to set progbar visible or not
				if(position == 0) {
					// Position 0 means no tweets are held yet, so the footer stays hidden while
					// the first page loads.
					footer.setVisibility(View.GONE);
				}
				else {
					footer.setVisibility(View.VISIBLE);
				}

				// load more only if you can load more
				if (canLoadMore.getAndSet(false)) {

					// Only the draw that turned canLoadMore from true to false gets here. The flag
					// stays false until TweetLoadCallback sets it back.
					if (super.getCount() > 0) {

						long maxId = getItem(super.getCount() - 1).getId();
						// queryTask
						new UserTimelineTask(30, maxId,
								new TweetLoadCallback(this), context).execute(new String[]{query});
					} else {

						// queryTask
						new UserTimelineTask(30, -1l,
								new TweetLoadCallback(this), context).execute(new String[]{query});

					}
				}
			} else {
				// Without a connection no request starts and canLoadMore keeps its value, so a
				// later footer draw can still start the load.
				footer.findViewById(R.id.tweet_progBar).setVisibility(View.GONE);
				TextView descr = (TextView) footer.findViewById(R.id.tweet_progBar_text);
				descr.setText(R.string.tweet_not_loading_no_connection);
			}
			return footer;
		} else {

			// Ordinary tweet rows reuse convertView when given one, reading the TweetViewHolder
			// from its tag.
			Status currentTweet = getItem(position);
			TweetViewHolder viewHolder = null;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) this.context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.tweet_list_element, null);
				viewHolder = new TweetViewHolder(this, 
						(TextView) convertView.findViewById(R.id.tweet_list_el_userScr), 
						(TextView) convertView.findViewById(R.id.tweet_list_el_time),
						(TextView) convertView.findViewById(R.id.tweet_list_el_txt),
						(ImageView) convertView.findViewById(R.id.tweet_list_el_usrpict));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TweetViewHolder) convertView.getTag();
			}

			// populate data
			viewHolder.userName.setText(currentTweet.getUser().getName());			
			viewHolder.time.setText(formatTime(currentTweet.getCreatedAt()));
			viewHolder.text.setText(currentTweet.getText());

			// linkify
			Linkify.addLinks(viewHolder.text, this.mentionPattern, this.userUrlPrefix, null, this.linkFilter);
			// Each call adds spans for one pattern on top of the earlier ones. For example,
			// "#cheese" links to searchUrlPrefix followed by "cheese".
			Linkify.addLinks(viewHolder.text, this.hashtagPattern, this.searchUrlPrefix, null, this.linkFilter);
			Linkify.addLinks(viewHolder.text, this.urlPattern, null, null, this.linkFilter);

			// picture
			ImageLoadTask imageLoadTask = new ImageLoadTask(this, viewHolder.picture);
			imageLoadTask.execute(new String[]{currentTweet.getUser().getProfileImageURL().toString()});
		}
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

		// Null observers are dropped instead of reaching the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/** build the footer progbar */
	private void buildProgressFooter(Context context) {
		
		// The footer starts with its spinner visible and the refreshing label. getView and
		// TweetLoadCallback change both later.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footer = inflater.inflate(R.layout.tweet_progbar, null);
		this.footer.findViewById(R.id.tweet_progBar).setVisibility(View.VISIBLE);
		TextView descr = (TextView) footer.findViewById(R.id.tweet_progBar_text);
		descr.setText(R.string.pull_to_refresh_refreshing_label);
	}
}
