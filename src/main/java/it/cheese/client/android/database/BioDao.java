/*
 * Writes and searches biography rows in the BIO table. saveAll stores a list of Bio objects in one
 * transaction, building each FULLNAME from label and subtitle, and search matches that FULLNAME
 * through the searchQuery template.
 */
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
	
	/**
	 * Columns are aliased to the names search suggestions read, and <word> is replaced as text
	 * before the query runs.
	 */
	public static String searchQuery="SELECT ID AS _id, ID AS suggest_intent_data, FULLNAME AS suggest_text_1, FULLNAME, SORTKEY FROM BIO WHERE FULLNAME like '%<word>%' ORDER BY SORTKEY " +
	" ASC";

	// quotes in the word are doubled so it stays inside the LIKE literal
	public static Cursor search(SQLiteDatabase db, String word) {
		try {
			// Returns null if the query throws; otherwise the caller must close the cursor.
			Cursor cursor= db.rawQuery(searchQuery .replace("<word>", word.replace("'", "''")), null);
			
			return cursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static boolean saveAll(SQLiteDatabase db, List<Bio> bios, boolean update) {
		ContentValues bioCV = new ContentValues();
		db.beginTransaction();
		
		String name, surname;
		StringBuilder sb=new StringBuilder();
			
		try {
			for (Bio bio : bios) {
				bioCV.clear();
				sb.setLength(0);
			
				name=bio.getLabel();
				surname=bio.getSubtitle();
			
				// A literal "null" counts as missing. For example, label "Anna" with a null
				// subtitle gives "Anna " with a trailing space.
				if(name!=null&&name.length()>0 && !name.equals("null")){
					sb.append(name);
					sb.append(" ");
				}
			
				if(surname!=null&&surname.length()>0 && !surname.equals("null")){
					sb.append(surname);
				}
			
				bioCV.put("FULLNAME", sb.toString());
				bioCV.put("ID", bio.getBioId());
				bioCV.put("DESCR", bio.getDescription());
				bioCV.put("KINDID", bio.getKindId());
				bioCV.put("SORTKEY", bio.getSortKey());
				bioCV.put("IMAGE_URL", bio.getImage());
			
				// With update false every bio is inserted; with update true, only bios whose ID
				// matches no row are inserted.
				int count = 0;
				if (update) {
					count=db.update("BIO", bioCV, "ID"
							+ " = ?", new String[] { bio.getBioId()});

				} 
			
			
				if (count == 0)
					db.insert("BIO", null, bioCV);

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
