package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.SortableEntry;

import java.util.ArrayList;
import java.util.List;

public class NewsDao {

	public static int deleteAll(SQLiteDatabase db){
		return db.delete("NEWS", null, null);
	}
	
	/**
	 * The int kind is joined straight into the selection, so nothing is bound. Columns are read by
	 * position 0 to 7, which relies on the table's column order. No match gives an empty list.
	 */
	public static List<SortableEntry> getNewsByKind(SQLiteDatabase db, int idKind){
		Cursor c = null;
		List<SortableEntry> newsList = new ArrayList<SortableEntry>();
		try {
			 c = db.query("NEWS", null,
					"KIND=" + idKind, null, null,
					null, "TIMESTAMP DESC");
			
			c.moveToFirst();
			while(!c.isAfterLast()){
				SortableEntry item = new SortableEntry();

				item.setName(c.getString(0));
				item.setCount(c.getInt(1));
				item.setRank(c.getInt(2));
				item.setLabel(c.getString(3));
				item.setSubtitle(c.getString(4));
				item.setExtra(c.getString(5));
				item.setNote(c.getString(6));
				item.setTime(c.getLong(7));
				
				newsList.add(item);
				
				c.moveToNext();
			}
		} finally {
			if(c != null){
				c.close();
			}
		}
		return newsList;
	}
	
	/**
	 * Every item is inserted under one transaction. An empty list commits nothing and still
	 * returns true.
	 */
	public static boolean insertAll(SQLiteDatabase db, List<SortableEntry> news){
		ContentValues values = new ContentValues();
		db.beginTransaction();
		for(SortableEntry e : news){
			values.clear();
			values.put("ID", e.getName());
			values.put("KIND", e.getCount());
			values.put("PROG", e.getRank());
			values.put("TITLE", e.getLabel());
			values.put("SHORT_DESCR", e.getSubtitle());
			values.put("AUTHOR", e.getExtra());
			values.put("LINK", e.getNote());
			values.put("TIMESTAMP", e.getTime());
			
			db.insert("NEWS", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}
}
