/*
 * Stores exhibitors in the EXHIBITOR table and serves them to lists, detail views and search.
 * insertAll writes Event objects into columns whose names differ from the fields, including the
 * tag list taken from getImageUrl into TAGLIST. readExhibitor, used by getById and getByPlaceId,
 * maps the first row back into an Event. The list queries return EventBase summaries of id, name
 * and kind name; getByTags narrows them through topictag_object and search matches name or tags.
 * searchSuggestions builds a MatrixCursor for suggestions, trimming each tag list to the tags that
 * contain the search word.
 */
package it.cheese.client.android.database;

import android.app.SearchManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.data.model.Rating;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao for different exhibitors events
 */
public class ExhibitorDao {

	public static int deleteAll(SQLiteDatabase db) {
		return db.delete("EXHIBITOR", null, null);
	}

	private static Event readExhibitor(Cursor cursor) {
		Event event = null;
		try {

			// Only the first row is read and the cursor is always closed here, so callers pass a
			// fresh cursor and get null when nothing matched.
			if (cursor.moveToFirst()) {
				event = new Event();

				// Columns are read by position, so these indexes follow the EXHIBITOR column
				// order; the address comes from index 17, after the contact columns.
				event.setKey(cursor.getString(0));
				event.setTitle(cursor.getString(1));
				event.setDescription(cursor.getString(2));
				event.setShortDescription(cursor.getString(3));
				event.setKindId(cursor.getString(4));
				event.setKindName(cursor.getString(5));

				// Website and web link are read in swapped positions, matching the way insertAll
				// stores them in THUMBNAIL and LINK.
				event.setWebLink(cursor.getString(7));
				event.setWebsite(cursor.getString(6));

				event.setPlaceId(cursor.getString(8));
				event.setAddress(cursor.getString(17));

				event.setRating(cursor.getFloat(9));
				event.setCount(cursor.getInt(10));

				event.setPhone(cursor.getString(11));

				RiotContact contact = new RiotContact();
				contact.setPhone1(cursor.getString(12));
				contact.setMailAddr(cursor.getString(13));
				contact.setAddress(cursor.getString(14));
				contact.setFax(cursor.getString(15));
				contact.setWebSite(cursor.getString(16));

				// As insertAll leaves the CI_ columns out for an exhibitor without contact info,
				// such an exhibitor gets no contact (its free-text CI_STR is shown instead).
				if (cursor.getString(12) != null || cursor.getString(13) != null || cursor.getString(14) != null
						|| cursor.getString(15) != null || cursor.getString(16) != null)
					event.setContact(contact);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return event;
	}

	// Filter Exhibitor tag search, by taking matching tag on the search as
	// separated words, even if in a , separated text
	private static String filterTags(String taglist, String word) {
		// For example, taglist "Goat Cheese,Blue,Cheese Board" with word "CHEESE" gives "goat
		// cheese, cheese board". If no tag matches, the result is an empty string, and a null
		// taglist comes back as null.
		try {
			if (taglist != null) {
				String lowerTaglist = taglist.toLowerCase();
				
				// Splitting on the comma alone keeps any space after it, so "a, b" yields the tag
				// " b".
				String[] tags = lowerTaglist.split(",");
				String currTag;
				StringBuilder sbFiltered = new StringBuilder();

				boolean matching = false;
				for (int i = 0; i < tags.length; i++) {
					currTag = tags[i];
					// Tags and word are both lowercased, as the LIKE of the query ignores case.
					if (currTag.indexOf(word.toLowerCase()) > -1) {
						if (matching)
							sbFiltered.append(", ");
						sbFiltered.append(currTag);
						matching = true;
					}
				}
				taglist = sbFiltered.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return taglist;

	}

	public static List<EventBase> getByPlace(SQLiteDatabase db, int idPlace) {

		Cursor cursor = null;
		List<EventBase> ret = new ArrayList<EventBase>();
		try {

			// idPlace is an int, so concatenating it into the SQL yields a plain number.
			cursor = db.rawQuery("SELECT " + "ID" + ", "
					+ "NAME" + ", " + "KIND_NAME" + " FROM "
					+ "EXHIBITOR" + " WHERE " + "PLACE_ID" + " = " + idPlace
					+ " order by " + "NAME", null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBase be = new EventBase();

				be.setKey(cursor.getString(0));
				be.setTitle(cursor.getString(1));
				be.setLocation(cursor.getString(2));
				ret.add(be);

				cursor.moveToNext();
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	public static List<EventBase> getByTags(SQLiteDatabase db, int tag1, int tag2, int tag3) {
		Cursor cursor = null;
		List<EventBase> ret = new ArrayList<EventBase>();

		try {
			StringBuilder sbQuery = new StringBuilder();
			// get the id, name and kind name
			sbQuery.append("SELECT ID, NAME, KIND_NAME FROM ");
			sbQuery.append("EXHIBITOR");
			sbQuery.append(" WHERE ID IN (");

			// Each tag above -1 adds a subquery of OBJ_KIND 1 objects carrying it, and INTERSECT
			// keeps only exhibitors that carry every given tag. For example, tags 3, -1, 5 give
			// SELECT OBJ_ID ... TAG_ID =3 AND OBJ_KIND = 1 INTERSECT SELECT OBJ_ID ... TAG_ID =5
			// AND OBJ_KIND = 1.
			if (tag1 > -1) {
				sbQuery.append(" SELECT ");
				sbQuery.append("OBJ_ID");
				sbQuery.append(" FROM ");
				sbQuery.append("topictag_object");
				sbQuery.append(" WHERE ");
				sbQuery.append("TAG_ID");
				sbQuery.append(" =");
				sbQuery.append(tag1);
				sbQuery.append(" AND ");
				sbQuery.append("OBJ_KIND");
				sbQuery.append(" = ");
				sbQuery.append(1);
				sbQuery.append(" ");

			}

			// intersect tag1 with tag2
			if (tag1 > -1 && tag2 > -1) {
				sbQuery.append(" INTERSECT");
			}

			if (tag2 > -1) {
				sbQuery.append(" SELECT ");
				sbQuery.append("OBJ_ID");
				sbQuery.append(" FROM ");
				sbQuery.append("topictag_object");
				sbQuery.append(" WHERE ");
				sbQuery.append("TAG_ID");
				sbQuery.append(" =");
				sbQuery.append(tag2);
				sbQuery.append(" AND ");
				sbQuery.append("OBJ_KIND");
				sbQuery.append(" = ");
				sbQuery.append(1);
				sbQuery.append(" ");
			}

			// intersect tag2 with tag3
			if (tag2 > -1 && tag3 > -1 || tag1 > -1 && tag3 > -1) {
				sbQuery.append(" INTERSECT");
			}

			if (tag3 > -1) {
				sbQuery.append(" SELECT ");
				sbQuery.append("OBJ_ID");
				sbQuery.append(" FROM ");
				sbQuery.append("topictag_object");
				sbQuery.append(" WHERE ");
				sbQuery.append("TAG_ID");
				sbQuery.append(" =");
				sbQuery.append(tag3);
				sbQuery.append(" AND ");
				sbQuery.append("OBJ_KIND");
				sbQuery.append(" = ");
				sbQuery.append(1);
				sbQuery.append(" ");
			}

			sbQuery.append(") ORDER BY ");
			sbQuery.append("NAME");
			sbQuery.append(" ASC");

			String sql = sbQuery.toString();

			cursor = db.rawQuery(sql, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBase be = new EventBase();

				be.setKey(cursor.getString(0));
				be.setTitle(cursor.getString(1));
				be.setLocation(cursor.getString(2));
				ret.add(be);

				cursor.moveToNext();
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	public static List<EventBase> getByKind(SQLiteDatabase db, String kind) {
		List<EventBase> list = new ArrayList<EventBase>();
		Cursor cursor = null;
		try {
			// The kind "-1" means every kind, so no where clause is used.
			if (kind.equals("-1")) {
				cursor = db.query(
						"EXHIBITOR",
						new String[] { "ID", "NAME", "KIND_NAME" },
						null, null, null, null, "NAME");
			} else {
				cursor = db.query("EXHIBITOR",
						new String[] { "ID", "NAME", "KIND_NAME" },
						"KIND" + "= ?", new String[] { kind }, null, null, "NAME");
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBase be = new EventBase();

				be.setKey(cursor.getString(0));
				be.setTitle(cursor.getString(1));
				be.setLocation(cursor.getString(2));
				list.add(be);
				cursor.moveToNext();
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return list;
	}

	public static void updateRating(SQLiteDatabase db, Rating rate) {
		ContentValues eventCV = new ContentValues();

		// Only the rating columns change; an id with no row updates nothing, and nothing is
		// inserted.
		eventCV.put("M_RATE", rate.getAverage());
		eventCV.put("NUM_RATE", rate.getCount());

		db.update("EXHIBITOR", eventCV, "ID" + " = ?", new String[] { rate.getContentId() });
	}

	/**
	 * Fields are stored under columns of other names, for example website into THUMBNAIL and
	 * address into PLACE_NAME; readExhibitor reverses the same mapping.
	 */
	public static boolean insertAll(SQLiteDatabase db, List<Event> exhibitorList, boolean replace) {
		ContentValues eventCV = new ContentValues();
		db.beginTransaction();
		try {
			for (Event exhibitor : exhibitorList) {

				int count = 0;
				// Clearing for each exhibitor matters because the CI_ columns are put only when a
				// contact exists; without it, one exhibitor's contact values would carry over to
				// the next.
				eventCV.clear();

				eventCV.put("ID", exhibitor.getKey());
				eventCV.put("NAME", exhibitor.getTitle());
				eventCV.put("DESCRIPTION", exhibitor.getDescription());
				eventCV.put("SHORT_DESCR", exhibitor.getShortDescription());
				eventCV.put("KIND", exhibitor.getKindId());
				eventCV.put("KIND_NAME", exhibitor.getKindName());
				eventCV.put("THUMBNAIL", exhibitor.getWebsite());
				eventCV.put("LINK", exhibitor.getWebLink());

				eventCV.put("PLACE_ID", exhibitor.getPlaceId());
				eventCV.put("PLACE_NAME", exhibitor.getAddress());

				eventCV.put("M_RATE", exhibitor.getRating());
				eventCV.put("NUM_RATE", exhibitor.getCount());

				eventCV.put("CI_STR", exhibitor.getPhone());

				RiotContact contactInfo = exhibitor.getContact();
				if (contactInfo != null) {
					eventCV.put("CI_PHONE", contactInfo.getPhone1());
					eventCV.put("CI_MAIL", contactInfo.getMailAddr());
					eventCV.put("CI_ADDRESS", contactInfo.getAddress());
					eventCV.put("CI_FAX", contactInfo.getFax());
					eventCV.put("CI_URL", contactInfo.getWebSite());
				}

				eventCV.put("TAGLIST", exhibitor.getImageUrl());

				// count a rows to update
				if (replace)
					count = db.update("EXHIBITOR", eventCV, "ID" + " = ?",
							new String[] { exhibitor.getKey() });

				if (count == 0) {
					db.insert("EXHIBITOR", null, eventCV);
				}

			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
	}

	public static List<EventBase> search(SQLiteDatabase db, String word) {

		Cursor cursor = null;
		List<EventBase> ret = new ArrayList<EventBase>();
		try {
			// The word is a bound argument, so quotes need no escaping, but a % or _ in it still
			// acts as a LIKE wildcard; tags are returned whole, unlike in searchSuggestions.
			cursor = db.query(
					"EXHIBITOR",
					new String[] { "ID", "NAME", "KIND_NAME", "TAGLIST" },
					"NAME" + " LIKE ? OR " + "TAGLIST" + " like ?", new String[] {
							"%" + word + "%", "%" + word + "%" }, null, null, "NAME");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				EventBase be = new EventBase();

				be.setKey(cursor.getString(0));
				be.setTitle(cursor.getString(1));
				be.setLocation(cursor.getString(2));
				be.setTags(cursor.getString(3));
				ret.add(be);

				cursor.moveToNext();
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return ret;
	}
	
	
	/**
	 * The first SELECT finds name matches and shows NUMNOVITA as the second text; the second finds
	 * tag matches and shows TAGLIST. UNION drops only fully identical rows, so an exhibitor
	 * matching both ways can appear twice.
	 */
	public static String searchQuery="SELECT ID AS _id, KIND AS suggest_intent_data, ID AS " +
	"suggest_intent_data_id, NAME AS suggest_text_1, " +
	"NUMNOVITA AS suggest_text_2 FROM EXHIBITOR " +
	"WHERE NAME like '%<word>%'" +
	"UNION SELECT ID AS _id, KIND AS suggest_intent_data, ID AS " +
	"suggest_intent_data_id, NAME AS suggest_text_1, " +
	"TAGLIST AS suggest_text_2 " +
	"FROM EXHIBITOR WHERE TAGLIST like '%<word>%'";
	
	/**
	 * The order matches the five columns of searchQuery, since rows are copied by position.
	 */
	private final static String[] searchColumns = new String[] {
			"_id", 
			SearchManager.SUGGEST_COLUMN_INTENT_DATA, 
			SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
			SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_TEXT_2 
			};
	
	
	// quotes in the word are doubled so it stays inside the LIKE literals
	public static Cursor searchSuggestions(SQLiteDatabase db, String word) {
		
		Cursor cursor = null;
		// The results are copied into this in-memory cursor so the SQL cursor can be closed before
		// returning; on error, the rows copied so far are returned.
		MatrixCursor mc = new MatrixCursor(searchColumns);
		
		try {
			// replace takes the word literally, so a $ or a backslash in it is kept as typed.
			cursor= db.rawQuery(searchQuery.replace("<word>", word.replace("'", "''")), null);
				
			int id;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {	
				
				id=cursor.getInt(0);
				
				// Name-match rows also pass through filterTags, so their NUMNOVITA text is trimmed
				// to the comma parts containing the word.
				mc.addRow(new Object[]{
						new Integer(id),
						cursor.getString(1),
						cursor.getString(2),
						cursor.getString(3),
						filterTags(cursor.getString(4), word)
						});
				
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return mc;
		
	}

		public static Cursor getCursorByKind(SQLiteDatabase db, String kind) {
			Cursor cursor = null;

			try {

				// The returned cursor stays open for the adapter, so the caller must close it; it
				// is null if the query throws. NAME is selected twice, giving two display columns.
				if (kind.equals("-1")) {

					cursor = db.rawQuery("SELECT " + "ID" + " AS _id, "
							// NEEDS the alias _id for cursor adapters
							+ "NAME" + ", " + "NAME" + " FROM "
							+ "EXHIBITOR" + " ORDER BY " + "NAME" + " ASC", null);

				} else {

					cursor = db.rawQuery("SELECT " + "ID" + " AS _id, "
							// NEEDS the alias _id for cursor adapters
							+ "NAME" + ", " + "NAME" + " FROM "
							+ "EXHIBITOR" + " WHERE " + "KIND" + "=?" + " ORDER  BY "
							+ "NAME" + " ASC", new String[] { kind });
				}

			} catch (Exception e) {
				e.printStackTrace();
			} 
			return cursor;
		}

	public static Event getById(SQLiteDatabase db, String id) {

		Cursor cursor = db.query("EXHIBITOR",
				null,
				"ID" + " = ?", new String[] { id },
				null, null, null);

		// readExhibitor closes the cursor and returns null when no row has this id.
		return readExhibitor(cursor);
	}
	
	public static Event getByPlaceId(SQLiteDatabase db, String id) {
		
		Cursor cursor = db.query("EXHIBITOR",
				null,
				"PLACE_ID" + " = ?", new String[] { id },
				null, null, "NAME");

		// Several exhibitors may share a place; sorting by NAME makes the first by name the one
		// returned.
		return readExhibitor(cursor);
		
	}
}
