/*
 * Mutable record that links one tag id to one object id, with two integer kind codes kept
 * alongside. toString prints all four fields for logging.
 */
package it.cheese.client.android.data.model;

/**
 * Objects owning  the tag
 **/
public class ObjectTag {
	
	private int tagId;
	private String objId;
	private int kindId;
	private int tagKind;
	
	public int getTagId() {
		return tagId;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public String getObjId() {
		return objId;
	}
	public void setKindId(int kindId) {
		this.kindId = kindId;
	}
	public int getKindId() {
		return kindId;
	}
	
	public void setTagKind(int tagKind) {
		this.tagKind = tagKind;
	}
	public int getTagKind() {
		return tagKind;
	}
	@Override
	public String toString() {
		return "[tagId:" + tagId + ",objId:" + objId + ",kindId:" + kindId + ",tagKind:"+tagKind + "]";
	}

}
