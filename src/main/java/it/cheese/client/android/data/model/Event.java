/*
 * Holds the full detail of one event on top of the key, title, kind, location and tags kept by
 * EventBase. The detail covers descriptions, place, contact channels, rating figures, a contact,
 * note and attribute lists, user flags and an image url. Setters store values as given.
 * getShortDescription rewrites one character on read, and getRecipe and getPhoto read named
 * entries from the attribute list through findAttribute, so setAttributes must run before them.
 */
package it.cheese.client.android.data.model;

import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;

import java.util.List;

public class Event extends EventBase {
    private String description;
    private String shortDescription;
    private String placeId;
    private String address;
    private String phone;
    private String website;
    private String webLink;
    private String fax;
    /**
     * Rating, count and score are stored and returned unchanged; no method here derives one from
     * another.
     */
    private float rating;
    private int count;
    private float score;
    private RiotContact contact;
    private boolean checked;
    private boolean cardReceived;
    private boolean cardLeft;
    /**
     * Both lists are kept as the very references passed in, so later changes made by the caller
     * show through getNotes and the attribute lookups.
     */
    private List<RiotNote> notes;
    private List<EventAttribute> attributes;
    private String imageUrl;

    /**
     * Explicitly false until setEventOrganizer is called; the other booleans start false by the
     * language default.
     */
    private boolean eventOrganizer = false;

    public String getDescription() {
        return description;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContact(RiotContact contact) {
        this.contact = contact;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotes(List<RiotNote> notes) {
        this.notes = notes;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Each 0x001a character in the stored text becomes an apostrophe on every read, while the
     * field itself keeps the raw text; null is returned as null.
     */
    public String getShortDescription() {
        return shortDescription != null ? shortDescription.replace((char)0x001a, '\'') : null;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setAttributes(List<EventAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setCardReceived(boolean cardReceived) {
        this.cardReceived = cardReceived;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setCardLeft(boolean cardLeft) {
        this.cardLeft = cardLeft;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEventOrganizer(boolean eventOrganizer) {
        this.eventOrganizer = eventOrganizer;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public RiotContact getContact() {
        return contact;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * Returns the value of the first attribute whose key matches, or null if none does. Throws if
     * attributes was never set, or if an attribute has a null key.
     */
    public String findAttribute(String key) {
        String result = null;
        // Scans in list order, so with duplicate keys the first match wins; because the stored
        // key's equals is called, a null key argument matches nothing and yields null.
        for (EventAttribute attr : attributes) {
            if (attr.getKey().equals(key)) {
                result = attr.getValue();
                break;
            }
        }
        return result;
    }

    public boolean isChecked() {
        return checked;
    }

    public List<RiotNote> getNotes() {
        return notes;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setImageUrl(String eventImageUrl) {
        this.imageUrl = eventImageUrl;
    }

    public boolean isCardReceived() {
        return cardReceived;
    }

    public boolean isCardLeft() {
        return cardLeft;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getRecipe() {
        // Value of the attribute keyed "ricetta", or null; it throws in the same cases as
        // findAttribute, such as attributes never being set.
        return findAttribute("ricetta");
    }

    public String getPhoto() {
        // Same lookup for the "foto" key.
        return findAttribute("foto");
    }

    public float getRating() {
        return rating;
    }

    public int getCount() {
        return count;
    }

    public float getScore() {
        return score;
    }

    public boolean isEventOrganizer() {
        return eventOrganizer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
