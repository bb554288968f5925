// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** A marker; the placeholder map draws nothing, so the values are not kept. */
public final class MarkerOptions extends OverlayOptions {
    public MarkerOptions position(LatLng position) { return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions flat(boolean flat) { return this; }
    public MarkerOptions fixedScreenPosition(Point point) { return this; }
}
