/*
 * Plain link record tying an event id to an organizer's name and id. Each field has a getter and a
 * setter and no checks.
 */
package it.cheese.client.android.data.model;

public class EventOrganizer {
    private String eventId;
    private String organizerName;
    private String organizerId;
    
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
    public String getOrganizerName() {
        return organizerName;
    }
    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }
    
    public String getOrganizerId() {
        return organizerId;
    }
    public void setOrganizerId(String organizerId) {
        this.organizerId = organizerId;
    }
    
    /**
     * Prints all three fields; any field never set shows as null.
     */
    @Override
    public String toString() {
        return "EventOrganizer [eventId=" + eventId
            + ", organizerName=" + organizerName 
            + ", organizerId=" + organizerId + "]";
    }
}
