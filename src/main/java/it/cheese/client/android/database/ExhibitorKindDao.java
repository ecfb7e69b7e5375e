/*
 * Keeps exhibitor kinds in EXHIBITOR_KIND, carried in Place objects whose fields hold other data:
 * city is stored as DESCRIPTION, zip as INFO and street as LOGO. getAll reads them back by column
 * position into the same fields, so the two methods must agree on that mapping.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.Place;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao for exhibitor groups and kinds
 *
 */
public class ExhibitorKindDao {

	public static List<Place> getAll(SQLiteDatabase db) {
		Cursor cursor = null;
		List<Place> ret = new ArrayList<Place>();
		
		try {
			cursor = db.query("EXHIBITOR_KIND", null, null, null, null,null, null);

			cursor.moveToFirst();
			Place c=null;
			
			while (!cursor.isAfterLast()) {
				c=new Place();
				
				// Positions 0 to 4 are read, so this relies on the table's column order; an empty
				// table gives an empty list.
				c.setKey(cursor.getString(0));
				c.setName(cursor.getString(1));
				c.setCity(cursor.getString(2));
				c.setZip(cursor.getString(3));
				c.setStreet(cursor.getString(4));
				
				ret.add(c);
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ret;
	}

	public static boolean insertAll(SQLiteDatabase db, List<Place> exhibitorKindList) {
		ContentValues eventCV = new ContentValues();
		db.beginTransaction();

		Place exhibitorKind;

		// Nothing here removes or matches existing rows; deleteAll clears the table.
		for (int i = 0; i < exhibitorKindList.size(); i++) {
			exhibitorKind = exhibitorKindList.get(i);

			eventCV.clear();
			eventCV.put("ID", exhibitorKind.getKey());
			eventCV.put("NAME", exhibitorKind.getName());
			eventCV.put("DESCRIPTION", exhibitorKind.getCity());
			eventCV.put("INFO", exhibitorKind.getZip());
			eventCV.put("LOGO", exhibitorKind.getStreet());

			db.insert("EXHIBITOR_KIND", null, eventCV);
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		return true;
	}

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("EXHIBITOR_KIND", null, null);
	}
	
}
