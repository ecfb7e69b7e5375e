/*
 * Lists the child places of a parent kind, loaded through ActivityFacade.loadPlacesByParent, as
 * single name rows. Rows whose kind is EXPO or EVENT get a detail icon on the right. The icon is
 * loaded once in the constructor and shared by every row that shows it.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.data.model.PlacePolygon;

public class PlaceAdapter extends ArrayAdapter<PlacePolygon> {

	private Context context=null;	
	/**
	 * A single Drawable instance, set on every row that shows the detail icon.
	 */
	private Drawable detailIcon;
	/**
	 * Reassigned for each row in getView, so it holds the kind of the row bound last.
	 */
	private String kind;

	public PlaceAdapter(Context context, int kind) {
	
		super(context,R.layout.placecontainer_element, ActivityFacade.loadPlacesByParent(kind,context));
			
		this.context = context.getApplicationContext();
		detailIcon = this.context.getResources().getDrawable(R.drawable.vedi_dettaglio_agenda);
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{		
		final PlacePolygon item = getItem(position);

		PlaceViewHolder viewHolder = null;

		// Inflates the layout once per row view and keeps the name view in the tag.
		if(convertView==null){
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.placecontainer_element, null);
			viewHolder=new PlaceViewHolder( (TextView)convertView.findViewById(R.id.placecontainer_item_name));
			convertView.setTag(viewHolder);				
		}
		else{
			viewHolder=(PlaceViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(item.getName());
		kind=item.getKind();
		
		// The icon is cleared on other kinds, as a recycled view may hold it. getKind must not
		// return null.
		if(kind.equals("EXPO") || kind.equals("EVENT"))
			viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,detailIcon,null);
		else
			viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver (DataSetObserver observer){
		// Null observers are ignored instead of being passed to the superclass.
		if(observer!=null)
			super.unregisterDataSetObserver(observer);
	}

}
