/*
 * Holds an item to see: a picture, a third title line and a checked flag on top of RiotItem's key,
 * count and title.
 */
package it.cheese.client.android.data.request;

public class ToSeeObject extends RiotItem {
    private String picture;
    private String title3;
    private boolean checked;

    public ToSeeObject() {
    }

    public ToSeeObject(int kind, String objectId, String pictFileName) {
        // Stores kind in the inherited count and objectId in the inherited title.
        super(kind, objectId);
        this.picture = pictFileName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle3() {
        return title3;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public String toString() {
        String result = " TOSEEOBJECT [";

        // Prints count under KIND and title under OBJ_KIND; picture, title3 and checked are left
        // out.
        result += " KIND: " + count;
        result += "     OBJ_KIND: " + title;
        result += " ] ";
        
        return result;
    }    
}
