/*
 * Keeps attribute rows in the RATTRIBUTES table, each tied to an object by kind and id. The class
 * can clear the table, read the attributes of one object, and bulk-insert a list inside one
 * transaction. Each method works on the open SQLiteDatabase passed in by the caller.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.EventAttribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeDao {

	public static int deleteAll(SQLiteDatabase db){
		return db.delete("RATTRIBUTES", null, null);
	}
	
	/**
	 * Both filters are bound as arguments, with the kind passed as its decimal string. Columns are
	 * read by position 0 to 3, so the table's column order must stay in step with these setters.
	 * No match gives an empty list.
	 */
	public static List<EventAttribute> getAttributes(SQLiteDatabase db, int kind, String objId) {
		ArrayList<EventAttribute> list = new ArrayList<EventAttribute>();
		Cursor c = null;
		try {
			c = db.query("RATTRIBUTES", null, "OBJ_KIND" + "=? and " 
							+ "OBJ_ID" + "=?", new String[]{String.valueOf(kind),objId}, null, null, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				EventAttribute eva = new EventAttribute();
				eva.setObjId(c.getString(0));
				eva.setObjKind(c.getInt(1));
				eva.setKey(c.getString(2));
				eva.setValue(c.getString(3));
				
				list.add(eva);
				c.moveToNext();
			}
			return list;
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	/**
	 * All rows go in under one transaction, reusing one ContentValues that is cleared for each
	 * item. The method returns true whatever each insert returned.
	 */
	public static boolean insertAll(SQLiteDatabase db, List<EventAttribute> attributes){
		ContentValues values = new ContentValues();
		db.beginTransaction();
		for(EventAttribute att: attributes){
			values.clear();
			values.put("OBJ_ID", att.getObjId());
			values.put("OBJ_KIND", att.getObjKind());
			values.put("NAME", att.getKey());
			values.put("VALUE", att.getValue());
			
			db.insert("RATTRIBUTES", null, values);
		}
		db.setTransactionSuccessful();
        db.endTransaction();
		return true;
	}
}
