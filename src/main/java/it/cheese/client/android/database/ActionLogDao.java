/*
 * Moves action-log records between RiotLog objects and the RIOT_L table through static methods
 * that each take an open SQLiteDatabase. getAllActionLogs reads every row back by column position.
 * insertActionLogs wraps repeated insertActionLog calls in one transaction. deleteActionLogs
 * removes rows whose L_ID is in a given list. insertActionLog refills the static sharedValues on
 * every call, so each call's values stay there only until the next call clears them.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.RiotLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActionLogDao {
    
    /**
     * Scratch values reused by insertActionLog and cleared at the start of each insert, so
     * afterwards it holds only the last log written.
     */
    public static ContentValues sharedValues = new ContentValues();

    /**
     * Returns one RiotLog per row in the order the query yields them, since no ordering is
     * requested; an empty table gives an empty list.
     */
    public static List<RiotLog> getAllActionLogs(SQLiteDatabase db) {
        List<RiotLog> actionLogList = new ArrayList<RiotLog>();
        
        Cursor cursor = null;
        
        
        try {
            cursor = db.query("RIOT_L", 
                    null,
                    null, // selection
                    null, 
                    null, 
                    null, 
                    null);
            
            cursor.moveToFirst();
            RiotLog actionLogObject = null;
            while (!cursor.isAfterLast()) {
                
                actionLogObject = new RiotLog();
                // Columns are read by index 0 to 7, so this mapping relies on the table keeping
                // seq first and note last.
                actionLogObject.setSeq(cursor.getInt(0));
                actionLogObject.setUsId(cursor.getString(1));
                actionLogObject.setObjId(cursor.getString(2));
                actionLogObject.setActionCode(cursor.getInt(3));
                actionLogObject.setAction(cursor.getString(4));
                actionLogObject.setActionVal(cursor.getString(5));
                actionLogObject.setTime(cursor.getLong(6));
                actionLogObject.setNote(cursor.getString(7));
                actionLogList.add(actionLogObject);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        
        return actionLogList;
    }

    /**
     * Commits the whole batch together and returns true whatever each insert returned; an empty
     * list commits an empty transaction.
     */
    public static boolean insertActionLogs(SQLiteDatabase db, List<RiotLog> actionLogList) {
        
        db.beginTransaction();
        for (RiotLog actionLog: actionLogList) {
            insertActionLog(db, actionLog);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        return true;
    }
    
    /**
     * The log's seq is not written, unlike the other fields getAllActionLogs reads back; the
     * action code goes to KIND and the note to AFROM.
     */
    public static boolean insertActionLog(SQLiteDatabase db, RiotLog actionLog) {
        sharedValues.clear();
        sharedValues.put("US_ID", actionLog.getUsId());
        sharedValues.put("OBJ_ID", actionLog.getObjId());
        sharedValues.put("KIND", actionLog.getActionCode());
        sharedValues.put("ACTION", actionLog.getAction());
        sharedValues.put("A_VAL", actionLog.getActionVal());
        sharedValues.put("LTIM", actionLog.getTime());
        sharedValues.put("AFROM", actionLog.getNote());
        db.insert("RIOT_L", null, sharedValues);
        return true;
    }

    /**
     * For ids [3, 7] the statement is DELETE FROM RIOT_L WHERE L_ID IN ('3','7','-2'). Any
     * exception is printed and gives false; true means the statement ran, even if no row matched.
     */
    public static boolean deleteActionLogs(SQLiteDatabase db, List<Integer> actionLogList) {
        boolean ret = false;
        try {
            StringBuilder querySql = new StringBuilder();
            querySql.append("DELETE FROM ");
            querySql.append("RIOT_L");
            querySql.append(" WHERE ");
            querySql.append("L_ID");
            querySql.append(" IN (");
            Iterator<Integer> iter = actionLogList.iterator();
            while (iter.hasNext()) {
                int id = iter.next();
                querySql.append("'");
                querySql.append(id);
                querySql.append("',");
            }
            // closes the list after the trailing comma
            querySql.append("'-2')");
    
            db.execSQL(querySql.toString());
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
