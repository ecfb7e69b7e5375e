package it.cheese.client.android.data.request;

import java.io.Serializable;

/**
 * Base for contacts, notes and items to see; subclasses reuse count and title for their own
 * meanings, as the toString methods of RiotNote and ToSeeObject show. Serializable, so a detail
 * screen keeps its item in its arguments.
 */
public class RiotItem implements Serializable {
    protected int key;
    protected int count;
    protected String title;

    protected RiotItem(int count, String title) {
        this.count = count;
        this.title = title;
    }

    /**
     * Leaves key and count at 0 and title null.
     */
    protected RiotItem() {
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }
}
