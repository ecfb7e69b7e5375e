package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.rating.Rating;
import it.cheese.client.android.util.InstallationId;

import java.util.ArrayList;
import java.util.List;

public class RateDao {

	public static ContentValues values = new ContentValues();
	
	/**
	 * Returns the stored rating of the first match, or -1 when no row matches.
	 */
	public static float getRating(SQLiteDatabase db, int contentKind, String contentId){
		Cursor c = null;
		try{
			c = db.query("RATE",new String[]{"RATING"}, "KIND" +" =? AND " 
					+ "OBJ_ID" +"=?", new String[]{String.valueOf(contentKind),contentId} , null, null, null);
			
			c.moveToFirst();
			if(!c.isAfterLast())
				return c.getFloat(0);
			return -1;
		}finally{
			if(c != null)
				c.close();
		}
	}
	
	public static List<Rating> getRates(SQLiteDatabase db, boolean onlyUnsent){
		List<Rating> l = new ArrayList<Rating>();
		Cursor c = null;
		try{
			if(onlyUnsent)
				c = db.query("RATE", new String[]{"rowid", "*"}, "SENT" + "=0", 
						null, null, null, null);
			else
				c = db.query("RATE", new String[]{"rowid", "*"}, null, 
						null, null, null, null);
			c.moveToFirst();
			while(!c.isAfterLast()){
				Rating r = new Rating();
				
				r.setId(c.getInt(0));
				r.setContentId(c.getString(1));
				r.setContentKind(c.getInt(2));
				r.setRating( c.getFloat(3) );
				r.setTime(c.getLong(4) );
				
				l.add(r);
				// The user id is not read from the table; every rating gets the current
				// installation id.
				r.setUserId(InstallationId.installationId);
				c.moveToNext();
			}
			return l;
		}finally{
			if(c != null)
				c.close();
		}
	}
	
	public static boolean saveRating(SQLiteDatabase db, Rating r){
		// Any negative result counts as missing. Example: no row gives -1, so the rating is
		// inserted; a stored 3.5 makes it an update. A stored negative rating would also lead to
		// an insert.
		float rating = getRating(db, r.getContentKind(), r.getContentId());
		if(rating<0){
			return insertRating(db, r);
		}else{
			return updateRating(db, r);
		}
		
	}
	
	/**
	 * Example: ids [3, 7] give IN (3,7,-1), and an empty list gives IN (-1), which changes
	 * nothing. Returns false only when execSQL throws.
	 */
	public static boolean markSent(SQLiteDatabase db, List<Integer> ids){
		boolean ret = false;
		try{
    		StringBuilder sb = new StringBuilder();
    		sb.append("UPDATE " + "RATE" + " SET " + "SENT" + " = 1 WHERE rowid IN (");
    		for(Integer i : ids){
    			sb.append(i.intValue());
    			sb.append(",");
    		}
    		// -1 follows the last comma and matches no row
    		sb.append(-1);
    		sb.append(")");
    		db.execSQL(sb.toString());
    		ret = true;
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		return ret;
	}
	
	private static boolean insertRating(SQLiteDatabase db, Rating r){
		values.clear();
		values.put("OBJ_ID", r.getContentId());
		values.put("KIND", r.getContentKind());
		values.put("RATING", r.getRating());
		values.put("TIME", r.getTime());
		values.put("SENT", r.isSent()? 1:0);
		// insert returns -1 when the row cannot be added.
		long rowId = db.insert("RATE", null, values);
		if(rowId < 0)
			return false;
		return true;
		
		
	}
	
	private static boolean updateRating(SQLiteDatabase db, Rating r){
		values.clear();
		values.put("OBJ_ID", r.getContentId());
		values.put("KIND", r.getContentKind());
		values.put("RATING", r.getRating());
		values.put("TIME", r.getTime());
		values.put("SENT", r.isSent()? 1:0);
		// Rows are matched on kind and id, the same key saveRating uses. The result is true only
		// if at least one row changed.
		int updated = db.update("RATE", values, "KIND" + " =? AND " 
						+ "OBJ_ID" +"=?", new String[]{String.valueOf(r.getContentKind()),r.getContentId()});
		if(updated>0)
			return true;
		return false;
	}
}
