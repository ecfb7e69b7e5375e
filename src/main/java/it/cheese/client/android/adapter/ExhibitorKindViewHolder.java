/*
 * Caches the name TextView of one exhibitor-kind row, kept as the row's tag so a recycled row is
 * refilled without another lookup.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class ExhibitorKindViewHolder {

	final ExhibitorKindListAdapter adapter;
	TextView nameView;
	
	public ExhibitorKindViewHolder(ExhibitorKindListAdapter adapter, TextView nameView) {
		this.adapter = adapter;
		this.nameView = nameView;
	}
}
