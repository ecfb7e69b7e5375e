/*
 * Holds a place row's name TextView, kept in the row's tag.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class PlaceViewHolder {
	TextView nameView;
	
	public PlaceViewHolder(TextView nameView){
		this.nameView=nameView;
	}
}
