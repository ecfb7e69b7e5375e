/*
 * Keeps notes in the NOTE table as RiotNote objects. Both readers return notes with the newest
 * NOTE_DATE first and map columns by position. insertNote and deleteNote add and remove single
 * rows. RiotNote's fields carry table columns: count holds KIND, title holds ID_OBJREF, noteId
 * holds NOTE_DATE and thumbnail holds REFNAME, so getNotesForObject filters on values stored
 * through those fields.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.request.RiotNote;

import java.util.ArrayList;
import java.util.List;

public class NoteDao {

    /**
     * Returns notes for every object. The key comes from column 0, the ID that deleteNote matches.
     */
    public static List<RiotNote> getAllNotes(SQLiteDatabase db) {
        ArrayList<RiotNote> data = new ArrayList<RiotNote>();
        
        Cursor cursor = null;
        StringBuilder query = new StringBuilder();
        
        try {
            query.append("NOTE_DATE DESC");
            cursor = db.query("NOTE", 
                    null,
                    null, 
                    null, 
                    null, 
                    null, 
                    query.toString());
            
            cursor.moveToFirst();
            RiotNote note = null;
            while (!cursor.isAfterLast()) {
                note = new RiotNote();
                // Positions 0 to 6 match the order insertNote writes after ID: NOTE_TEXT, KIND,
                // ID_OBJREF, NOTE_DATE, REFNAME, PICTNAME.
                note.setKey(cursor.getInt(0));
                note.setText(cursor.getString(1));
                note.setCount(cursor.getInt(2));
                note.setTitle(cursor.getString(3));
                note.setNoteId(cursor.getLong(4));
                note.setThumbnail(cursor.getString(5));
                note.setPictFileName(cursor.getString(6));
                data.add(note);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    /**
     * Example: objKind 0 and idRef "42" bind KIND = '0' and ID_OBJREF = '42'.
     */
    public static List<RiotNote> getNotesForObject(final SQLiteDatabase db,
            int objKind, final String idRef) {

        ArrayList<RiotNote> data = new ArrayList<RiotNote>();
        
        Cursor cursor = null;
        StringBuilder query = new StringBuilder();
        
        try {
            query.append("NOTE_DATE DESC");
            cursor = db.query("NOTE", 
                    null,
                    "KIND=? AND ID_OBJREF=?", 
                    new String[] {String.valueOf(objKind), idRef}, 
                    null, 
                    null, 
                    query.toString());
            
            cursor.moveToFirst();
            RiotNote note = null;
            while (!cursor.isAfterLast()) {
                note = new RiotNote();
                note.setKey(cursor.getInt(0));
                note.setText(cursor.getString(1));
                note.setCount(cursor.getInt(2));
                note.setTitle(cursor.getString(3));
                note.setNoteId(cursor.getLong(4));
                note.setThumbnail(cursor.getString(5));
                note.setPictFileName(cursor.getString(6));
                data.add(note);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return data;
    }

    /**
     * A null note is skipped and true is still returned. The note's key is not written.
     */
    public static boolean insertNote(SQLiteDatabase db, RiotNote note) {
        if (note != null) {
            ContentValues values = new ContentValues();
            values.put("NOTE_TEXT", note.getText());
            values.put("KIND", note.getCount());
            values.put("ID_OBJREF", note.getTitle());
            values.put("NOTE_DATE", note.getNoteId());
            values.put("REFNAME", note.getThumbnail());
            values.put("PICTNAME", note.getPictFileName());
            
            db.insert("NOTE", null, values);
        }
        return true;
    }

    /**
     * Deletes by the note's key, so the note should come from one of the readers. A null note does
     * nothing.
     */
    public static boolean deleteNote(SQLiteDatabase db, RiotNote note) {
        if (note != null) {
            db.delete("NOTE", "ID=?", new String[] {String.valueOf(note.getKey())});
        }
        return true;
    }

}
