/*
 * Keeps the organizers linked to each event in EVENT_ORGANIZER. replaceAll combines the writes:
 * when updateExisting is true, deleteByEvent first removes every row of each event id in the list,
 * then insertAll adds the whole list in one transaction, so the listed events' old organizers are
 * replaced. getByEvent and hasOrganizer read the table back.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import it.cheese.client.android.data.model.EventOrganizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Dao for query/manage organizers of events
 * 
 *
 */
public class EventOrganizerDao {

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("EVENT_ORGANIZER", null, null);
	}

	public static List<EventOrganizer> getByEvent(SQLiteDatabase db, String event) {
		
		Cursor cursor = null;
		List<EventOrganizer> ret = new ArrayList<EventOrganizer>();
		try {
			cursor = db.query("EVENT_ORGANIZER",
					null, "EVENT_ID" + "=?", new String[] { event }, null,
					null, "ORG_NAME");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				EventOrganizer op = new EventOrganizer();
				op.setEventId(cursor.getString(0));
				op.setOrganizerName(cursor.getString(1));
				op.setOrganizerId(cursor.getString(2));

				ret.add(op);
				cursor.moveToNext();

			}
		}finally {
			if (cursor != null)
				cursor.close();
		}
		return ret;
	}


	public static boolean insertAll(SQLiteDatabase db, List<EventOrganizer> eventOpList) {
		ContentValues eventCV = new ContentValues();
		db.beginTransaction();
		// Nothing here looks for existing rows; replaceAll with updateExisting clears an event's
		// rows before this runs.
		for (EventOrganizer eventOp : eventOpList) {
			eventCV.clear();
			eventCV.put("EVENT_ID", eventOp.getEventId());
			eventCV.put("ORG_NAME", eventOp.getOrganizerName());
			eventCV.put("ORG_ID", eventOp.getOrganizerId());
			db.insert("EVENT_ORGANIZER", null, eventCV);
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	public static boolean replaceAll(SQLiteDatabase db, List<EventOrganizer> eventOpList,
			boolean updateExisting) {
		if (updateExisting) {
			deleteByEvent(db, eventOpList);
		}
		return insertAll(db, eventOpList);
	}

	public static void deleteByEvent(SQLiteDatabase db, List<EventOrganizer> eventOpList) {
		// The set keeps each event id once, even when the list holds many organizers for one
		// event.
		Set<String> keysSet = new HashSet<String>();

		for (EventOrganizer eventOp : eventOpList) {
			keysSet.add(eventOp.getEventId());
		}
		
		Iterator<String> it=keysSet.iterator();
		try {
			StringBuilder sbQuery = new StringBuilder();
			sbQuery.append("DELETE FROM ");
			sbQuery.append("EVENT_ORGANIZER");
			sbQuery.append(" WHERE ");
			sbQuery.append("EVENT_ID");
			sbQuery.append(" IN (");

			// For example, event ids "7" and "9" build DELETE FROM EVENT_ORGANIZER WHERE EVENT_ID
			// IN ('7','9',-1 ), in whatever order the set yields them; an empty list builds IN (-1
			// ).
			while(it.hasNext()){
				// ids are quoted and escaped
				sbQuery.append(DatabaseUtils.sqlEscapeString(String.valueOf(it.next()))).append(",");
			}
			// close the list with a non existing id
			sbQuery.append("-1 )");
			
			db.execSQL(sbQuery.toString());

		} catch (Exception e) {
			// Errors are logged and swallowed, so replaceAll goes on to insert even if the delete
			// failed.
			e.printStackTrace();
			Log.e("Cheese", "Error in DELETING EVENT ORGANIZER");
		}
	}

	public static boolean hasOrganizer(SQLiteDatabase db, String organizerId) {
		
		Cursor cursor = null;
		try {
			cursor = db.query(
					"EVENT_ORGANIZER",
					null,
					"ORG_ID" + " = ?",
					new String[] { organizerId }, null, null, null);

			
			// if exists
			cursor.moveToFirst();
			boolean found = !cursor.isAfterLast();

			return found;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
