package it.cheese.client.android.net;

import android.app.Activity;
import android.os.AsyncTask;

import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.data.updater.NewsUpdater;

import java.util.List;

/**
 * Fetches the news of one kind newer than a time from the server (stored by NewsUpdater) and hands
 * them to the listener on the UI thread.
 */
public class DataLoaderTask extends AsyncTask<Void, Void, List<SortableEntry>> {

	private final int type;
	private final long time;
	private final ItemsLoadedListener listener;
	private final Activity activity;

	public DataLoaderTask(int type, long time, ItemsLoadedListener listener, Activity activity) {
		this.type = type;
		this.time = time;
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	protected List<SortableEntry> doInBackground(Void... params) {
		// Runs off the UI thread; the activity serves only as the context for NewsUpdater.
		return new NewsUpdater(activity).getNews(type, time);
	}

	@Override
	protected void onPostExecute(List<SortableEntry> items) {
		// Runs on the UI thread, so the listener may touch views; the list is passed on as getNews
		// returned it.
		listener.onItemsLoaded(items);
	}
}
