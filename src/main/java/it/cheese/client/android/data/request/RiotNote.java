/*
 * Holds one note: an id, its text, a thumbnail and a picture file name, along with the count and
 * title inherited from RiotItem.
 */
package it.cheese.client.android.data.request;

public class RiotNote extends RiotItem {
    private long noteId;
    private String text;
    private String thumbnail;
    private String pictFileName;

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setPictFileName(String pictFileName) {
        this.pictFileName = pictFileName;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPictFileName() {
        return pictFileName;
    }
    
    @Override
    public String toString() {
        String result = " NOTE: ";

        // Prints count under the label KIND and title under OBJID, the meanings this class gives
        // those inherited fields; key, note id and thumbnail are left out.
        result += " KIND: " + count;
        result += " TEXT: " + text;
        result += " OBJID: " + title;
        result += " PICTFILENAME: " + pictFileName;
        
        return result;
    }
 }
