/*
 * Manages the TOSEE table of marks on exhibitors (CONTENT_KIND 1) and events (CONTENT_KIND 0),
 * using ToSeeObject as the carrier: title holds the content id, count holds the content kind and
 * checked holds SEEN. getToSeeList joins the marks with EXHIBITOR or EVENT to get names, and
 * isToSee checks one mark. Insert, update and delete act on rows matched by id and kind.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.request.ToSeeObject;

import java.util.ArrayList;
import java.util.List;

public class ToSeeDao {

    /**
     * For kind -1, exhibitors come first, ordered by ascending SEEN, followed by events in query
     * order. In both parts picture takes the name and title3 the kind. Events never get checked
     * set from SEEN. Any other kind value returns an empty list.
     */
    public static List<ToSeeObject> getToSeeList(SQLiteDatabase db, int kind) {
        List<ToSeeObject> result = new ArrayList<ToSeeObject>();
        
        Cursor cursor = null;
        try {
            // kind 1 lists exhibitors, kind 0 events, -1 both
            if (kind == 1 || kind == -1) {
                cursor = db.rawQuery("SELECT EXHIBITOR.ID, EXHIBITOR.NAME, EXHIBITOR.KIND_NAME, TOSEE.SEEN FROM EXHIBITOR JOIN TOSEE ON EXHIBITOR.ID=TOSEE.ID_CONTENT WHERE TOSEE.CONTENT_KIND = 1 ORDER BY TOSEE.SEEN",null);
                cursor.moveToFirst();
                ToSeeObject data = null;
                while (!cursor.isAfterLast()) {
                    data = new ToSeeObject();
                    data.setTitle(cursor.getString(0));
                    data.setPicture(cursor.getString(1));
                    data.setCount(1);
                    data.setTitle3(cursor.getString(2));
                    data.setChecked((cursor.getInt(3)==1));
                    result.add(data);
                    cursor.moveToNext();
                }
            }
            
            if (kind == 0 || kind == -1) {
                // The exhibitor cursor is closed before the variable is reused, leaving only the
                // event cursor for finally to close.
                if (cursor != null)
                    cursor.close();
                cursor = db.rawQuery("SELECT ID, NAME, KIND FROM EVENT WHERE ID IN ( SELECT ID_CONTENT FROM TOSEE WHERE CONTENT_KIND =0)", null);
                cursor.moveToFirst();
                ToSeeObject data = null;
                while (!cursor.isAfterLast()) {
                    data = new ToSeeObject();
                    data.setTitle(cursor.getString(0));
                    data.setPicture(cursor.getString(1));
                    data.setCount(0);
                    data.setTitle3(cursor.getString(2));
                    result.add(data);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
    
    /**
     * True when at least one TOSEE row matches both id and kind; moveToFirst is false on an empty
     * cursor.
     */
    public static boolean isToSee(SQLiteDatabase db, int kind, String id) {
        
        boolean ret = false;
        
        Cursor cursor = null;
        
        try {
            cursor = db.query("TOSEE", 
                    null,
                    "ID_CONTENT=? and CONTENT_KIND =?", 
                    new String[] {id, String.valueOf(kind)}, 
                    null, 
                    null, 
                    null);
            
            ret = cursor.moveToFirst();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return ret;
    }
    
    /**
     * Existing marks are not checked, so isToSee is the way to test first; true is returned even
     * for a null object.
     */
    public static boolean insertToSee(SQLiteDatabase db, ToSeeObject object) {
        if (object != null) {
            ContentValues values = new ContentValues();
            values.put("ID_CONTENT", object.getTitle());
            values.put("CONTENT_KIND", object.getCount());
            db.insert("TOSEE", null, values);
        }
        return true;
    }

    /**
     * Only SEEN is changed, on rows matching both the object's kind and its id.
     */
    public static boolean updateToSee(SQLiteDatabase db, ToSeeObject object) {
        if (object != null) {
            ContentValues values = new ContentValues();
            values.put("SEEN", object.isChecked());
            db.update("TOSEE", values, "CONTENT_KIND=? AND ID_CONTENT=?",
                    new String[] {String.valueOf(object.getCount()), object.getTitle()});
        }
        return true;
    }
    
    public static boolean deleteToSee(SQLiteDatabase db, ToSeeObject object) {
        if (object != null) {
            db.delete("TOSEE", "ID_CONTENT=? and CONTENT_KIND =?", new String[] {String.valueOf(object.getTitle()), String.valueOf(object.getCount())});
        }
        return true;
    }

}
