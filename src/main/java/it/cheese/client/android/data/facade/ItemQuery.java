/*
 * Single static pass-through that fetches sortable news entries of one kind from the shared
 * DatabaseManager.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class ItemQuery {

	public static List<SortableEntry> loadNewsByKind(int key, Context context) {
		return DatabaseManager.getInstance(context).loadNewsByKind(key);
	}
	
}
