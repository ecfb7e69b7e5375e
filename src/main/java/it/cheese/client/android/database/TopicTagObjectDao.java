/*
 * Reads and writes the TOPICTAG_OBJECT rows that link topic tags to objects of a numeric kind.
 * getRelatedGroups joins the table with itself and with TOPIC_TAG to group the shared tags of each
 * related object. saveObjects inserts ObjectTag rows inside one transaction, and can first call
 * deleteObjects to clear the existing rows for the same object ids. All methods are static and
 * work on a database the caller has already opened.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import it.cheese.client.android.data.model.ObjectTag;
import it.cheese.client.android.data.model.TagGroup;

/**
 * TOPICTAG_OBJECT table data access object.
 *
 *
 */
public class TopicTagObjectDao {

    /**
     * Delete all objects on table.
     *
     * @param db SQLiteDatabase
     * @return Int
     */
    public static int deleteAll(final SQLiteDatabase db) {
        return db.delete("TOPICTAG_OBJECT", null, null);
    }

    /**
     * The objects of relatedKind that share topic tags with the given object: one group per object,
     * labelled with its id and holding the shared tags, most shared first.
     */
    public static List<TagGroup> getRelatedGroups(final SQLiteDatabase db, final String objId, final int objKind,
            final int relatedKind) {
        List<TagGroup> groups = new ArrayList<TagGroup>();
        // The self-join on TAG_ID pairs each tag of the given object with every object of
        // relatedKind that carries the same tag. Ordering by OBJ_ID keeps each object's rows
        // together, which the grouping loop depends on. When relatedKind equals objKind, the given
        // object itself is among the results.
        Cursor cursor = db.rawQuery("SELECT o2.OBJ_ID, t.TAG FROM TOPICTAG_OBJECT o1"
                + " JOIN TOPICTAG_OBJECT o2 ON o2.TAG_ID = o1.TAG_ID JOIN TOPIC_TAG t ON t.ID = o1.TAG_ID"
                + " WHERE o1.OBJ_ID = ? AND o1.OBJ_KIND = ? AND o2.OBJ_KIND = ? ORDER BY o2.OBJ_ID, t.TAG",
                new String[] {objId, String.valueOf(objKind), String.valueOf(relatedKind)});
        try {
            TagGroup group = null;
            while (cursor.moveToNext()) {
                // A new group starts whenever the row's id differs from the previous row's. For
                // example, rows (A,x), (A,y), (B,x) give groups A[x,y] and B[x].
                if (group == null || !group.getLabel().equals(cursor.getString(0))) {
                    group = new TagGroup(cursor.getString(0), new ArrayList<String>());
                    groups.add(group);
                }
                group.getItems().add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        Collections.sort(groups);
        return groups;
    }

    /**
     * Deletes a list of objects.
     *
     * @param db
     *            SQLiteDatabase
     * @param tags List
     */
    public static void deleteObjects(final SQLiteDatabase db, final List<ObjectTag> tags) {
        List<ObjectTag> exhibitors = new ArrayList<ObjectTag>();
        List<ObjectTag> events = new ArrayList<ObjectTag>();

        try {
            for (ObjectTag tag : tags) {
                // Kind 1 goes to the first list, and every other kind goes to the second list. The
                // second list is deleted with OBJ_KIND = 0, so it only matches rows stored with
                // kind 0.
                if(tag.getKindId()==1){
                    exhibitors.add(tag);
                }else{
                    events.add(tag);
                }
            }
            if(exhibitors!=null && exhibitors.size()>0){
                StringBuilder query2 = new StringBuilder();
                query2.append("DELETE FROM ")
                        .append("TOPICTAG_OBJECT")
                        .append(" WHERE OBJ_KIND =" + 1 +  " AND OBJ_ID IN (");
                for (ObjectTag tag : exhibitors) {
                    // sqlEscapeString quotes each id, so an apostrophe inside an id stays within
                    // the string literal.
                    query2.append(DatabaseUtils.sqlEscapeString(tag.getObjId())).append(",");
                }
                // -1 closes the list after the trailing comma
                query2.append("-1 )");
                Log.i("Cheese","TOPICTAGOBJ - DELETE: "+query2);
                db.execSQL(query2.toString());
            }
            if(events!=null && events.size()>0){
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM ")
                    .append("TOPICTAG_OBJECT")
                    .append(" WHERE OBJ_KIND =" + 0 + " AND OBJ_ID IN (");
            for (ObjectTag tag : events) {
                query.append(DatabaseUtils.sqlEscapeString(tag.getObjId())).append(",");
            }
            query.append("-1 )");
            db.execSQL(query.toString());
            Log.i("Cheese","TOPICTAGOBJ - DELETE: "+query);
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.e("Cheese", "Error in DELETING TOPIC TAG OBJECT PEOPLE");
        }
    }

    /**
     * Save a list of objects.
     *
     * @param db
     *            SQLiteDatabase
     * @param tags List
     * @param delete Boolean
     * @return Boolean
     */
    public static boolean saveObjects(final SQLiteDatabase db, final List<ObjectTag> tags, final boolean delete) {
        final ContentValues values = new ContentValues();

        // The deletes and all inserts run in this one transaction and are committed together when
        // it ends.
        db.beginTransaction();
        if (delete) {
            deleteObjects(db, tags);
        }

        for (ObjectTag t : tags) {
            values.clear();
            values.put("TAG_ID", t.getTagId());
            values.put("OBJ_ID", t.getObjId());
            values.put("OBJ_KIND", t.getKindId());
            values.put("TAG_KIND", t.getTagKind());
            // insert reports failure through its return value of -1, and that value is not checked
            // here, so the method returns true whatever the insert results are.
            db.insert("TOPICTAG_OBJECT", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return true;
    }

}
