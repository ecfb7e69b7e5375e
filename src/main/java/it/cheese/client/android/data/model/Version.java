/*
 * Mutable description of a data version, with a name, a number and a since/until time span.
 * getSinceText renders the since millis through DateFormatter.
 */
package it.cheese.client.android.data.model;

import it.cheese.client.android.util.DateFormatter;

public class Version {
 private int version;
 private String name;
 private long since,until;
 
 public String getName() {
	return name;
}
 public void setVersion(int version) {
	this.version = version;
}
 
 public void setSince(long since) {
	this.since = since;
}
 
 public void setName(String name) {
	this.name = name;
}
 public int getVersion() {
	return version;
}
 public void setUntil(long until) {
	this.until = until;
}
 

 public long getSince() {
	return since;
}
 public long getUntil() {
	return until;
}
 public String getSinceText(){
	 return DateFormatter.formatMillis(since);
 }
 @Override
 public String toString() {
	// toString omits until, so two versions that differ only in their end time print the same.
	return "Version: [" + name + ",version:" + version + ", since:" + since + "]";
 }

}
