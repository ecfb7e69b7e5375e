/*
 * Lists EventBase exhibitors, loaded through ExhibitorFacade either by kind and tag or by kind and
 * a parameter array. The constructors fix two flags. showTags, set only for kind 2 in the tag
 * constructor, shows the tags matching the filter under each name; otherwise showKind shows the
 * location. If either flag is set, rows use the two-line layout with an
 * ExhibitorNameKindViewHolder; if not, a one-line ExhibitorViewHolder. The flags do not change
 * later, so recycled rows match.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.EventBase;

public class ExhibitorAdapter extends ArrayAdapter<EventBase> {

	private Context context = null;
	private boolean showKind = true;
	private boolean showTags = false;
	/**
	 * The tag text from the kind 2 tag constructor; null in every other case.
	 */
	private String tagFilter=null;
	private int textColor=0;

	public ExhibitorAdapter(Context context, int eventKind, String eventTag) {
		// Defaults the name colour to the exhibitor_list_txt resource.
		this(context,eventKind,eventTag,R.color.exhibitor_list_txt);		
	}
	
	public ExhibitorAdapter(Context context, int eventKind, String eventTag, int txtColor) {
		super(context,R.layout.exhibitor, ExhibitorFacade.loadExhibitors(eventKind, eventTag,context));
		// Kind 1 with a tag other than "-1" hides the second line; eventTag must not be null in
		// that case. For kind 2, showTags takes precedence over showKind.
		if(eventKind==1)
			if(!eventTag.equals("-1"))
				this.showKind=false;
		if(eventKind==2){
			showTags=true;
			this.tagFilter=eventTag;
		}
		this.context = context.getApplicationContext();
		this.textColor=txtColor;
	}
	
	public ExhibitorAdapter(Context context, int eventKind, String []params) {
		super(context,R.layout.exhibitor, ExhibitorFacade.loadExhibitorsByParams(eventKind, params,context));
		// Only params[0] is read, and only for kind 1, so the array then needs at least one
		// element. This constructor never sets showTags.
		if(eventKind==1)
			if(!params[0].equals("-1"))
				this.showKind=false;
		this.context = context.getApplicationContext();
		this.textColor=R.color.exhibitor_list_txt;
	}
	
	/**
	 * Keeps only the comma separated tags that contain the filter, lower cased.
	 */
	static private String filterTags(String tags,String tagFilter){
		try {
			if(tags!=null){
				String lowerTags=tags.toLowerCase();
				// The parts are not trimmed, so "a, b" keeps the leading space in " b". For
				// example, tags "Goat,Cow Milk,Sheep" with filter "milk" give "cow milk", and no
				// match gives an empty string.
				String []split=lowerTags.split(",");
				StringBuilder sb=new StringBuilder();
				boolean wrote=false;
				for(String tag:split){
					if(tag.indexOf(tagFilter.toLowerCase())>-1){
						if(wrote)
							sb.append(", ");
						sb.append(tag);
						wrote=true;
					}
				}
				tags=sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tags;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{		
		final EventBase item = getItem(position);

		ExhibitorViewHolder viewHolder = null;

		if(convertView==null){
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(showKind || showTags){
				convertView = vi.inflate(R.layout.exhibitor_name_kind_el, null);
				viewHolder=new ExhibitorNameKindViewHolder(
						(TextView)convertView.findViewById(R.id.exhibitornk_Name), 
						(TextView)convertView.findViewById(R.id.exhibitornk_Kind)); 
				// The colour is applied only to two-line rows, at inflation.
				viewHolder.nameView.setTextColor(context.getResources().getColor(this.textColor));
			}
			else{
				convertView = vi.inflate(R.layout.exhibitor, null);
				viewHolder=new ExhibitorViewHolder( (TextView)convertView.findViewById(R.id.exhibitorName)); 
			}
			convertView.setTag(viewHolder);				
		}
		else{
			// The cast to the base holder covers both layouts.
			viewHolder=(ExhibitorViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(item.getTitle());
		String toShow;
		// The tags line shows the matching tags; the location field carries the kind name.
		if(showTags){
			toShow=filterTags(item.getTags(),tagFilter);
			Log.i("Cheese","tags:"+toShow);
			((ExhibitorNameKindViewHolder)viewHolder).kindView.setText(toShow);
		}
		else if(showKind){
			toShow=item.getLocation();
			((ExhibitorNameKindViewHolder)viewHolder).kindView.setText(toShow);
		}

		return convertView;
	}
	
	@Override
	public void unregisterDataSetObserver (DataSetObserver observer){
		if(observer!=null)
			super.unregisterDataSetObserver(observer);
	}
}
