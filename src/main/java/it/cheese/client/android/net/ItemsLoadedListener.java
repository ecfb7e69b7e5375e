package it.cheese.client.android.net;

import it.cheese.client.android.data.model.SortableEntry;

import java.util.List;

/**
 * Receives the news items that a DataLoaderTask fetched.
 */
public interface ItemsLoadedListener {
	/**
	 * Called on the UI thread, with the list exactly as the task's fetch returned it.
	 */
	void onItemsLoaded(List<SortableEntry> items);
}
