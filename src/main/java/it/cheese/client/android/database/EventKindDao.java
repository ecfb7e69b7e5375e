/*
 * Stores and lists event kinds in EVENT_KIND as Details objects. saveEventKinds inserts a list in
 * one transaction, getAllEventKinds reads every row back by column position, and
 * deleteAllEventKinds empties the table.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.Details;

import java.util.ArrayList;
import java.util.List;

public class EventKindDao {

    /**
     * Reading columns 0 to 4 by position relies on the table's first five columns holding the
     * values saveEventKinds writes, in that same order. An empty table gives an empty list.
     */
    public static List<Details> getAllEventKinds(SQLiteDatabase db) {
        ArrayList<Details> eventKindList = new ArrayList<Details>();

        Cursor cursor = null;
        try {
            cursor = db.query("EVENT_KIND",
                    null,
                    null, null, null, null, null);

            cursor.moveToFirst();

            Details eventKind = null;
            while (!cursor.isAfterLast()) {
                eventKind = new Details();
                eventKind.setId(cursor.getString(0));
                eventKind.setName(cursor.getString(1));
                eventKind.setLabel(cursor.getString(2));
                eventKind.setImage(cursor.getString(3));
                eventKind.setUrl(cursor.getString(4));
                eventKindList.add(eventKind);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return eventKindList;
    }

    /**
     * Only inserts; existing rows are neither updated nor removed, and true is returned whatever
     * each insert returned.
     */
    public static boolean saveEventKinds(SQLiteDatabase db, List<Details> eventKindList) {

        ContentValues values = new ContentValues();

        db.beginTransaction();
        for (Details eventKind: eventKindList) {
            values.clear();
            // The Details fields map to columns in order: id to ID, name to NAME, label to
            // DESCRIPTION, image to INFO and url to DEFAULT_PLACE.
            values.put("ID", eventKind.getId());
            values.put("NAME", eventKind.getName());
            values.put("DESCRIPTION", eventKind.getLabel());
            values.put("INFO", eventKind.getImage());
            values.put("DEFAULT_PLACE", eventKind.getUrl());
            db.insert("EVENT_KIND", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return true;
    }

    /**
     * Returns the number of rows deleted.
     */
    public static int deleteAllEventKinds(SQLiteDatabase db) {
        return db.delete("EVENT_KIND", null, null);
    }
}
