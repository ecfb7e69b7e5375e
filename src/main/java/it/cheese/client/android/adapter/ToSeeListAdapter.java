/*
 * Lists the to-see items of one kind, each with a name, a bracketed label and a seen checkbox
 * whose changes are saved through UserStore. An empty list is reported as one row, flagged by
 * isEmpty in getCount, and drawn as a single message TextView. The adapter itself listens to every
 * row's checkbox and finds the item through the position stored in the checkbox tag.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.util.AppConfig;

public class ToSeeListAdapter extends ArrayAdapter<ToSeeObject> implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Written by getCount as a side effect and read by getView and getItemViewType.
	 */
	public boolean isEmpty = false;
	/**
	 * Created on the first empty render and reused afterwards.
	 */
	TextView emptyView = null;
	/**
	 * Passed to UserStore to choose which list to load. A value of 1 picks the exhibitor wording
	 * for the empty message; any other value picks the event wording.
	 */
	int kind = -1;
	private Context context;

	public ToSeeListAdapter(Context context, int kind) {
		super(context, R.layout.tosee_list_elem, UserStore.loadToSeeList(context, kind));
		this.kind = kind;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		int count = super.getCount();
		if (count==0) {
			count++;
			isEmpty = true;
		}
		else {
			isEmpty = false;
		}
		return count;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The placeholder is never handed back as convertView, where casting its tag to
		// ToSeeViewHolder would fail.
		return (position==0&&isEmpty) ? Adapter.IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		if(isEmpty) {
			if (emptyView==null) {
				emptyView = new TextView(context);
				if(kind == 1)
					emptyView.setText(context.getString(R.string.agenda_tosee_empty_exhib));
				else
					emptyView.setText(context.getString(R.string.agenda_tosee_empty_event));
				emptyView.setTextColor(context.getResources().getColor(R.color.agenda_notes_txt_text));
				emptyView.setPadding(
						AppConfig.dim10dp, (int)context.getResources().getDimension(R.dimen.dim_50dp), 
						AppConfig.dim10dp, AppConfig.dim10dp);
			}
			v = emptyView;
		}
		else {
			ToSeeObject currentTS = getItem(position);
			ToSeeViewHolder viewHolder = null;
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.tosee_list_elem, null);
				TextView objectNameView = (TextView)v.findViewById(R.id.tosee_listElem_objName); 
				TextView kindView = (TextView)v.findViewById(R.id.tosee_listElem_kind); 
				CheckBox checkBox = (CheckBox)v.findViewById(R.id.agenda_tosee_seenCB);
				checkBox.setOnCheckedChangeListener(this);
				viewHolder = new ToSeeViewHolder(this,
					objectNameView,
					kindView,
					checkBox);
				v.setTag(viewHolder);			
			}
			else {
				viewHolder = (ToSeeViewHolder)v.getTag();
			}
			// The name comes from getPicture and the label from getTitle3, wrapped in square
			// brackets.
			viewHolder.objectName.setText(currentTS.getPicture());
			viewHolder.kind.setText("["+currentTS.getTitle3()+"]");
			// The tag is set to -1 before setChecked, so the listener fired by a recycled checkbox
			// changing state ignores the change. Without this, the change would be saved onto
			// whichever item the old tag pointed to. The real position is set only afterwards.
			viewHolder.seenCheckBox.setTag(Integer.valueOf(-1));
			viewHolder.seenCheckBox.setChecked(currentTS.isChecked());
			viewHolder.seenCheckBox.setTag(Integer.valueOf(position));
		}
		
		return v;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// con il tag a -1 la chiamata non va salvata nell'item
		try {
			// Any exception in this block is printed and not rethrown. If saving fails, the item
			// keeps its new checked state in memory only.
			Integer index = (Integer)buttonView.getTag();
			if(index.intValue() >= 0) {
				ToSeeObject currentTS = getItem(index);
				// The item is updated first so the next getView draws the box in the same state.
				currentTS.setChecked(isChecked);
				// ok lo salvo nei db
				UserStore.updateToSee(currentTS, context.getApplicationContext());
			}
		}catch(Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			// Null observers are dropped instead of reaching the superclass.
			super.unregisterDataSetObserver(observer);
		}
	}
}
