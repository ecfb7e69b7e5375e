package it.cheese.client.android.adapter;

import android.widget.TextView;

/**
 * Row holder that adds the second text line used for kind or tags.
 */
public class ExhibitorKindViewHolder2 extends ExhibitorViewHolder {
	TextView kindView;
	
	public ExhibitorKindViewHolder2(TextView nameView, TextView kindView) {
		super(nameView);
		this.kindView=kindView;
	}
}
