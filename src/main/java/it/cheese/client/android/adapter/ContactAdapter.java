package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.util.AppConfig;

/*
 * This class handles contacts in the appropriate activity
 * Deal with the special case of missing contacts
 */
public class ContactAdapter extends ArrayAdapter<RiotContact> {
	/**
	 * Set by getCount and read by getItemViewType and getView, so it reflects the last getCount
	 * call rather than the current data.
	 */
	public boolean emptyShown = false;
	/**
	 * Built once, on the first empty render, and returned again for every later empty render.
	 */
	TextView emptyView = null;
	private Context context;
	
	public ContactAdapter(Context context) {
		// Rows come from UserStore.loadAllContacts once, at construction.
		super(context, R.layout.contact_list_elem, UserStore.loadAllContacts(context));
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// With no contacts the count becomes 1, so the list shows one placeholder row instead of
		// nothing.
		int nElements = super.getCount();
		if (nElements == 0) {
			nElements++;
			emptyShown = true;
		}
		else
			emptyShown = false;
		return nElements;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The ignore type means the list never recycles the placeholder as a contact row.
		if (position==0 && emptyShown)
			return Adapter.IGNORE_ITEM_VIEW_TYPE;
		else
			return super.getItemViewType(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View res = null;
			// The branch depends on getCount having run first; position and convertView are unused
			// here.
			if (emptyShown) {
				if(emptyView==null) {
					emptyView = new TextView(context);
					emptyView.setText(context.getString(R.string.agenda_contact_empty));
					emptyView.setTextColor(context.getResources().getColor(R.color.agenda_notes_txt_text));
					emptyView.setPadding(AppConfig.dim10dp, (int)context.getResources().getDimension(R.dimen.dim_50dp), AppConfig.dim10dp, AppConfig.dim10dp);
				}
				res = emptyView;
			}
			else {
				// get the elem to print
				RiotContact contact  = getItem(position);
				// reuse a view if one is available
				if (convertView == null) {
					res = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_list_elem_name, null);
				}
				else
					res = convertView;
				// put the contact name in the element
				((TextView)res).setText(contact.getName());			
			}

		return res;
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is dropped here instead of reaching the base observable, which rejects
		// null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
