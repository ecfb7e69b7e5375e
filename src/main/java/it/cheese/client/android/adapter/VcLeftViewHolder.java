/*
 * Caches the name TextView of one row for VcLeftListAdapter, which stores it as the row's tag.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class VcLeftViewHolder {

	final VcLeftListAdapter adapter;
	TextView nameView;
	
	
	public VcLeftViewHolder(VcLeftListAdapter adapter, TextView nameView) {
		this.adapter = adapter;
		this.nameView = nameView;
	}
}
