// Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search), written for this project.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() { return address; }
}
