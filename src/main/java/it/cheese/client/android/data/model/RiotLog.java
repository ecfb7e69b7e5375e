/*
 * Mutable log entry for one action a user took on an object, carrying both a numeric code and a
 * text form of the action. The full constructor fills every field except seq, which only setSeq
 * assigns, so entries built that way carry seq 0 until it is set.
 */
package it.cheese.client.android.data.model;

public class RiotLog {

	private int seq;
	private String usId;
	private String objId;
	private int actionCode;
	private String action;
	private String actionVal;
	private long time;
	private String note;

	/**
	 * Leaves the strings null and the numbers 0, to be filled in through the setters.
	 */
	public RiotLog() {
	}

	public RiotLog(String usId, String objId, int actionCode, String action,
			String actionVal, long time, String note) {
		super();
		this.usId = usId;
		this.objId = objId;
		this.actionCode = actionCode;
		this.action = action;
		this.actionVal = actionVal;
		this.time = time;
		this.note = note;
	}

	public String getUsId() {
		return usId;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUsId(String usId) {
		this.usId = usId;
	}

	public String getObjId() {
		return objId;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public int getActionCode() {
		return actionCode;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setActionVal(String actionVal) {
		this.actionVal = actionVal;
	}

	public String getActionVal() {
		return actionVal;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getTime() {
		return time;
	}

	public String getNote() {
		return note;
	}

	public int getSeq() {
		return seq;
	}

	@Override
	public String toString() {
		// toString leaves out seq, actionCode and note, so logged entries that differ only in
		// those fields look the same.
		return "RiotLog [usId=" + usId + ", objId=" + objId + ", action="
				+ action + ", actionVal=" + actionVal + ", time=" + time
				+ "]";
	}

}
