/*
 * Holds the detail of one scheduled event on top of PreviousEvent: description, kind, subtitle,
 * start and end times with display text, place, prices, capacity, rating figures, flags, notes and
 * organizer contacts. Each time setter also fills the matching text field. A later setStartText or
 * setEndText overrides the formatted value, and a later nonzero time setter overwrites a custom
 * text.
 */
package it.cheese.client.android.data.model;

import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.util.DateFormatter;

import java.util.Date;
import java.util.List;

public class RiotEvent extends PreviousEvent {
    private String description;
    private String kindId;
    private String subtitle;       
    /**
     * Start and end default to -1 until set. A 0 passed to a time setter is stored but leaves the
     * text field untouched.
     */
    private long startTime = -1;
    private String startText;
    private long endTime = -1;
    private String endText;
    private String placeId;
    private String placeName;
    /**
     * Prices are kept as text, so no currency or number parsing happens here.
     */
    private String price;
    private String memberPrice;
    private int capacity;
    /**
     * flagged and open start false; capacity, count and both ratings start 0.
     */
    private boolean flagged;
    private String distance;
    private String address;
    private String link;
    private float rating;
    private int count;
    private float myRating;
    private String code;
    private boolean open;
    private List<RiotNote> notes;
    /**
     * Organizer links, stored as the reference passed in and returned by getContacts.
     */
    private List<EventOrganizer> contacts;

    public String getDescription() {
        return description;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Any nonzero value, including -1 or another negative, is read as milliseconds since the
        // epoch and formatted through DateFormatter; a call with 0 keeps whatever endText held
        // before.
        if (endTime != 0) setEndText(DateFormatter.formatDateTime(new Date(endTime)));
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotes(List<RiotNote> notes) {
        this.notes = notes;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStartText() {
        return startText;
    }

    public void setMyRating(float myRating) {
        this.myRating = myRating;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // The start follows the same rule. For example, setStartTime(0) stores 0 and keeps the
        // previous startText, while any other value replaces it with DateFormatter's formatting of
        // new Date(startTime).
        if (startTime != 0) setStartText(DateFormatter.formatDateTime(new Date(startTime)));
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setContacts(List<EventOrganizer> contacts) {
        this.contacts = contacts;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPrice() {
        return price;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isOpen() {
        return open;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<RiotNote> getNotes() {
        return notes;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDistance() {
        return distance;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAddress() {
        return address;
    }

    public String getLink() {
        return link;
    }

    public float getRating() {
        return rating;
    }

    public int getCount() {
        return count;
    }

    public float getMyRating() {
        return myRating;
    }

    public String getCode() {
        return code;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getKindId() {
        return kindId;
    }

    public List<EventOrganizer> getContacts() {
        return contacts;
    }

    @Override
    public String toString() {
        // Prefixes the PreviousEvent text, so none of the fields declared here appear in it.
        return "RIOT-EVENT-" + super.toString();
    }

}
