/*
 * Receives newer news entries from a DataLoaderTask and adds them to the top of one
 * NewsListAdapter. It then ends the pull-to-refresh on the page at position and stamps that list
 * with the update time.
 */
package it.cheese.client.android.adapter;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.net.ItemsLoadedListener;
import it.cheese.client.android.util.DateFormatter;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Listener that manages new items loading
 */
class EventLoadCallback implements ItemsLoadedListener {
	
	final NewsPagerAdapter adapter;
	private final NewsListAdapter newsAdapter;
	private final int position;
	
	EventLoadCallback(final NewsPagerAdapter adapter,final NewsListAdapter newsAdapter,final int position){
		this.adapter=adapter;
		this.newsAdapter=newsAdapter;
		this.position=position;
	}
	

	@Override
	public void onItemsLoaded(List<SortableEntry> items) {
		
		// The list is sorted in place, and each entry is then inserted at index 0, so the last one
		// in sorted order ends on top. For example, sorted [a, b, c] gives [c, b, a, ...old rows].
		Collections.sort(items);
		for (SortableEntry se : items){
			newsAdapter.insert(se,0);
		}
		// lists[position] must already exist; NewsPagerAdapter creates it before any load for that
		// page starts.
		adapter.lists[position].onRefreshComplete();
		adapter.lists[position].setLastUpdated(new StringBuilder(
			adapter.activity.getString(R.string.pull_to_refresh_last_update))
			.append(DateFormatter.formatSeconds(new Date(System
					.currentTimeMillis()))).toString());
		
	}
	

	
}
