/*
 * Holds the name, caption, description and link that FacebookConnector copies into the feed
 * dialog's parameters. Each field starts null and changes only through its setter.
 */
package it.cheese.client.facebook;

public class ShareContent {
	
	
	private String name;
	private String caption ;
	private String description ;
	private String link;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	
	
	
	
	
}
