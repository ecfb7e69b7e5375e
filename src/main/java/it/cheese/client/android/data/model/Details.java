package it.cheese.client.android.data.model;

/**
 * Plain holder for one detail row; every field stays null or zero until its setter runs.
 */
public class Details {
	private String title;
	private String label;
	private String code;
    private String description;
    
	private String image;
	private String url;
	private long timestamp;
	private float scale;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCode() {
		return code;
	}
	/**
	 * The argument is stored as the code; the "all events" entry puts a display string here.
	 */
	public void setCode(String categoryId) {
		this.code = categoryId;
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
	/**
	 * Timestamp and scale are write-only here: no getter reads them back.
	 */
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
