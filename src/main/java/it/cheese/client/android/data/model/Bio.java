/*
 * Plain holder for a biography entry: an id, a kind given by id and name, a sort key, a
 * description and an image string, plus the label and subtitle inherited from Labeled. The fields
 * are package-private, so classes in this package can read them directly as well as through the
 * accessors.
 */
package it.cheese.client.android.data.model;

public class Bio extends Labeled {
    String bioId;
    String kindId;
    String kindName;
    String sortKey;
    String description;
    String image;
    
    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getBioId() {
        return bioId;
    }

    public void setBioId(String id) {
        this.bioId = id;
    }

    /**
     * Lists only the fields declared here; the inherited label and subtitle are left out.
     */
    @Override
    public String toString() {
        return "Bio [id=" + bioId
                        + ", kindId=" + kindId
                        + ", kindName=" + kindName
                        + ", sortKey=" + sortKey
                        + ", description=" + description
                        + ", image=" + image + "]";
    }
}
