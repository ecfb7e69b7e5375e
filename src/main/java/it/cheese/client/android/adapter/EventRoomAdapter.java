/*
 * Lists the event places returned once by ActivityFacade.loadEventPlaces, one row per place
 * showing its name. Each new row is inflated and tagged with a RoomViewHolder; a recycled row gets
 * its holder back from the tag, so findViewById runs only once per row.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.data.model.PlacePolygon;

public class EventRoomAdapter extends ArrayAdapter<PlacePolygon> {
	
	private Context context;
	
	public EventRoomAdapter(Context c) {
		super(c, R.layout.elem_room, ActivityFacade.loadEventPlaces(c));
		// Only the application context is kept, and it is used just to get the layout inflater.
		this.context = c.getApplicationContext(); 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomViewHolder holder;
		
		PlacePolygon activity = getItem(position);
		
		View rowView = convertView;
		if (rowView==null) {
			// reuse view not available
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.elem_room, null);
			holder = new RoomViewHolder(this,
					(TextView) rowView.findViewById(R.id.roomName));
			// The tag is how later calls to getView find this holder when the row is recycled.
			rowView.setTag(holder);
		} else
			holder = (RoomViewHolder) rowView.getTag();
		
		holder.nameView.setText(activity.getName());
		
		return rowView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is skipped rather than handed to the superclass.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}	
}
