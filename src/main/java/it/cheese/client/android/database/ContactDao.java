/*
 * Keeps contact entries in the CONTACTS table: save inserts one RiotContact, getAll reads every
 * row back, existsByKind looks one up and delete removes one by ID. save writes the contact's
 * count as KIND and its title as OBJ_ID, which are the two columns existsByKind matches.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.request.RiotContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao for different type of contact support list, etc.
 * <p>
 * uses KIND as type reference
 *
 */
public class ContactDao {

	public static List<RiotContact> getAll(SQLiteDatabase db) {
		Cursor cursor = null;
		List<RiotContact> ret = new ArrayList<RiotContact>();
		try {
			cursor = db.query("CONTACTS", null, null, null, null,null, null);
			
			// Columns are read by position, so the loop depends on the CONTACTS column order; an
			// empty table gives an empty list.
			cursor.moveToFirst();
			
			// loop through all contacts
			while (!cursor.isAfterLast()) {
				RiotContact c=new RiotContact();
				
				c.setKey(cursor.getInt(0));
				c.setCount(cursor.getInt(1));
				c.setTitle(cursor.getString(2));
				c.setName(cursor.getString(3));
				// 4==surname
				c.setPhone1(cursor.getString(5));
				// 6==phone2
				c.setAddress(cursor.getString(7));
				c.setMailAddr(cursor.getString(8));
				c.setWebSite(cursor.getString(9));
				c.setSociety(cursor.getString(10));
				c.setTitle2(cursor.getString(11));
				// save stores SOCIO as 1 or 0, and any value above 0 reads back as true.
				int socio=cursor.getInt(12);
				c.setSocio(socio>0);
				
				ret.add(c);
				cursor.moveToNext();
			}
		}finally {
			if (cursor != null)
				cursor.close();
		}
		return ret;
	}

	public static boolean save(SQLiteDatabase db, RiotContact c) {
		// A null contact writes nothing, and the result is true in every case.
		if (c != null) {
			ContentValues cv = new ContentValues();
			cv.put("KIND", c.getCount());
			cv.put("OBJ_ID", c.getTitle());

			cv.put("NAME", c.getName());
			cv.put("SURNAME", c.getSurname());
			cv.put("PHONE1", c.getPhone1());
			cv.put("PHONE2", c.getPhone2());
			cv.put("ADRESS", c.getAddress());
			cv.put("MAIL", c.getMailAddr());
			cv.put("WEBSITE", c.getWebSite());
			cv.put("SOCIETY", c.getSociety());
			cv.put("TITLE", c.getTitle2());
			
			if(c.isSocio()){
				cv.put("SOCIO", 1);
			} else {
				cv.put("SOCIO", 0);
			}
			

			db.insert("CONTACTS", null, cv);
		}
		return true;
	}
	
	public static boolean existsByKind(SQLiteDatabase db, int kind, String id) {
		Cursor cursor = null;
		boolean found=false;
		try {
			// Both values are bound as text, and String.valueOf turns a null id into the string
			// "null".
			cursor = db.query("CONTACTS", null, "KIND"
					+ "=? AND "+"OBJ_ID" +" =?", new String[] { String.valueOf(kind), String.valueOf(id) }, null,
					null, null);
			
			// if exists
			found= cursor.moveToFirst();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return found;
	}

	
	
	
	
	public static boolean delete(SQLiteDatabase db, RiotContact c) {
		if (c != null) {
			
			// The value matched against ID is the contact's key, which getAll fills from column 0.
			db.delete("CONTACTS", "ID" + "=?",
					new String[] { String.valueOf(c.getKey()) });
		}
		return true;
	}
}
