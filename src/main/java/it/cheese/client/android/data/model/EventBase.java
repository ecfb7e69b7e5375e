/*
 * Holds the fields shared by event types: key, title, kind id and name, location and tags. They
 * are protected, so subclasses such as Event read them directly.
 */
package it.cheese.client.android.data.model;

/**
 * Common event fields.
 */
public class EventBase {
    protected String key;
    protected String title;
    protected String kindId;
    protected String kindName;
    protected String location;
    protected String tags;

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Writes key, which both getKey and getEventKey read; no other setter touches it.
     */
    public void setKey(String eventKey) {
        this.key = eventKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getLocation() {
        return location;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getKindId() {
        return kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns the same key field as getKey, so the two getters always agree.
     */
    public String getEventKey() {
        return key;
    }

}
