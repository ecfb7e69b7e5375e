/*
 * Keeps the name and detail text views of a row together with the EventAdapter that built it.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class ContactViewHolder {
	
		final EventAdapter parent;
		TextView nameView;
		TextView detailView;
	
		public ContactViewHolder(EventAdapter parent, TextView nameView, TextView detailView) {
			this.parent = parent;
			this.nameView = nameView;
			this.detailView = detailView;
		}

}
