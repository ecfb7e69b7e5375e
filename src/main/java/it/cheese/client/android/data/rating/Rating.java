/*
 * Plain data holder for one rating of a content item. It keeps the item's id and kind, the rating
 * user, a float score, a time value, a sent flag and its own int id. Fields start at Java defaults
 * (0, null, false) until set, and no setter checks its input.
 */
package it.cheese.client.android.data.rating;

public class Rating {

	private int id;
	private String contentId;
	private int contentKind;
	private String userId;
	private float rating;
	private long time;
	private boolean sent;
	
	public int getId() {
		return id;
	}
	
	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public String getUserId() {
		return userId;
	}

	public void setContentKind(int contentKind) {
		this.contentKind = contentKind;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return contentId;
	}

	public int getContentKind() {
		return contentKind;
	}

	public float getRating() {
		return rating;
	}

	public long getTime() {
		return time;
	}

	public boolean isSent() {
		return sent;
	}

	/**
	 * Lists all seven fields, in an order that starts with id and userId rather than declaration
	 * order.
	 */
	@Override
	public String toString() {
		return "Rating [id=" + id + ", userId=" + userId + ", contentId="
				+ contentId + ", contentKind=" + contentKind + ", rating="
				+ rating + ", time=" + time + ", sent=" + sent + "]";
	}

	
}
