package it.cheese.client.android.adapter;

import android.widget.TextView;

/**
 * Adds the second line, which shows either the matching tags or the location.
 */
public class ExhibitorNameKindViewHolder extends ExhibitorViewHolder {
	TextView kindView;
	
	public ExhibitorNameKindViewHolder(TextView nameView, TextView kindView) {
		super(nameView);
		this.kindView=kindView;
	}
}
