/*
 * Mutable tag with an int id, its text, a kind code and an ordering value; toString shows all of
 * these except the order.
 */
package it.cheese.client.android.data.model;

public class TopicTag {

	private int id;
	private String tag;
	private int kind;
	/**
	 * The order value is only stored and returned; nothing in this class sorts by it.
	 */
	private int order;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getOrder() {
		return order;
	}
	public void setKind(int kind) {
		this.kind = kind;
	}
	public int getKind() {
		return kind;
	}
	@Override
	public String toString() {
		return "TopicTag [id=" + id + ", tag=" + tag + ", kind=" + kind + "]";
	}
	
}
