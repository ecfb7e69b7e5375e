/*
 * Base holder for a label and a subtitle, both package-private so that same-package subclasses
 * such as Bio reach them directly.
 */
package it.cheese.client.android.data.model;

public class Labeled {
    String label;
    String subtitle;

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }   
}
