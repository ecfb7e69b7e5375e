/*
 * Shows each TagGroup as two lines: the group's keywords after a localized lead-in, and the title
 * or name of the object its label points to. Every getView call looks that object up again through
 * ExhibitorFacade or ContentQuery, with the label turned into a string. Binding therefore performs
 * one load per row shown.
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
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.model.TagGroup;

import java.util.List;

public class RelatedObjectAdapter  extends ArrayAdapter<TagGroup> {
	
	private Context context=null;
	private int relatedKind;
	
	/**
	 * relatedKind 1 names the groups' exhibitors; any other kind looks the label up as an event.
	 */
	public RelatedObjectAdapter(Context context, List<TagGroup> groups, int relatedKind){
		// getView inflates its own layout, so getView does not use the superclass's resource id 0.
		super(context,0,groups);
		this.context=context;
		this.relatedKind=relatedKind;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		TagGroup currentTagGroup = this.getItem(position);
		RelatedObjectViewHolder viewHolder;	
		if(convertView==null){
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.related_object_element, null);
			viewHolder=new RelatedObjectViewHolder(this,(TextView)convertView.findViewById(R.id.relatedObject_tagName),
					(TextView)convertView.findViewById(R.id.relatedObject_objName));
			convertView.setTag(viewHolder);				
		}
		else{
			viewHolder=(RelatedObjectViewHolder) convertView.getTag();
		}
		
		// The text is the lead-in, a space, then the keywords joined by ", ". For example,
		// keywords [milk, goat] give the lead-in plus " milk, goat"; an empty list leaves only the
		// lead-in and the space.
		StringBuffer detailTxt=new StringBuffer();
		detailTxt.append(context.getString(R.string.objectDetail_related_beforetag));
		detailTxt.append(" ");
		List<String> keywords = currentTagGroup.getItems();
		for(int count=0; count<keywords.size(); count++){
			if(count>0)
			detailTxt.append(", ");
			detailTxt.append(keywords.get(count));
		}
		viewHolder.tagNameView.setText(detailTxt.toString());
		// Both branches set objNameView even when the lookup finds nothing, so a recycled row
		// never keeps the previous row's name.
		if(relatedKind==1){
			
			// The label, converted to a string, is the key passed to the exhibitor lookup.
			EventBase object=ExhibitorFacade.loadExhibitorSimple(String.valueOf(currentTagGroup.getLabel()),context);
			if(object!=null)
				viewHolder.objNameView.setText(object.getTitle());
			else
				viewHolder.objNameView.setText("");
		}
		else{
			// Any kind other than 1 uses the same string key for an event lookup.
			PreviousEvent object=ContentQuery.loadEventById(String.valueOf(currentTagGroup.getLabel()),context);
			if(object!=null)
				viewHolder.objNameView.setText(object.getName());
			else
				viewHolder.objNameView.setText("");
		}

		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver (DataSetObserver observer){
		// Null observers are ignored instead of being passed to the superclass.
		if(observer!=null)
			super.unregisterDataSetObserver(observer);
	}

}
