/*
 * Holds one map polygon record: identifiers (place key, code, alias, page code, exhibitor id),
 * display data (name, kind, order, count), a latitude and longitude kept as strings, a point list
 * kept as one string, and two integer corners of a box. The accessors only store and return
 * values; nothing here parses the point list or checks that the corners are ordered.
 */
package it.cheese.client.android.data.model;

/**
 * A map polygon with display data; the corner coordinates and the other
 * numbers stay 0 until set.
 */
public class PlacePolygon {
    private int placeKey;
    private String code;
    private String name;
    private String kind;
    private int order;
    private int topRightY;
    /**
     * Coordinates are kept as strings and returned unparsed, so a caller that needs numbers must
     * parse them and handle null.
     */
    private String latitude;  
    private String longitude;
    private int topRightX;
    private String alias;
    private String pageCode;
    /**
     * Stays 0 until setCount is called.
     */
    private int count;
    /**
     * Raw point list text. setPointList and setPointListText both write this one field, so
     * whichever runs last wins.
     */
    private String pointList;
    private String exhibitorId;
    /**
     * Together with topRightX and topRightY these bound a box; nothing here checks that the
     * bottom-left corner lies below and to the left of the top-right one.
     */
    private int bottomLeftX;
    private int bottomLeftY;
    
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
    public void setBottomLeftX(int bottomLeftX) {
        this.bottomLeftX = bottomLeftX;
    }
    public void setKind(String kind) {
        this.kind = kind;
    }
    public String getPageCode() {
        return pageCode;
    }
    public void setBottomLeftY(int bottomLeftY) {
        this.bottomLeftY = bottomLeftY;
    }
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
    public int getOrder() {
        return order;
    }
    public void setTopRightX(int topRightX) {
        this.topRightX = topRightX;
    }
    public void setPointList(String pointList) {
        this.pointList = pointList;
    }
    public int getCount() {
        return count;
    }
    public void setTopRightY(int topRightY) {
        this.topRightY = topRightY;
    }
    /**
     * Writes the same pointList field as setPointList.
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
    public void setExhibitorId(String exhibitorId) {
        this.exhibitorId = exhibitorId;
    }
    public String getPointList() {
        return pointList;
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public String getExhibitorId() {
        return exhibitorId;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public int getBottomLeftX() {
        return bottomLeftX;
    }
    public int getBottomLeftY() {
        return bottomLeftY;
    }
    public int getTopRightX() {
        return topRightX;
    }
    public int getTopRightY() {
        return topRightY;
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
        // Prints only the place key, name, kind, point list and coordinates; the code, order,
        // corners and other ids are left out.
        return "PlacePolig [placeKey=" + placeKey
                        + ", name=" + name
                        + ", kind=" + kind
                        + ", pointList=" + pointList
                        + ", latitude=" + latitude
                        + ", longitude=" + longitude + "]";
    }
}
