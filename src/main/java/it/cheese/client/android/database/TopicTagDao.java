/*
 * Replaces topic tags in TOPIC_TAG: deleteAllTopicTags empties the table and saveTopicTags inserts
 * a list in one transaction.
 */
package it.cheese.client.android.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.data.model.TopicTag;

import java.util.List;

public class TopicTagDao {

    public static int deleteAllTopicTags(SQLiteDatabase db) {
        return db.delete("TOPIC_TAG", null, null);
    }

    /**
     * Only inserts, so existing rows stay; true is returned whatever each insert returned.
     */
    public static boolean saveTopicTags(SQLiteDatabase db, List<TopicTag> tagList) {

        ContentValues values = new ContentValues();

        db.beginTransaction();
        for (TopicTag tag: tagList) {
            values.clear();
            values.put("ID", tag.getId());
            values.put("TAG", tag.getTag());
            values.put("KIND", tag.getKind());
            // The tag's order value is stored in the PARENTID column.
            values.put("PARENTID", tag.getOrder());
            db.insert("TOPIC_TAG", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return true;
    }

}
