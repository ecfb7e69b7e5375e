package it.cheese.client.android.data.model;

/**
 * A keyed attribute of an object, given by its id and kind, with its value.
 */
public class EventAttribute {
    private String objId;
    private int objKind;
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setObjKind(int objKind) {
        this.objKind = objKind;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public int getObjKind() {
        return objKind;
    }
}
