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
import it.cheese.client.android.net.TwitterSearchTask;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import twitter4j.Status;

/**
 * Adapter for list of tweets.
 */
public class TweetAdapter extends ArrayAdapter<Status> {

	// the application context
	private Context context;
	// the search query
	private String query;
	
	// the suffixes for "ago" time strings
	private String secondsSuffix;
	private String minutesSuffix;
	private String hoursSuffix;
	private String daysSuffix;
	private View footer = null;
	/**
	 * Assigned but not read in this class.
	 */
	private int pageSize = 1;
	/**
	 * Starts true: the first footer render may start a search, and each later one starts at most
	 * one before new tweets re-arm it.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Set when a search brings no more tweets; until then the footer shows the load running.
	 */
	boolean finished = false;

	Linkify.TransformFilter linkFilter = new UrlTransformFilter(this);
	/**
	 * Letters, digits, '_' and '-' after '@' form a mention; the link is userUrlPrefix plus the
	 * name without '@'.
	 */
	Pattern mentionPattern = Pattern.compile("@([A-Za-z0-9_-]+)");
	String userUrlPrefix = "http://www.twitter.com/";
	Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_-]+)");
	String searchUrlPrefix = "http://www.twitter.com/search?q=%23";
	Pattern urlPattern = Patterns.WEB_URL;

	public TweetAdapter(Context c, List<Status> tweets, String query) {
		super(c, R.layout.exhibitor, tweets);
		this.context = c;
		this.query = query;

		// load time suffixes from resources
		Resources resources = c.getResources();
		// Each suffix follows the number directly, with no space added.
		secondsSuffix = resources.getString(R.string.tweet_time_second);
		minutesSuffix = resources.getString(R.string.tweet_time_minute);
		hoursSuffix = resources.getString(R.string.tweet_time_hour);
		daysSuffix = resources.getString(R.string.tweet_time_day);
		// set initial status
		loading.set(true);
	}

	/**
	 * Formats a date showing time elapsed since posting as a String relative to
	 * the current time.
	 * 
	 * @param posted
	 *            the posting date
	 * @return a String showing elapsed time since posting
	 */
	public String formatTime(Date posted) {
		// calculate time elapsed between then and now
		long posttime = posted.getTime();
		long nowtime = System.currentTimeMillis();
		long elapsed = nowtime - posttime;

		// want dates
		long seconds = elapsed / 1000;
		// Each unit is truncated separately. For 90,000 ms elapsed, seconds is 90 and minutes is
		// 1, so the result is 1 plus the minute suffix.
		long minutes = elapsed / 60000;
		long hours = elapsed / 3600000;
		long days = elapsed / 86400000;

		// A posting time later than now makes elapsed negative, which lands in the seconds branch.
		if (seconds < 60) {
			// if last minute, show seconds
			return seconds + secondsSuffix;
		}
		if (minutes < 60) {
			// if less than an hour, show minutes
			return minutes + minutesSuffix;
		}
		if (hours < 24) {
			// if less than a day, show hours
			return hours + hoursSuffix;
		}
		// From 30 days on, the absolute date is shown instead.
		if (days < 30) {
			// if less than a month, show days
			return days + daysSuffix;
		}
		// otherwise display the date
		return DateFormatter.formatDate(posted);
	}

	@Override
	public int getCount() {
		// add one more element of the list containing the loading bar.
		int nElements = 0;
		try {
			// One row beyond the tweets holds the loading footer, so an empty list still reports
			// 1.
			nElements = super.getCount() + 1;
		} catch (Exception e) {
			Log.i("Cheese", "Errore getCount Twitter " + e.getMessage());
			e.printStackTrace();
		}
		return nElements;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = super.getItemViewType(position);
		// The footer sits at index super.getCount() and gets the ignore type, so it is never
		// recycled as a tweet row.
		if (position == super.getCount()) {
			viewType = Adapter.IGNORE_ITEM_VIEW_TYPE;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		SearchTweetViewHolder holder;
		LayoutInflater inflater;
		// get the tweet to show
		if (position == super.getCount()) {
			// A single footer view is built once and reused on every render.
			if (footer == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				footer = inflater.inflate(R.layout.tweet_progbar, null);
				footer.findViewById(R.id.tweet_progBar)
						.setVisibility(View.VISIBLE);
				((TextView) footer.findViewById(R.id.tweet_progBar_text)).setText(R.string.pull_to_refresh_refreshing_label);
			}
			if (NetworkHelper.isNetworkAvailable(context)) {
				if (position == 0) {
					// With no tweets yet the footer sits at position 0 and is hidden.
					footer.setVisibility(View.GONE);
				} else
					footer.setVisibility(View.VISIBLE);
				// getAndSet lets only one render start a search; repeated renders of the footer
				// while waiting do nothing more.
				if (loading.getAndSet(false)) {
					// The footer shows this load, whatever an earlier render left on it.
					footer.findViewById(R.id.tweet_progBar).setVisibility(View.VISIBLE);
					((TextView) footer.findViewById(R.id.tweet_progBar_text)).setText(R.string.pull_to_refresh_refreshing_label);
					long request_id = -1;
					if (super.getCount() > 0) {
						// The last tweet's id tells the search where to continue; -1 means the
						// list is empty.
						request_id = (getItem(super.getCount()-1)).getId();
					}
					// load the next tweets for the query
					TwitterSearchTask load = new TwitterSearchTask(
							30, request_id, new TweetsLoadedListener(this), context);
					load.execute(query);
				} else if (finished) {
					((TextView) footer.findViewById(R.id.tweet_progBar_text))
							.setText(R.string.tweet_not_tweetfinished);
					footer.findViewById(R.id.tweet_progBar).setVisibility(
							View.GONE);
				}
			} else {
				// Without a network no search starts, and the loading flag is left unchanged.
				footer.findViewById(R.id.tweet_progBar).setVisibility(View.GONE);
				((TextView) footer.findViewById(R.id.tweet_progBar_text)).setText(R.string.tweet_not_loading_no_connection);
			}
			rowView = footer;
		} else {
			Status tweet = getItem(position);
			// reuse view not available
			if (rowView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.tweet_list_element, null);
				holder = new SearchTweetViewHolder(this,
						(TextView) rowView.findViewById(R.id.tweet_list_el_userScr),
						(TextView) rowView.findViewById(R.id.tweet_list_el_time), (TextView) 
						rowView.findViewById(R.id.tweet_list_el_txt),
						(ImageView) rowView.findViewById(R.id.tweet_list_el_usrpict));
				rowView.setTag(holder);
			} else {
				holder = (SearchTweetViewHolder) rowView.getTag();
				// potrebbe essere un problema se imposto l'immagine a zero.
				try {
					// A reused row drops its old avatar so it is not shown while the new one
					// downloads.
					holder.avatarView.setImageBitmap(null);
				} catch (Exception e) {
				}
			}
			// set the correct information
			holder.userNameView.setText(tweet.getUser().getName());
			holder.timeView.setText(formatTime(tweet.getCreatedAt()));
			holder.textView.setText(tweet.getText());
			// Links are added in three passes over the same text: mentions, then hashtags, then
			// web URLs.
			Linkify.addLinks(holder.textView, mentionPattern, userUrlPrefix,
					null, linkFilter);
			Linkify.addLinks(holder.textView, hashtagPattern, searchUrlPrefix,
					null, linkFilter);
			Linkify.addLinks(holder.textView, urlPattern, null, null,
					linkFilter);
			// A new download starts every time a tweet row is bound, reused or not.
			SearchTweetImageLoadTask imageloadtask = new SearchTweetImageLoadTask(this,
					holder.avatarView);
			imageloadtask.execute(tweet.getUser().getOriginalProfileImageURL());
		}
		return rowView;
	}

	@Override
	public int getViewTypeCount() {
		// One type more than the base adapter reports.
		return super.getViewTypeCount() + 1;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			// A null observer is dropped instead of reaching the base observable, which rejects
			// null.
			super.unregisterDataSetObserver(observer);
		}
	}
}
