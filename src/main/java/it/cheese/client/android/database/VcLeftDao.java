package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import it.cheese.client.android.data.request.RiotRecord;
import it.cheese.client.android.util.InstallationId;

/**
 * VC_LEFT table data access object.
 */
public class VcLeftDao {

    /**
     * Load left vCards.
     *
     * @param db SQLiteDatabase
     * @param loadUnsent bool
     * @return List
     */
    public static List<RiotRecord> loadVcLeft(final SQLiteDatabase db, final boolean loadUnsent) {
        Cursor c = null;

        List<RiotRecord> records = new ArrayList<RiotRecord>();

        try {
            // With loadUnsent only rows with SENT=0 are read; otherwise every row is returned
            // whatever its sent state.
            if(loadUnsent)
                c = db.query("VC_LEFT", new String[] {"rowid", "*"}, "SENT=0", null, null, null, null);
            else
                c = db.query("VC_LEFT", new String[] {"rowid", "*"}, null, null, null, null, null);

            c.moveToFirst();
            while (c.isAfterLast() == false) {
                RiotRecord r = new RiotRecord();
                Log.i("Cheese","ID:"+c.getInt(0));
                Log.i("Cheese", "CNAME_0:"+c.getColumnName(0));
                Log.i("Cheese", "ID:"+c.getColumnName(1));
                // Column 0 is the rowid requested first in the projection; markSent later uses it
                // to identify these rows.
                r.setCode(c.getInt(0));
                //populate userId field with installation id
                r.setUserId(InstallationId.installationId);

                // The column indexes rely on "*" expanding in table order after rowid: 1 is KIND,
                // 2 OBJ_ID, 3 NAME and 5 COMMENT, while TIME at 4 and SENT are not read.
                r.setObjKind(c.getInt(1));
                r.setObjId(c.getString(2));
                r.setObjName(c.getString(3));
                r.setComment(c.getString(5));

                records.add(r);
                c.moveToNext();
            }
            return records;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Check if left vc exists.
     *
     * @param db SQLiteDatabase
     * @param kind Int
     * @param id String
     * @return boolean
     */
    public static boolean exists(final SQLiteDatabase db, final int kind, final String id) {
        Cursor c = null;
        try {
            c = db.query("VC_LEFT", null, "KIND=?" + " AND "
                    + "OBJ_ID =?", new String[]{String.valueOf(kind), id}, null, null,
                    null);
            // moveToFirst returns true only when at least one row matches both the kind and the
            // object id.
            return c.moveToFirst();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Insert vc left in table.
     *
     * @param db SQLiteDatabase
     * @param record RiotRecord
     * @return boolean
     */
    public static boolean insert(final SQLiteDatabase db, final RiotRecord record) {
        // A null record inserts nothing, yet true is still returned.
        if (record != null) {
            ContentValues values = new ContentValues();
            values.put("KIND", record.getObjKind());
            values.put("OBJ_ID", record.getObjId());

            values.put("NAME", record.getObjName());
            values.put("TIME", record.getTimestamp());
            values.put("COMMENT",record.getComment());
            // An enabled record is stored as already sent, so loadVcLeft(db, true) will not return
            // it.
            values.put("SENT", (record.isEnabled())? 1: 0);
            db.insert("VC_LEFT", null, values);
        }
        return true;
    }


    /**
     * Mark vc left as sent from a list of id.
     *
     * @param db SQLiteDatabase
     * @param ids List
     * @return boolean
     */
    public static boolean markSent(final SQLiteDatabase db, final List<Integer> ids) {
        try {
            StringBuilder qb = new StringBuilder();
            qb.append("UPDATE ").append("VC_LEFT")
                    .append(" SET SENT = 1 WHERE rowid IN (");

            for (Integer id : ids) {
                qb.append(id).append(",");
            }
            // The -1 after the trailing comma keeps the IN list valid, and with an empty id list
            // the UPDATE matches no rows.
            qb.append("-1").append(")");
            db.execSQL(qb.toString());
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
