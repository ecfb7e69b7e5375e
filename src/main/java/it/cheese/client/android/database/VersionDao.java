package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import it.cheese.client.android.data.model.Version;

/**
 * The Class VersionDao.
 */
public class VersionDao {

    /** The cache. */
    private static HashMap<String, Version> cache = null;

    /**
     * Find version by table name.
     *
     * @param db
     *            the db
     * @param tableName
     *            the table name
     * @return the version
     */
    public static Version findByTableName(final SQLiteDatabase db, final String tableName) {
        // The first lookup fills the cache from the table, and later lookups never go back to the
        // database.
        if (cache == null) {
            loadAll(db);
        }
        // A table name with no stored row gives null.
        return cache.get(tableName);
    }


    /**
     * Load all versions.
     *
     * @param db
     *            the db
     * @return the list
     */
    public static List<Version> loadAll(final SQLiteDatabase db) {
        Cursor c = null;
        List<Version> versions = new ArrayList<Version>();
        // The cache is replaced before the query runs, so if reading fails it keeps only the rows
        // read so far and is not reloaded.
        cache = new HashMap<String, Version>();
        try {
            c = db.query("VERSION", null, null, null, null, null, null);
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                Version v = new Version();
                // Columns are read by position: 0 is the table name, 1 the version and 2 the since
                // value.
                v.setName(c.getString(0));
                v.setVersion(c.getInt(1));
                v.setSince(c.getLong(2));
                versions.add(v);
                cache.put(v.getName(), v);
                c.moveToNext();
            }
            return versions;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Update a single version.
     *
     * @param db
     *            the db
     * @param v
     *            the v
     * @return true, if successful
     */
    public static boolean update(final SQLiteDatabase db, final Version v) {
        ContentValues values = new ContentValues();
        values.put("VERSION", v.getVersion());
        values.put("SINCE", v.getSince());

        // If no row has this name yet, one is inserted.
        if (db.update("VERSION", values, "TABLE_NAME= ?", new String[]{v.getName()}) == 0) {
            values.put("TABLE_NAME", v.getName());
            db.insert("VERSION", null, values);
        }

        if (cache == null) {
            loadAll(db);
        }
        cache.put(v.getName(), v);
        return true;
    }


    /**
     * Replace all versions records with a list of versions.
     *
     * @param db SQLiteDatabase
     * @param versions List
     * @return True if replace was successful
     */
    public static boolean replaceAll(final SQLiteDatabase db, final List<Version> versions) {
        ContentValues values = new ContentValues();

        // The cache is refilled from the given list rather than from the table, so it matches the
        // table only once deleteAll has run first.
        if (cache != null) {
            cache.clear();
        } else {
            cache = new HashMap<String, Version>();
        }
        for (Version v : versions) {
            values.clear();
            values.put("TABLE_NAME", v.getName());
            values.put("VERSION", v.getVersion());
            values.put("SINCE", v.getSince());
            cache.put(v.getName(), v);
            // Plain inserts add rows without removing old ones, so running this without deleteAll
            // can leave several rows for one table name.
            db.insert("VERSION", null, values);
        }
        return true;
    }


    /**
     * Delete all records from version table.
     *
     * @param db SQLiteDatabase
     * @return Int
     */
    public static int deleteAll(final SQLiteDatabase db) {
        // The cache is not cleared here and will still return the deleted versions.
        return db.delete("VERSION", null, null);
    }

}
