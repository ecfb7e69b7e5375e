/*
 * Plain holder for an attachment's url, mime type, caption and size. Each field is stored and
 * returned by its own setter and getter with no checks, and size stays 0 until it is set.
 */
package it.cheese.client.android.data.model;

public class Attachment {
    private String url;
    private String mimeType;
    private String caption;
    private long size;

    public String getUrl() {
        return url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public long getSize() {
        return size;
    }
}
