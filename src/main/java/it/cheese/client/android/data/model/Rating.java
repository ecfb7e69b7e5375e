package it.cheese.client.android.data.model;

/**
 * The weight starts at 3 until setWeight replaces it.
 */
public class Rating {
	private String name;
	private int votes;
	private float weight = 3f;
	private int count;
	public String getName() {
		return name;
	}
	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	public void setVotes(int votes) {
		this.votes = votes;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getVotes() {
		return votes;
	}

	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}
	public float getWeight() {
		return this.weight;
	}

}
