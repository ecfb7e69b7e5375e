/*
 * Mutable display entry whose natural order is by time, ascending, so Collections.sort on a list
 * of them puts the earliest entry first. The other fields play no part in the comparison.
 */
package it.cheese.client.android.data.model;

public class SortableEntry implements Comparable {

	private String name;
	private int rank;
	private String label;
	private String subtitle;
	private String extra;
	private long time;
	private String note;
	private int count;

	public int compareByTime(final SortableEntry another) {
		final long otherTime = another.getTime();
		// Compares the values explicitly instead of subtracting them, because casting a long
		// difference to int could flip its sign; times 5 and 9 give -1.
		return this.time < otherTime ? -1 : (this.time == otherTime ? 0 : 1);
	}

	public String getName() {
		return this.name;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getRank() {
		return rank;
	}
	public void setLabel(String label) {
		this.label = label;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public String getLabel() {
		return label;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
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
	public int getCount() {
		return count;
	}
	@Override
	public int compareTo(final Object another) {
		// Comparable is used raw, so an argument that is not a SortableEntry fails with
		// ClassCastException.
		return compareByTime((SortableEntry) another);
	}

}
