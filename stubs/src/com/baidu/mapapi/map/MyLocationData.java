// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

/** The user's position on the map; the placeholder map draws nothing, so it is not kept. */
public class MyLocationData {
    public static class Builder {
        public Builder latitude(double latitude) { return this; }
        public Builder longitude(double longitude) { return this; }
        public Builder accuracy(float accuracy) { return this; }
        public Builder direction(float direction) { return this; }
        public MyLocationData build() { return new MyLocationData(); }
    }
}
