package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.PlacePolygon;

import java.util.ArrayList;
import java.util.List;

public class PlaceDao {

	/**
	 * Each call to search fills the <word> token once. GROUP BY NAME leaves one suggestion per
	 * distinct name. KIND becomes the intent data and IDP the data id.
	 */
	public static String searchQuery =
		"SELECT IDP AS _id, KIND AS suggest_intent_data, " +
				"IDP AS suggest_intent_data_id, " +
				"NAME AS suggest_text_1, " +
				"EXHI_ID AS suggest_intent_extra_data FROM " +
				"PLACE WHERE NAME like '%<word>%'" +
				" GROUP BY NAME";
	
	/**
	 * Returns an open cursor that the caller must close, or null if the query threw. A null text
	 * also throws inside the try and ends in null. For text ab the pattern becomes '%ab%'.
	 */
	public static Cursor search(SQLiteDatabase db, String text){
		Cursor c = null;
		try{
			// single quotes are doubled so the text stays inside the SQL string literal
			c = db.rawQuery(searchQuery.replace("<word>", text.replace("'", "''")),null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return c;
	}
	
	/**
	 * Reads every row of a full PLACE cursor by column index; indexes 2 to 5 and 11 are skipped,
	 * so the corner coordinates and the alias stay unset on read.
	 */
	private static List<PlacePolygon> readPlaces(Cursor c){
		List<PlacePolygon> placeList = new ArrayList<PlacePolygon>();
		c.moveToFirst();
		while(!c.isAfterLast()){
			PlacePolygon p = new PlacePolygon();
			p.setPlaceKey(c.getInt(0));
			p.setName(c.getString(8));
			p.setKind(c.getString(9));
			p.setOrder(c.getInt(1));
			p.setPageCode(c.getString(12));
			p.setPointList(c.getString(6));
			p.setExhibitorId(c.getString(13));
			p.setCode(c.getString(7));
			p.setCount(c.getInt(10));
			p.setLatitude(c.getString(14));
			p.setLongitude(c.getString(15));
			placeList.add(p);
			c.moveToNext();
		}
		return placeList;
	}
	
	/**
	 * The list is built before the finally block closes the cursor, so closing also happens when
	 * reading throws.
	 */
	public static List<PlacePolygon> getAll(SQLiteDatabase db) {
		Cursor c = null;
		try {
			c = db.query("PLACE", null, null, null, null, null, null);
			
			return readPlaces(c);
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	/**
	 * The int id is joined into the selection. insertAll fills ID_PARENT from getCount, so this
	 * returns the places whose stored count equals id.
	 */
	public static List<PlacePolygon> getPlacesByParent(SQLiteDatabase db, int id) {
		Cursor c = null;
		try {
			c = db.query("PLACE", null, "ID_PARENT"
					+ "=" + id, null, null, null, null);
			
			return readPlaces(c);
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	/**
	 * Getter and column names do not match one to one, for example DESCRIPTION takes getAlias and
	 * PEVT_ID takes getCode; the read path depends on this mapping, so both must change
	 * together.
	 */
	public static boolean insertAll(SQLiteDatabase db, List<PlacePolygon> places){
		ContentValues values = new ContentValues();
		// All places go in under one transaction, and true is returned whatever each insert
		// returned.
		db.beginTransaction();
		for(PlacePolygon map: places){
			values.clear();
			values.put("IDP",  map.getPlaceKey());
			values.put("LEVEL", map.getOrder());
			values.put("TR_Y", map.getTopRightY());
			values.put("TR_X", map.getTopRightX());
			values.put("BL_Y", map.getBottomLeftY());
			values.put("BL_X", map.getBottomLeftX());
			values.put("PEVT_ID", map.getCode());
			values.put("NAME", map.getName());
			values.put("KIND", map.getKind());
			values.put("ID_PARENT", map.getCount());
			values.put("DESCRIPTION", map.getAlias());
			values.put("POLIG", map.getPointList());
			values.put("CODE", map.getPageCode());
			values.put("EXHI_ID", map.getExhibitorId());
			values.put("LAT", map.getLatitude());
			values.put("LONG", map.getLongitude());
			db.insert("PLACE", null, values);
		}
        db.setTransactionSuccessful();
        db.endTransaction();
		return true;
	}
	
	/**
	 * Returns null when no row has this IDP, and reads only the first row if several match. It
	 * uses the same column positions as readPlaces.
	 */
	public static PlacePolygon getPlace(SQLiteDatabase db, int placeId){
		Cursor c = null;
		PlacePolygon p = null;
		try{
			c = db.query("PLACE", null, "IDP" +"=" + placeId, null, null, null, null);
			c.moveToFirst();
			if(!c.isAfterLast()){
				String kind = c.getString(9);
				p = new PlacePolygon();
				
				p.setPlaceKey(c.getInt(0));
				p.setName(c.getString(8));
				p.setKind(c.getString(9));
				p.setOrder(c.getInt(1));
				p.setPageCode(c.getString(12));
				p.setPointList(c.getString(6));
				p.setExhibitorId(c.getString(13));
				p.setCode(c.getString(7));
				p.setCount(c.getInt(10));
				p.setLatitude(c.getString(14));
				p.setLongitude(c.getString(15));
			}
		}finally{
			if(c != null)
				c.close();
		}
		return p;
	}
	
	/**
	 * Only the key, name and code are filled. KIND is bound to the literal EVENT. The subquery
	 * keeps places whose PEVT_ID, written from getCode, equals some PLACE_ID in EVENT, and the
	 * results are sorted by name.
	 */
	public static List<PlacePolygon> getEventPlaces(SQLiteDatabase db){
		Cursor c = null;
		List<PlacePolygon> l = new ArrayList<PlacePolygon>();
		try{
			String query = "SELECT * FROM PLACE WHERE KIND=? AND PEVT_ID IN (SELECT DISTINCT PLACE_ID FROM EVENT) ORDER BY NAME";
			
			c = db.rawQuery(query, new String[]{"EVENT"});
			
			c.moveToFirst();
			PlacePolygon p = null;
			while(!c.isAfterLast()){
				p = new PlacePolygon();
				p.setPlaceKey(c.getInt(0));
				p.setName(c.getString(8));
				p.setCode(c.getString(7));
				
				l.add(p);
				
				c.moveToNext();
			}
		}finally{
			if(c != null)
				c.close();
		}
		
		return l;
	}
	
	public static int[] getIdsByExhibitor(SQLiteDatabase db, String exhiId){
		Cursor c = null;
		try{
			c = db.query("PLACE", new String[]{"IDP"}, "EXHI_ID" + "=?", new String[]{exhiId}, null, null, null);
			
			c.moveToFirst();
			int i=0;
			// The array is sized from the row count before the loop, so each row fills one slot.
			// No match gives a zero-length array.
			int[] ids = new int[c.getCount()];
			while(!c.isAfterLast()){
				ids[i] = c.getInt(0);
				i++;
				c.moveToNext();
			}
			return ids;
		}finally{
			if(c != null)
				c.close();
		}
	}
	
	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("PLACE", null, null);
	}
}
