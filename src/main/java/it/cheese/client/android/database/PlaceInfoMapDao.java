package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.PlaceShape;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoMapDao {

	/**
	 * <word> appears twice, once in the NAME pattern and once in the ADDRESS pattern, so any
	 * substitution must fill both. NAME becomes the intent data and ADDRESS the shown text.
	 */
	public static String searchQuery =
		"SELECT ID AS _id, " +
				"NAME AS suggest_intent_data, " +
				"ID AS suggest_intent_data_id, " +
				"ADDRESS AS suggest_text_1, " +
				"EXHI_ID AS suggest_intent_extra_data FROM " +
				"PLACE_INFO_MAP WHERE NAME like '%<word>%'" +
				" OR " +
				"ADDRESS like '%<word>%'" +
				" GROUP BY NAME";

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("PLACE_INFO_MAP", null, null);
	}

	/**
	 * The id is bound as an argument. Returns null when no row matches and reads only the first
	 * row. Unlike readPlaceInfos, it always fills the page.
	 */
	public static PlaceShape getById(SQLiteDatabase db, String id) {
		Cursor c = null;
		PlaceShape info = null;
		try {
			c = db.query("PLACE_INFO_MAP", null, "ID = ?", new String[]{id}, null, null, null);
			c.moveToFirst();
			if(!c.isAfterLast()) {
				info = new PlaceShape();
				info.setCode(c.getString(0));
				info.setName(c.getString(3));
				info.setKind(c.getString(2));
				info.setOrder(c.getInt(1));
				info.setAddress(c.getString(5));
				info.setPage(c.getString(4));
				info.setPointList(c.getString(6));
			}

		} finally {
			if (c != null)
				c.close();
		}
		return info;
	}


	/**
	 * isWrapper decides only whether PAGE is copied. When it is false, the page stays at
	 * PlaceShape's default.
	 */
	private static List<PlaceShape> readPlaceInfos(Cursor c, boolean isWrapper){
		List<PlaceShape> placeInfoList = new ArrayList<PlaceShape>();
		c.moveToFirst();
		while(!c.isAfterLast()){
			PlaceShape p = new PlaceShape();
			p.setCode(c.getString(0));
			p.setName(c.getString(3));
			p.setKind(c.getString(2));
			p.setOrder(c.getInt(1));
			p.setAddress(c.getString(5));
			if(isWrapper){
				p.setPage(c.getString(4));
			}
			
			p.setPointList(c.getString(6));
			
			placeInfoList.add(p);
			c.moveToNext();
		}
		return placeInfoList;
	}

	/**
	 * Rows of the bound kind come back in ascending PORDER.
	 */
	public static List<PlaceShape> getByKind(SQLiteDatabase db, String kind, boolean isWrapper) {
		Cursor c = null;
		try {
			c = db.query("PLACE_INFO_MAP", null, "KIND=?", new String[]{kind}, null, null, 
					"PORDER");

			return readPlaceInfos(c, isWrapper);
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	/**
	 * When updateIfExists is false, every item is inserted. When it is true, each item first
	 * updates rows with the same ID. Example: if ID A exists and ID B does not, A is updated and B
	 * is inserted.
	 */
	public static boolean insertAll(SQLiteDatabase db, List<PlaceShape> infoList, boolean updateIfExists) {
		
		ContentValues values = new ContentValues();
		db.beginTransaction();
		try {
			for(PlaceShape placeInfoMap: infoList){
				values.clear();
				values.put("ID", placeInfoMap.getCode());
				values.put("PORDER", placeInfoMap.getOrder());
				values.put("KIND", placeInfoMap.getKind());
				values.put("NAME", placeInfoMap.getName());
				values.put("PAGE", placeInfoMap.getPage());
				values.put("ADDRESS", placeInfoMap.getAddress());
				values.put("LATLONG", placeInfoMap.getPointList());
			
				// insert only when no existing row was updated
				int res = 0;
				if(updateIfExists){
					res = db.update("PLACE_INFO_MAP", values,
							"ID = ?", new String[]{placeInfoMap.getCode()});
				}
				if(res == 0)
					db.insert("PLACE_INFO_MAP", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// Because endTransaction runs in finally, an exception before setTransactionSuccessful
			// rolls back every item of the list.
			db.endTransaction();
		}
		return true;
	}
}
