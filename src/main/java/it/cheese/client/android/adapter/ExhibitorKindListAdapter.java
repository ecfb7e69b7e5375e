/*
 * Shows Place items loaded from ExhibitorKindFacade as rows with one text view each. getView
 * reuses a recycled row when the list supplies one and reads its ExhibitorKindViewHolder from the
 * view tag. A place whose key is "-1" shows a string resource instead of its own name.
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
import it.cheese.client.android.data.facade.ExhibitorKindFacade;
import it.cheese.client.android.data.model.Place;

public class ExhibitorKindListAdapter extends ArrayAdapter<Place> {

	private Context context;
	
	public ExhibitorKindListAdapter(Context context) {
		// The items are loaded once, here. getView inflates its rows itself, so the layout id
		// passed to the superclass is not the one shown.
		super(context, R.layout.elem_event, ExhibitorKindFacade.loadExhibitorKinds(context));
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Place currentKind = getItem(position);
		ExhibitorKindViewHolder viewHolder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.exhibitorkind, null);
			viewHolder = new ExhibitorKindViewHolder(this,
					(TextView)convertView.findViewById(R.id.exhibitorKindName));
			convertView.setTag(viewHolder);			
		}
		else {
			viewHolder = (ExhibitorKindViewHolder)convertView.getTag();
		}
		// Key "-1" gets the exhibitorKind_all_exhibitor text rather than getName.
		if(currentKind.getKey().equals("-1")) {
			viewHolder.nameView.setText(context.getResources().getText(R.string.exhibitorKind_all_exhibitor));
		}
		else {
			viewHolder.nameView.setText(currentKind.getName());
		}
		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are dropped instead of reaching the superclass.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
