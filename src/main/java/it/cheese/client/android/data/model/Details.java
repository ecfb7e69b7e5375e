/*
 * Mutable bean holding an event kind's display data, filled by DatabaseManager and by
 * EventKindFacade's synthetic entry. Every field starts null or zero until its setter runs.
 */
package it.cheese.client.android.data.model;

public class Details {
	private String id;
	private String label;
	private String name;
    private String description;
    
	private String image;
	private String url;
	private long timestamp;
	private float scale;
	
	/**
	 * Holds "-1" for the synthetic entry that EventKindFacade builds, and the stored id otherwise.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * For its synthetic entry, EventKindFacade puts a fixed English caption here.
	 */
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getName() {
		return name;
	}
	/**
	 * The "all events" entry puts a display string here.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
}
