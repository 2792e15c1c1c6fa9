// Stand-in for Baidu's search result place (not served here): a place found by Android's Geocoder.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public LatLng location;
    public String address;

    public String getAddress() {
        return address;
    }
}
