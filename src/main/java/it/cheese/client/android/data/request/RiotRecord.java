/*
 * Plain record tying a user id and timestamp to an object given by id, kind and name, with a
 * numeric code, an enabled flag and a comment. Every field has a getter and a setter that store
 * and return values unchanged. The no-argument constructor leaves the numbers at 0, enabled false
 * and the strings null.
 */
package it.cheese.client.android.data.request;

public class RiotRecord {
    private int code;
    private boolean enabled;
    private String userId;
    /**
     * Stored as a raw long; nothing here fixes its unit or converts it.
     */
    private long timestamp;
    private String objName;
    private String comment;
    private String objId;
    private int objKind;

    public RiotRecord() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUserId() {
        return userId;
    }

    public void setObjKind(int objKind) {
        this.objKind = objKind;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public int getObjKind() {
        return objKind;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getObjName() {
        return objName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getComment() {
        return comment;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
