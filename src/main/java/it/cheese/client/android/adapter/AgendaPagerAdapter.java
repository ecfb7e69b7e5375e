/*
 * Presents an EventsByDay source as swipeable pages, one ListView of events per day, with a title
 * for each page for a pager indicator. instantiateItem builds each page's list with a fresh
 * EventAdapter and registers this adapter as its click listener, and as its long-click listener
 * only when deletable. A click opens the event detail through IntentHelper. A long click asks for
 * confirmation in a dialog whose buttons are a DeleteClickListener and a CancelClickListener. The
 * delete one removes the row from that page's EventAdapter and notifies UserStore.
 */
package it.cheese.client.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.viewpagerindicator.TitleProvider;

import it.cheese.client.android.R;
import it.cheese.client.android.data.calendar.EventsByDay;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.util.IntentHelper;

public class AgendaPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, TitleProvider {

	Context context;
	EventsByDay dataSource;
	String[] titles;
	int initialId = 0;
	String screenName=null;
	boolean deletable = false;
	
	public AgendaPagerAdapter(Context c, EventsByDay data, String screen, boolean deletable) {
		context=c;
		dataSource=data;
		// The source must report at least one day code, or reading the first one throws
		// ArrayIndexOutOfBoundsException here.
		initialId = data.getDayCodes()[0];
		// getTitle indexes this array by page position, so it needs an entry for every position below
		// getDayCount.
		titles = data.getActiveDayNames();
		screenName = screen;
		this.deletable=deletable;
	}
	
	@Override
	public int getCount() {
		return dataSource.getDayCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout root is itself the ListView; that one object is added to the
		// container and returned as the page key, which isViewFromObject compares by identity.
		View pageView = inflater.inflate(R.layout.event_list_view, null);
		ListView evlist = (ListView) pageView;
		// Each page gets its own EventAdapter over the events of the day at this position, plus
		// the source's id and name.
		EventAdapter adapter = new EventAdapter(context, dataSource.getEventsForDay(position), dataSource.getId(), dataSource.getName());
		evlist.setAdapter(adapter);
		evlist.setOnItemClickListener(this);
		if (deletable) {
			evlist.setOnItemLongClickListener(this);
		}
		((ViewPager)container).addView(evlist);
		return pageView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object view) {
	       ((ViewPager) container).removeView((ListView) view);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==((View) object);
	}
	
	@Override
	public String getTitle(int position) {
		return titles[position];
	}

	/**
	 * Linear search over the active day codes. With ids {5, 7, 9}, id 7 gives 1 and id 4 gives 0,
	 * the first page, as no match.
	 */
	public int indexOfId(int id) {
		int index = 0;
		boolean searching = true;
		int[] ids = dataSource.getActiveDayCodes();
		while (searching && index < ids.length) {
			if (id == ids[index])
				searching = false;
			else
				index++;
		}
		return searching ? 0 : index;
	}

	/**
	 * Total number of events over all pages.
	 */
	public int getEventCount() {
		int count = 0;
		for (int i = 0; i < dataSource.getDayCount(); i++)
			count += dataSource.getEventsForDay(i).size();
		return count;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View pageView, int position, long id) {
		// The AdapterView is the page's ListView, so its adapter is the EventAdapter set in
		// instantiateItem and its items are PreviousEvent objects.
		ListAdapter eventAdp = ((ListView) adapter).getAdapter();
		PreviousEvent selected = (PreviousEvent)eventAdp.getItem(position);
		String riotId = selected.getId();
		//id dell'activity che ha lanciato l'intent
		Context context = this.context;
		// The origin defaults to the context's class name; a non-null screen name replaces it, so
		// with screen "agenda" the detail screen receives "agenda".
		String intentOrigin = context.getClass().getName();
		if(this.screenName!=null){
			intentOrigin = this.screenName;
		}
		IntentHelper.openRiotEventDetail(riotId, context, "list", intentOrigin);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapter, View pageView, int position, long id) {
		EventAdapter eventAdp = (EventAdapter)((ListView) adapter).getAdapter();
		PreviousEvent selected = eventAdp.getItem(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		String title = null;
		String msg = null;
		boolean isReallySelected = true;
		// An empty adapter has no event to delete, so no dialog is built.
		if (!eventAdp.isEmpty()) {
			// ci sono exhibitor
			try {
				String exName = selected.getName();
				title = this.context.getResources().getString(
						R.string.agenda_deletedialog_title_toSee, exName);
				msg = this.context.getResources().getString(
						R.string.agenda_deletedialog_msg_toSee, exName);
			} catch (Exception e) {
				Log.e("Cheese",
						"No exhibitor to see to delete: " + e.getMessage());
			}
		} else {
			// non ho niente da vedere quindi quel che voglio fare non c'e'!
			isReallySelected = false;
		}
		if (isReallySelected) {
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(
					R.string.agenda_deletedialog_positiveButton,
					new DeleteClickListener(this, selected, eventAdp));
			builder.setNegativeButton(
					R.string.agenda_deletedialog_negativeButton,
					new CancelClickListener(this));
			builder.show();
		}
		// Returning true consumes the long click in every case, so the list does not also fire a
		// normal click for it.
		return true;
	}
	
}
