package it.cheese.client.android.data.callback;

import java.util.List;

/**
 * The two lists passed to onLoaded are in no fixed relation to each other by this interface.
 */
public interface SyncCallback {

	public void onLoaded(List<String> fullTables , List<String> sinceTables);
	// Each implementer overrides only the one of these two it needs.
	public default void onUpdateStarted() { }
	public void onEnd();
	public default void onSyncCompleted() { }
	
}
