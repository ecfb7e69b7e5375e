/*
 * Reads and writes the EVENT table. getEventById rebuilds a full RiotEvent by column position,
 * while the list queries map a six-column projection (ID, KIND_ID, KIND, NAME, NUM_DAY,
 * START_DATE) into PreviousEvent summaries. saveEvents and updateEventRating write rows back.
 * Lookups filter by id, place, kind, name, a one-hour time window, organizer through
 * EVENT_ORGANIZER, topic tags through topictag_object, or to-see marks through TOSEE.
 * findEventsMatching hands back an open cursor shaped for search suggestions; every other method
 * closes the cursor it opens.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.model.Rating;

import java.util.ArrayList;
import java.util.List;

public class EventDao {
    
    /**
     * The aliases _id, suggest_intent_data, suggest_intent_data_id and suggest_text_1 are the
     * column names Android's search suggestions read. findEventsMatching swaps the exact text
     * '%<word>%' for a bound parameter, so that placeholder must stay spelled as it is.
     */
    public static String searchSql = "SELECT ID AS _id, KIND_ID AS suggest_intent_data, ID AS suggest_intent_data_id, NAME AS suggest_text_1 FROM EVENT WHERE NAME like '%<word>%' ORDER BY NAME";
    
    /**
     * Returns null when no row has this id and uses only the first row. With all columns selected,
     * indexes 0 to 21 must match the table layout; indexes 4 and 13 are never read.
     */
    public static RiotEvent getEventById(SQLiteDatabase db, String id) {
        RiotEvent event = null;
        Cursor cursor = null;
        
        try {
            cursor = db.query("EVENT",null, "ID = ?" , new String[] {id}, null, null, null);
            if (cursor.moveToFirst()) {
                event = new RiotEvent();
                event.setKindId(cursor.getString(1));
                event.setDescription(cursor.getString(6));
                event.setSubtitle(cursor.getString(14));
                event.setId(cursor.getString(0));
                event.setCode(cursor.getString(5));
                event.setName(cursor.getString(3));
                event.setKind(cursor.getString(2));
                event.setPlaceId(cursor.getString(7));
                event.setPlaceName(cursor.getString(8));
                event.setStartTime(cursor.getLong(9));
                event.setEndTime(cursor.getLong(10));
                event.setPrice(cursor.getString(11));
                event.setMemberPrice(cursor.getString(12));
                event.setCapacity(cursor.getInt(15));
                // Only a stored 1 counts as flagged; saveEvents writes RESERVED as 1 or 0.
                event.setFlagged((cursor.getInt(16)==1));
                event.setRating(cursor.getFloat(17));
                event.setCount(cursor.getInt(18));
                event.setAddress(cursor.getString(19));
                event.setDistance(cursor.getString(20));
                event.setLink(cursor.getString(21));
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return event;
    }

    /**
     * Returns events with a TOSEE mark of CONTENT_KIND 0, earliest START_DATE first. As in every
     * list query here, KIND_ID goes into kind and KIND into detail.
     */
    public static List<PreviousEvent> getToSeeEvents(SQLiteDatabase db) {
        List<PreviousEvent> seenEventList = null;
        Cursor cursor = null;
        try {
            seenEventList = new ArrayList<PreviousEvent>();
            cursor = db.rawQuery("SELECT ID, KIND_ID, KIND, NAME, NUM_DAY, START_DATE FROM EVENT WHERE ID IN (SELECT ID_CONTENT FROM TOSEE WHERE CONTENT_KIND =0) ORDER BY START_DATE ASC", null);
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                seenEventList.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return seenEventList;
    }
    
    /**
     * Example: at now = 1,000,000,000 ms, mode 10 queries 996,400,000 to 1,000,000,000 and any
     * other mode queries 1,000,000,000 to 1,003,600,000. BETWEEN includes both ends.
     */
    public static List<PreviousEvent> getEventsAroundNow(SQLiteDatabase db, int mode) {
        List<PreviousEvent> nowEventList = new ArrayList<PreviousEvent>();
        long start, stop;
        start = (System.currentTimeMillis());
        // mode 10 covers the past hour, any other mode the next hour
        if (mode == 10) {
            stop = start;
            start = start - 3600000L;
        }else{
            stop = start + 3600000L;
        }
        Cursor cursor = null;
        try {
            // No ordering is requested, so results come in whatever order the query yields.
            cursor = db.query("EVENT", // the table
                    new String[] { "ID",
                            "KIND_ID",
                            "KIND",
                            "NAME",
                            "NUM_DAY",
                            "START_DATE" },    // column names
                    "START_DATE BETWEEN ? AND ?", // selection
                    new String[] { String.valueOf(start), String.valueOf(stop) },   // selection args
                    null,   // no group by
                    null,   // no filter
                    null    // order
            );
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                nowEventList.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return nowEventList;
    }

    /**
     * A tag id below 0 leaves its subquery out, so at least one id must be 0 or more for the IN
     * list to hold a subquery. Tags 4 and 9 give IN ( SELECT OBJ_ID ... TAG_ID =4 AND OBJ_KIND = 0
     * INTERSECT SELECT OBJ_ID ... TAG_ID =9 AND OBJ_KIND = 0 ).
     */
    public static List<PreviousEvent> getEventsByTopicTags(SQLiteDatabase db, int tagId_1, int tagId_2) {
        List<PreviousEvent> previousEventList = null;
        Cursor cursor = null;
        
        try {
            previousEventList = new ArrayList<PreviousEvent>();
            StringBuilder query = new StringBuilder();
            query.append("SELECT ID, KIND_ID, KIND, NAME,NUM_DAY, START_DATE FROM ");
            query.append("EVENT");
            query.append(" WHERE ID IN (");
            if (tagId_1>-1) {
                query.append(" SELECT OBJ_ID FROM topictag_object WHERE TAG_ID =");
                query.append(tagId_1);
                query.append(" AND OBJ_KIND = 0 ");
            }
            // with both tags only events carrying both are returned
            if ((tagId_1>-1) && (tagId_2>-1)) {
                query.append(" INTERSECT");
            }
            if (tagId_2>-1) {
                query.append(" SELECT OBJ_ID FROM topictag_object WHERE TAG_ID =");
                query.append(tagId_2);
                query.append(" AND OBJ_KIND = 0 ");				
            }

            query.append(")");
            cursor = db.rawQuery((query.toString()) , null);
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                previousEventList.add(prevObject);
                cursor.moveToNext();	
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return previousEventList;
    }

    /**
     * Stores the rating average and count on the event whose ID equals the rating's content id.
     */
    public static void updateEventRating(SQLiteDatabase db, Rating rating) {
        // When no event has this id, no row changes and nothing is inserted.
        ContentValues values=new ContentValues();
        values.put("M_RATE", rating.getAverage());
        values.put("NUM_RATE", rating.getCount());
        db.update("EVENT", values, "ID = ?" , new String[] {rating.getContentId()});
    }

    /**
     * Writes the events in a single transaction, reusing one ContentValues that is cleared for
     * each event. When update is true an existing row is updated first. When it is false every
     * event is inserted directly.
     */
    public static boolean saveEvents(final SQLiteDatabase db, List<RiotEvent> eventList,boolean update) {
        ContentValues values = new ContentValues();
        
        // endTransaction runs in finally, and setTransactionSuccessful is reached only after the
        // loop, so an exception on any event discards every write in the batch.
        db.beginTransaction();
        try {
            for (RiotEvent ev: eventList) {
                values.clear();
            
                values.put("ID", ev.getId());
                // getEventById reads these columns back by position.
                values.put("DETAIL", ev.getDescription());
                values.put("NAME", ev.getName());
                values.put("PLACE_NAME", ev.getPlaceName());
                // NUM_DAY is read back by the list queries, but getEventById does not read it.
                values.put("NUM_DAY",ev.getNumDay());
                values.put("KIND_ID", ev.getKindId());
                values.put("KIND", ev.getKind());
                values.put("CODE", ev.getCode());
                values.put("PLACE_ID", ev.getPlaceId());
                // Every saved event gets the string "true" here, whatever its own data.
                values.put("BOOKABLE", "true");
                values.put("START_DATE", ev.getStartTime());
                values.put("END_DATE", ev.getEndTime());
                values.put("PRICE", ev.getPrice());
                values.put("PRICE_M", ev.getMemberPrice());
                values.put("SUBTITLE", ev.getSubtitle());
                values.put("AVAIL", ev.getCapacity());
                values.put("RESERVED", ev.isFlagged() ? 1 : 0);
                values.put("M_RATE", ev.getRating());
                values.put("NUM_RATE", ev.getCount());
                values.put("INDIRIZZO", ev.getAddress());
                values.put("DISTANZA", ev.getDistance());
                values.put("LINK", ev.getLink());

                // rows that could not be updated are inserted
                int rows = 0;
                if (update) {
                    rows = db.update("EVENT", values, "ID = ?", new String[] {ev.getId()});
                }
                if (rows == 0) {
                    db.insert("EVENT", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Returns true whenever no exception escapes; the results of update and insert are not
        // reported.
        return true;
    }

    /**
     * Removes every EVENT row and returns how many were deleted.
     */
    public static int deleteAllEvents(SQLiteDatabase db) {
        return db.delete("EVENT", null, null);
    }

    public static List<PreviousEvent> getEventsByPlace(SQLiteDatabase db, String placeId) {
        List<PreviousEvent> previousObject = new ArrayList<PreviousEvent>();
        Cursor cursor = null;
        try {
            cursor = db.query("EVENT",
                    new String[] {"ID", "KIND_ID", "KIND","NAME", "NUM_DAY", "START_DATE"}, 
                    "PLACE_ID=?", new String[] {String.valueOf(placeId)}, null, null, null);
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                previousObject.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return previousObject;	
    }

    /**
     * The name is wrapped in % on both sides, so it matches anywhere in NAME. LIKE in SQLite
     * ignores ASCII case, and any % or _ inside name acts as a wildcard. No ordering is requested.
     */
    public static List<PreviousEvent> searchEventsByName(SQLiteDatabase db, String name) {
        List<PreviousEvent> previousObject = new ArrayList<PreviousEvent>();
        Cursor cursor = null;
        try {
            cursor = db.query("EVENT",
                    new String[] {"ID", "KIND_ID", "KIND","NAME", "NUM_DAY", "START_DATE"}, 
                    "NAME LIKE ?", new String[] { "%"+name+ "%"}, null, null, null);
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                // This is the only list query that passes true as the second argument.
                prevObject.setTimestamp(cursor.getLong(5),true);
                previousObject.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return previousObject;	
    }
    
    /**
     * Events linked to the organizer through EVENT_ORGANIZER rows, earliest start first.
     */
    public static List<PreviousEvent> getEventsByOrganizer(SQLiteDatabase db, String organizerId) {
        List<PreviousEvent> previousObject = new ArrayList<PreviousEvent>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT ID, KIND_ID, KIND, NAME, NUM_DAY, START_DATE FROM EVENT WHERE ID IN (SELECT EVENT_ID FROM EVENT_ORGANIZER WHERE ORG_ID =?) ORDER BY START_DATE ASC",new String[] {organizerId});
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                previousObject.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return previousObject;	
    }
    
    /**
     * eventKindId must not be null, since equals is called on it. Both branches sort by START_DATE
     * ascending.
     */
    public static List<PreviousEvent> getEventsByKind(SQLiteDatabase db, String eventKindId) {
        List<PreviousEvent> previousObject = new ArrayList<PreviousEvent>();
        Cursor cursor = null;
        try {
            // "-1" selects events of every kind
            if (eventKindId.equals("-1")) {
                cursor = db.query("EVENT",
                        new String[] {"ID", "KIND_ID", "KIND","NAME", "NUM_DAY", "START_DATE"}, 
                        null, null, null, null, "START_DATE ASC");
            }else{
                cursor = db.query("EVENT",
                        new String[] {"ID", "KIND_ID", "KIND","NAME", "NUM_DAY", "START_DATE"}, 
                        "KIND_ID= ?" , new String[]{eventKindId} , null, null, "START_DATE ASC");
            }
            
            cursor.moveToFirst();
            PreviousEvent prevObject = null;
            while (!cursor.isAfterLast()) {
                prevObject = new PreviousEvent();
                prevObject.setId(cursor.getString(0));
                prevObject.setKind(cursor.getString(1));
                prevObject.setDetail(cursor.getString(2));
                prevObject.setName(cursor.getString(3));
                prevObject.setNumDay(cursor.getInt(4));
                prevObject.setTimestamp(cursor.getLong(5),false);
                previousObject.add(prevObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return previousObject;	
    }

    /**
     * If the query throws, the stack trace is printed and null is returned. Otherwise the caller
     * owns the cursor and must close it. For word "jazz" the bound pattern is "%jazz%".
     */
    public static Cursor findEventsMatching(SQLiteDatabase db, String word) {
        Cursor cur = null;
        try {
            // the search word is bound as a LIKE pattern
            cur = db.rawQuery(searchSql.replace("'%<word>%'", "?") , new String[] { "%"+word+"%" });
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return cur;
    }

}
