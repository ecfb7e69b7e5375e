package it.cheese.client.android.data.model;

/**
 * Common event fields; times are kept as strings.
 */
public class EventBase {
    protected String key;
    protected String title;
    protected String startTime;
    protected String endTime;
    protected String location;
    protected String tags;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setKey(String eventKey) {
        this.key = eventKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Returns the same key as getKey.
     */
    public String getEventKey() {
        return key;
    }

}
