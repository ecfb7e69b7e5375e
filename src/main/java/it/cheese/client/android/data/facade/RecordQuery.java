/*
 * Static pass-throughs that read and update Version records in the shared DatabaseManager obtained
 * from a Context.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.Version;
import it.cheese.client.android.database.DatabaseManager;

public class RecordQuery {
	/**
	 * Looks the record up by id; what comes back for an unknown id is decided by DatabaseManager.
	 */
	public  static Version loadVersion(String id, Context context){
		return DatabaseManager.getInstance(context).loadVersion(id);
	}
	
	/**
	 * Result is whatever updateVersion reports for the record.
	 */
	public static boolean updateVersion(Version record, Context context){
		return DatabaseManager.getInstance(context).updateVersion(record);
	}
}
