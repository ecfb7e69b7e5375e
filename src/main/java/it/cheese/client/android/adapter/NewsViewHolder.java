/*
 * Holds the title, description and date views of one news row, and the adapter that created them.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class NewsViewHolder {
	
	final NewsListAdapter adapter;
	TextView dateView;
	TextView descriptionView;
	TextView titleView;
	
	/**
	 * The parameter order is title, description, date, which is not the order the fields are
	 * declared in.
	 */
	public NewsViewHolder(NewsListAdapter adapter, TextView titleView, TextView descriptionView, TextView dateView) {
		this.adapter = adapter;
		this.dateView = dateView;
		this.titleView = titleView;
		this.descriptionView = descriptionView;
	}

}
