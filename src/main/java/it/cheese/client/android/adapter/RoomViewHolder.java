/*
 * Holds the name view of a room row, together with the adapter that created it.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class RoomViewHolder {
	
	final EventRoomAdapter adapter;
	TextView nameView;
	
	public RoomViewHolder(EventRoomAdapter adapter, TextView nameView) {
		this.adapter = adapter;
		this.nameView = nameView;
	}

}
