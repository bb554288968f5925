// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
    public ReverseGeoCodeOption newVersion(int newVersion) { return this; }
    public ReverseGeoCodeOption radius(int radius) { return this; }
}
