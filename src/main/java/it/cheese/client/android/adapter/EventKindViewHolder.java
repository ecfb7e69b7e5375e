/*
 * Holds an event kind row's name TextView and the adapter that built it; kept in the row's tag.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class EventKindViewHolder {
	
	
	final EventKindAdapter adapter;
	TextView nameView;
	
	public EventKindViewHolder(EventKindAdapter adapter,TextView nameView){
		this.adapter=adapter;
		this.nameView=nameView;
	}

}
