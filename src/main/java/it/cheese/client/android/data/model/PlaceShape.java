/*
 * Holds one named map shape and turns its stored point list text into map coordinates.
 * setPointList keeps the text raw, and getPoints parses it afresh on every call, so no parsed list
 * is cached.
 */
package it.cheese.client.android.data.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PlaceShape {
    private String code;
    private int order;
    private String name;
    private String kind;
    private String page;  
    private String address;
    private String pointList;
    
    public String getCode() {
        return code;
    }
    public void setOrder(int order) {
        this.order = order;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public int getOrder() {
        return order;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setKind(String kind) {
        this.kind = kind;
    }
    public String getKind() {
        return kind;
    }
    public void setPage(String page) {
        this.page = page;
    }
    public String getPage() {
        return page;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getAddress() {
        return address;
    }
    public void setPointList(String pointList) {
        this.pointList = pointList;
    }
    public String getPointList() {
        return pointList;
    }

    /**
     * Returns null, not an empty list, when no point list has been set.
     */
    public List<LatLng> getPoints() {
        List<LatLng> result = null;

        if (pointList != null) {
            result = new ArrayList<LatLng>();
            
            // Points are separated by single spaces and each one is "lat,lng", so "45.1,7.6
            // 45.2,7.7" gives two points. A doubled or leading space makes an empty token whose
            // parse throws NumberFormatException, a token without a comma throws
            // ArrayIndexOutOfBoundsException, and neither is caught here.
            String[] raw = pointList.split(" ");
            for (int i = 0; i < raw.length; i++) {
                String[] pair = raw[i].split(",");
                result.add(new LatLng(Double.parseDouble(pair[0]), Double.parseDouble(pair[1])));
            }
        }

        return result;
    }
}
