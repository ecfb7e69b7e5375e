package it.cheese.client.android.data.model;

/**
 * A keyed attribute of an event, with value, text and a position.
 */
public class EventAttribute {
    private String value;
    private int position;
    private String key;
    private String text;

    public String getKey() {
        return key;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }
}
