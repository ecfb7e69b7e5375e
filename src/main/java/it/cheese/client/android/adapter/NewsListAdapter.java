/*
 * Shows SortableEntry items as news rows with a title, a subtitle and a formatted date. Each new
 * row is inflated from news_list_element and tagged with a NewsViewHolder, which recycled rows
 * read back instead of searching their views again.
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
import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.util.DateFormatter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewsListAdapter extends ArrayAdapter<SortableEntry> {
	
	private Context context;
	AtomicBoolean loading = new AtomicBoolean(false);
	
	public NewsListAdapter(Context c, List<SortableEntry> list) {
		super(c, R.layout.exhibitor, list);
		this.context = c;
		loading.set(true);		
	}
	
	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		NewsViewHolder holder;
		
		// get the entry to show
		SortableEntry element = getItem(position);
		
		// A null row means the list has no view to recycle, so one is inflated and its three text
		// views are found once.
		if(rowView==null){
			// reuse view not available
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.news_list_element, null);
			holder = new NewsViewHolder(this,
					(TextView) rowView.findViewById(R.id.news_list_el_title),
					(TextView) rowView.findViewById(R.id.news_list_el_shortdescr),
					(TextView) rowView.findViewById(R.id.news_list_el_date)
			);
			rowView.setTag(holder);
		} else{
			holder  = (NewsViewHolder) rowView.getTag();
		}
		// set the correct information
		holder.titleView.setText(element.getLabel());
		holder.descriptionView.setText(element.getSubtitle());
		// The entry time is passed to DateFormatter.formatMillis, so getTime is read as
		// milliseconds.
		holder.dateView.setText(DateFormatter.formatMillis(element.getTime()));
		return rowView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored instead of being passed to the superclass.
		if(observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}
}
