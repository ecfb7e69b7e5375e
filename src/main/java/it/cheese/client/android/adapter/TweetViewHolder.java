/*
 * Holds the user name, time, text and profile picture views of one tweet row. UserTimelineAdapter
 * keeps it in the row's tag so recycled rows skip the view lookups.
 */
package it.cheese.client.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TweetViewHolder {
	
	final UserTimelineAdapter adapter;
	/** vh item*/
	TextView userName;
	TextView time;
	TextView text;
	ImageView picture;

	public TweetViewHolder(UserTimelineAdapter adapter, TextView userName, TextView time, TextView text, ImageView picture) {
		
		this.adapter = adapter;
		this.userName = userName;
		this.time = time;
		this.text = text;
		this.picture = picture;
	}

}
