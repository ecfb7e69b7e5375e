/*
 * Mutable holder of an average score and a rating count for one piece of content, identified by
 * its id and a kind code.
 */
package it.cheese.client.android.data.model;

/**
 * The average starts at 3 until setAverage replaces it.
 */
public class Rating {
	private String contentId;
	private int contentKind;
	private float average = 3f;
	/**
	 * The count starts at 0, so a fresh Rating reports an average of 3 with no ratings behind it.
	 */
	private int count;
	public String getContentId() {
		return contentId;
	}
	public void setAverage(float average) {
		this.average = average;
	}
	
	public void setContentKind(int contentKind) {
		this.contentKind = contentKind;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public int getContentKind() {
		return contentKind;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public float getAverage() {
		return this.average;
	}

}
