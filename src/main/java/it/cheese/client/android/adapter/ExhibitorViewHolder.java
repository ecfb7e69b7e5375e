package it.cheese.client.android.adapter;

import android.widget.TextView;

/**
 * Holds an exhibitor row's name TextView, kept in the row's tag.
 */
public class ExhibitorViewHolder {
	TextView nameView;
	
	public ExhibitorViewHolder(TextView nameView){
		this.nameView=nameView;
	}
}
