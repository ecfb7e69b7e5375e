/*
 * Shows RiotRecord items as single-line rows holding each record's getObjName value. A row is
 * inflated only when the list supplies no convertView. Otherwise the cached VcLeftViewHolder is
 * read from the tag and only the text is replaced.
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
import it.cheese.client.android.data.request.RiotRecord;

import java.util.List;

public class VcLeftListAdapter extends ArrayAdapter<RiotRecord> {

	private Context context;
	
	public VcLeftListAdapter(Context context, List<RiotRecord> records) {
		super(context, R.layout.vcleft_item, records);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RiotRecord currentRecord = getItem(position);
		VcLeftViewHolder viewHolder;
		// Rows created here get their holder as tag before being returned, which is what allows
		// the cast in the else branch.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.vcleft_item, null);
			viewHolder = new VcLeftViewHolder(this,
					(TextView)convertView.findViewById(R.id.vcLeft_listitem_name));
			convertView.setTag(viewHolder);			
		}
		else {
			viewHolder = (VcLeftViewHolder)convertView.getTag();
		}
		
		viewHolder.nameView.setText(currentRecord.getObjName());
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
