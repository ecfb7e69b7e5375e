/*
 * Holds the keyword line and the object name line of a related object row, with the adapter that
 * built it; kept in the row's tag.
 */
package it.cheese.client.android.adapter;

import android.widget.TextView;

public class RelatedObjectViewHolder {
	final RelatedObjectAdapter adapter;
	
	TextView tagNameView;
	TextView objNameView;
	
	public RelatedObjectViewHolder(RelatedObjectAdapter adapter,TextView tagNameView,TextView objNameView){
		this.adapter=adapter;
		this.tagNameView=tagNameView;
		this.objNameView=objNameView;
	}
}
