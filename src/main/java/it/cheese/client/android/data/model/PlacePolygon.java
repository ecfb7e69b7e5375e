package it.cheese.client.android.data.model;

/**
 * A map polygon with display data; minLevel and maxLevel are plain stored values, and the other
 * numbers stay 0 until set.
 */
public class PlacePolygon {
    private int placeKey;
    private String code;
    private String name;
    private String kind;
    private int order;
    private int weight;
    private String latitude;  
    private String longitude;
    private int priority;
    private String alias;
    private String description;
    private int count;
    private String pointList;
    private String imageUrl;
    private int minLevel;
    private int maxLevel;
    
    public String getCode() {
        return code;
    }
    public void setOrder(int order) {
        this.order = order;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getKind() {
        return kind;
    }
    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }
    public void setKind(String kind) {
        this.kind = kind;
    }
    public String getDescription() {
        return description;
    }
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getOrder() {
        return order;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }
    public void setPointList(String pointList) {
        this.pointList = pointList;
    }
    public int getCount() {
        return count;
    }
    public void setWeight(int weight) {
        this.weight = weight;
    }
    /**
     * Another way to set pointList; it overwrites any value from setPointList.
     */
    public void setPointListText(String pointListText) {
        this.pointList = pointListText;
    }
    public String getAlias() {
        return alias;
    }
    public void setPlaceKey(int placeKey) {
        this.placeKey = placeKey;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getPointList() {
        return pointList;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public int getMinLevel() {
        return minLevel;
    }
    public int getMaxLevel() {
        return maxLevel;
    }
    public int getPriority() {
        return priority;
    }
    public int getWeight() {
        return weight;
    }
    public int getPlaceKey() {
        return placeKey;
    }
    public String getLatitude() {
        return latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    
    @Override
    public String toString() {
        // Prints only some of the fields.
        return "PlacePolig [placeKey=" + placeKey
                        + ", name=" + name
                        + ", kind=" + kind
                        + ", pointList=" + pointList
                        + ", latitude=" + latitude
                        + ", longitude=" + longitude + "]";
    }
}
