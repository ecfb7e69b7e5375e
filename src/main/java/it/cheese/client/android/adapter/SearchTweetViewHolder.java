/*
 * Holds the user name, time, text and avatar views of one tweet row. TweetAdapter clears the
 * avatar when it reuses a row, and a SearchTweetImageLoadTask fills it later.
 */
package it.cheese.client.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SearchTweetViewHolder {
	
		final TweetAdapter adapter;
		TextView userNameView;
		TextView timeView;
		TextView textView;
		ImageView avatarView;
		
		public SearchTweetViewHolder(TweetAdapter adapter, TextView userNameView, TextView timeView,TextView textView, ImageView avatarView ) {
			this.adapter = adapter;
			this.userNameView = userNameView;
			this.timeView = timeView;
			this.textView = textView;
			this.avatarView = avatarView;
		}
	}
