/*
 * Keeps the people linked to each event in EVENT_PEOPLE. When updateExisting is true, replaceAll
 * first calls deleteByEvent to remove all rows of each event id in the list, then insertAll adds
 * every entry in one transaction; deleteAll clears the table.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import it.cheese.client.android.data.model.EventPerson;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Dao for speakers of each event
 * 
 */
public class EventPeopleDao {

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("EVENT_PEOPLE", null, null);
	}

	public static boolean insertAll(SQLiteDatabase db, List<EventPerson> eventPList) {
		ContentValues eventCV = new ContentValues();
		// Entries are inserted as given, and nothing here checks for rows already stored.
		db.beginTransaction();
		for (EventPerson eventP : eventPList) {
			eventCV.clear();
			eventCV.put("EVENT_ID", eventP.getEventId());
			eventCV.put("P_NAME", eventP.getPersonName());
			eventCV.put("P_ID", eventP.getPersonId());
			db.insert("EVENT_PEOPLE", null, eventCV);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	public static boolean replaceAll(SQLiteDatabase db, List<EventPerson> eventPList,
			boolean updateExisting) {
		if (updateExisting) {
			deleteByEvent(db, eventPList);
		}
		return insertAll(db, eventPList);
	}

	public static void deleteByEvent(SQLiteDatabase db, List<EventPerson> eventPList) {
		Set<String> keysSet = new HashSet<String>();

		// Collecting the ids in a set lists each event only once in the IN clause.
		for (EventPerson eventP : eventPList) {
			keysSet.add(eventP.getEventId());
		}
		
		Iterator<String> it=keysSet.iterator();
		try {
			StringBuilder sbQuery = new StringBuilder();
			sbQuery.append("DELETE FROM ");
			sbQuery.append("EVENT_PEOPLE");
			sbQuery.append(" WHERE ");
			sbQuery.append("EVENT_ID");
			sbQuery.append(" IN (");

			// For example, ids "4" and "4" collapse to one, giving EVENT_ID IN ('4',-1 ).
			while(it.hasNext()){
				// ids are quoted and escaped
				sbQuery.append(DatabaseUtils.sqlEscapeString(String.valueOf(it.next()))).append(",");
			}
			// close the list with a non existing key
			sbQuery.append("-1 )");
			
			db.execSQL(sbQuery.toString());

		} catch (Exception e) {
			// A failed delete is only logged, so replaceAll still inserts afterwards.
			e.printStackTrace();
			Log.e("Cheese", "Error in DELETING EVENT PEOPLE");
		}
	}
}
