package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.Bio;

import java.util.List;

/**
 * Dao for the BIO table
 *
 */
public class BioDao {

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("BIO", null, null);
	}
	
	public static String searchQuery="SELECT ID AS _id, ID AS suggest_intent_data, FULLNAME AS suggest_text_1, FULLNAME, SORTKEY FROM BIO WHERE FULLNAME like '%<word>%' ORDER BY SORTKEY " +
	" ASC";

	// quotes in the word are doubled so it stays inside the LIKE literal
	public static Cursor search(SQLiteDatabase db, String word) {
		try {
			Cursor cursor= db.rawQuery(searchQuery .replace("<word>", word.replace("'", "''")), null);
			
			return cursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Writes every bio in one transaction; with update false each bio is inserted, with update
	 * true an update by ID runs first and the insert follows only when no row matched.
	 */
	public static boolean saveAll(SQLiteDatabase db, List<Bio> talks, boolean update) {
		ContentValues talkCV = new ContentValues();
		db.beginTransaction();
		
		String name, surname;
		StringBuilder sb=new StringBuilder();
			
		try {
			for (Bio bio : talks) {
				talkCV.clear();
				sb.setLength(0);
			
				name=bio.getLabel();
				surname=bio.getSubtitle();
			
				// The literal text "null" is skipped like a missing value, so a label "Ada" with
				// subtitle "null" stores FULLNAME "Ada ".
				if(name!=null&&name.length()>0 && !name.equals("null")){
					sb.append(name);
					sb.append(" ");
				}
			
				if(surname!=null&&surname.length()>0 && !surname.equals("null")){
					sb.append(surname);
				}
			
				talkCV.put("FULLNAME", sb.toString());
				talkCV.put("ID", bio.getBioId());
				talkCV.put("DESCR", bio.getDescription());
				talkCV.put("KINDID", bio.getKindId());
				talkCV.put("SORTKEY", bio.getSortKey());
				talkCV.put("IMAGE_URL", bio.getImage());
			
				int count = 0;
				if (update) {
					count=db.update("BIO", talkCV, "ID"
							+ " = ?", new String[] { bio.getBioId()});

				} 
			
			
				// A count of zero means either update was false or no row with that ID exists yet.
				if (count == 0)
					db.insert("BIO", null, talkCV);

			}
		
			// Marking success before ending the transaction is what commits the rows; the finally
			// ends the transaction even when an update throws.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
	}
}
