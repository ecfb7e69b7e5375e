/*
 * Lists the event kinds loaded through EventKindFacade.loadEventKinds, one TextView row per
 * Details entry. getView reuses rows through an EventKindViewHolder kept in the view tag. For the
 * "-1" entry it shows a localized all-events label in place of the entry's name.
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
import it.cheese.client.android.data.facade.EventKindFacade;
import it.cheese.client.android.data.model.Details;

/**
 * Event kind list. An entry whose id is "-1" stands for all events.
 */
public class EventKindAdapter extends ArrayAdapter<Details>{

	private Context context=null;
	
	public EventKindAdapter(Context context) {
		super(context,R.layout.elem_event, EventKindFacade.loadEventKinds(context));
		
		// Unlike the other adapters here, this one keeps the context as passed, not its
		// application context.
		this.context = context;
			
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Details item = getItem(position);

		EventKindViewHolder viewHolder;

		// Inflates elem_eventkind once and keeps its name view in the tag; later calls only read
		// the tag.
		if(convertView==null){
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.elem_eventkind, null);
			viewHolder=new EventKindViewHolder(this,(TextView)convertView.findViewById(R.id.eventKindName));
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(EventKindViewHolder)convertView.getTag();
		}
		
		// Entries other than the "-1" one show their name.
		if(item.getId().equals("-1")){
			//ALL THE EVENT
			viewHolder.nameView.setText(context.getResources().getText(R.string.eventKind_all_events));
		}
		else
			viewHolder.nameView.setText(item.getName());
		item.getDescription();
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver (DataSetObserver observer){
		// Null observers are ignored instead of being passed to the superclass.
		if(observer!=null)
			super.unregisterDataSetObserver(observer);
	}
}
