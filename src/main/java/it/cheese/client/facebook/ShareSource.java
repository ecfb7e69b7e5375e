/*
 * Supplies the short text, full text and feed content that each share target uses.
 */
package it.cheese.client.facebook;

public interface ShareSource {
	
	public String getText();
	public String getFullText();
	public ShareContent getContent();
}
