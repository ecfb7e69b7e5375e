/*
 * Groups a label with a list of tag strings and orders groups by list size, largest first.
 */
package it.cheese.client.android.data.model;

import java.util.List;

public class TagGroup implements Comparable {
    private String label;
    private int weight;
    private List<String> items;

    public TagGroup(String label, List<String> items) {
        this.label = label;
        this.items = items;
    }

    public int compareBySize(TagGroup other) {
        // Subtracts this group's size from the other's. A group with 5 items therefore sorts
        // before one with 2, since 2 - 5 = -3.
        return other.getItems().size() - items.size();
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }

    public List<String> getItems() {
        return items;
    }

    @Override
    public int compareTo(Object another) {
        return compareBySize((TagGroup)another);
    }
    
    @Override
    public boolean equals(Object object) {
        TagGroup other = (TagGroup)object;
        // Equality uses the label and the weight, not the items; the constructor leaves weight at
        // 0.
        return this.label.equals(other.getLabel()) && this.weight == other.getWeight();
    }
}
