/*
 * Adds a third text view to the contact row holder and keeps its EventAdapter in a field of its
 * own.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class ExtendedContactViewHolder extends ContactViewHolder{
	
	final EventAdapter adapter;
	TextView extraView;

	public ExtendedContactViewHolder(EventAdapter parent, TextView nameView,
			TextView detailView, TextView extraView) {
		super(parent, nameView, detailView);
		this.adapter = parent;
		this.extraView = extraView;
	}
	
}
