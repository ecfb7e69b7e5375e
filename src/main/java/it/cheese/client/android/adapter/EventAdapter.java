/*
 * Binds PreviousEvent rows to list items, either loading them through ContentQuery.loadEvents or
 * taking a list the caller passes in. The constructors fix three settings: whether rows show a
 * kind line (showKind), the text placed before each date, and the name colour. getView then
 * inflates one of two layouts and stores a holder in the view's tag, so recycled views are read
 * back through that tag. showKind is private and is set only in the constructors, so every
 * recycled view matches the layout this adapter first inflated.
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
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.util.KindDrawables;

import java.util.List;

public class EventAdapter extends ArrayAdapter<PreviousEvent> {

	/**
	 * Application context taken in the constructor; getView uses it for inflation, resources and
	 * kind drawables.
	 */
	private Context context = null;
	/**
	 * Empty when events come from the query; with a passed-in list it is a localized label
	 * followed by a space.
	 */
	private String timePrefix = null;
	private boolean showKind = true;
	/**
	 * A colour resource id, not a colour value; getView resolves it through
	 * getResources().getColor.
	 */
	private int textColor=0;

	public EventAdapter(Context context, int eventKind, String filter) {
		// Defaults the name colour to the event_list_txt resource.
		this(context,eventKind,filter,R.color.event_list_txt);
	}

	public EventAdapter(Context context, int eventKind, String filter,int txtColor) {
		super(context, R.layout.elem_event, ContentQuery.loadEvents(
				eventKind, filter , context));
		this.context = context.getApplicationContext();
		this.timePrefix = "";
		if (eventKind == 2) {
			showKind = true;
		}
		this.textColor=txtColor;
	}

	public EventAdapter(Context context, List<PreviousEvent> list,
			int eventKind, String filter) {
		super(context, R.layout.elem_event, list);
		this.context = context.getApplicationContext();
		this.timePrefix = context.getString(R.string.eventlist_time) + " ";

		// The kind line is hidden only for kind 1 with a filter other than "-1". For example, kind
		// 1 with filter "-1" keeps showKind true. filter must not be null here, or equals throws.
		if (eventKind == 1 && !filter.equals("-1")) {
			this.showKind = false;
		}

		this.textColor=R.color.event_list_txt;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final PreviousEvent item = getItem(position);

		ContactViewHolder viewHolder = null;

		// For a new row, showKind picks the layout; only the ExtendedContactViewHolder carries the
		// extra kind view.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (showKind) {
				convertView = vi.inflate(R.layout.event_withkind, null);
				viewHolder = new ExtendedContactViewHolder(this,
						(TextView) convertView.findViewById(R.id.eventName),
						(TextView) convertView
								.findViewById(R.id.eventElemTime),
						(TextView) convertView
								.findViewById(R.id.eventElemkind));
				// The colour is set only when the view is inflated, because it is fixed per
				// adapter. Plain rows keep the layout's own colour.
				viewHolder.nameView.setTextColor(context.getResources().getColor(textColor));
			} else {
				convertView = vi.inflate(R.layout.elem_event, null);
				viewHolder = new ContactViewHolder(this,
						(TextView) convertView.findViewById(R.id.eventName),
						(TextView) convertView
								.findViewById(R.id.eventElemTime));
			}
			convertView.setTag(viewHolder);
		} else {
			// For a recycled row, the tag set at inflation holds the holder. The cast to
			// ContactViewHolder also covers the extended subclass.
			viewHolder = (ContactViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(item.getName());
		// With the list constructor this becomes the label, a space, then the date; with the query
		// constructor it is the date alone.
		viewHolder.detailView.setText(timePrefix + item.getDate());

		if (showKind) {
			((ExtendedContactViewHolder) viewHolder).extraView.setText(" "
					+ item.getDetail());
			// The kind drawable goes to the left of the detail text; a null drawable leaves that
			// side empty.
			Drawable kindDrawable = KindDrawables.getKindDrawable(item.getKind(),context);
			((ExtendedContactViewHolder) viewHolder).extraView
					.setCompoundDrawablesWithIntrinsicBounds(kindDrawable,null,null,null);
		}

		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are ignored instead of being passed to the superclass.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}
}
