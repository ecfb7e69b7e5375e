/*
 * Plain link record tying an event id to a person's name and id. Each field has a getter and a
 * setter and starts null.
 */
package it.cheese.client.android.data.model;

public class EventPerson {
    private String eventId;
    private String personName;
    private String personId;
    
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
    public String getPersonName() {
        return personName;
    }
    public void setPersonName(String personName) {
        this.personName = personName;
    }
    
    public String getPersonId() {
        return personId;
    }
    public void setPersonId(String personId) {
        this.personId = personId;
    }
    
    /**
     * Prints all three fields, with null shown for any field never set.
     */
    @Override
    public String toString() {
        return "EventPerson [eventId=" + eventId
            + ", personName=" + personName 
            + ", personId=" + personId + "]";
    }   
}
