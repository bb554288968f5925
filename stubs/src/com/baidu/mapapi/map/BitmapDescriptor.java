// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

/** A marker image; the placeholder map draws nothing. */
public final class BitmapDescriptor {
    public void recycle() {
    }
}
