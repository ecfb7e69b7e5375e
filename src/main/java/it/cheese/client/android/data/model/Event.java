package it.cheese.client.android.data.model;

import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;

import java.util.List;

/**
 * Full event record built on EventBase, with contact, notes and keyed attributes.
 */
public class Event extends EventBase {
    private String name;
    private String description;
    private String organizer;
    private String address;
    private String phone;
    private String website;
    private String email;
    private String fax;
    private float rating;
    private int count;
    private float score;
    private RiotContact contact;
    private boolean checked;
    private boolean published;
    private boolean liked;
    private List<RiotNote> notes;
    private List<EventAttribute> attributes;
    private String imageUrl;

    private boolean visible = false;

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(List<RiotNote> notes) {
        this.notes = notes;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Turns every 0x001a character back into an apostrophe, and passes null through unchanged.
     */
    public String getDescription() {
        return description != null ? description.replace((char)0x001a, '\'') : null;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAttributes(List<EventAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the text of the first attribute whose key matches, or null if none does. Throws if
     * attributes was never set, or if an attribute has a null key.
     */
    public String findAttribute(String key) {
        String result = null;
        for (EventAttribute attr : attributes) {
            if (attr.getKey().equals(key)) {
                result = attr.getText();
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

    public boolean isPublished() {
        return published;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Looks up the attribute stored under the key "ricetta".
     */
    public String getRecipe() {
        return findAttribute("ricetta");
    }

    /**
     * Looks up the attribute stored under the key "foto".
     */
    public String getPhoto() {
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

    public boolean isVisible() {
        return visible;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
