package it.cheese.client.android.data.facade;

import android.content.Context;
import android.database.Cursor;

import it.cheese.client.android.database.DatabaseManager;

public class QueryFacade {

	/**
	 * The query string is handed straight to the bio name search.
	 */
	public static Cursor queryBiosMatching(String query, Context context) {
		return DatabaseManager.getInstance(context).queryBiosMatching(query);
	}

}
