// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A circle; the placeholder map draws nothing, so the values are not kept. */
public final class CircleOptions extends OverlayOptions {
    public CircleOptions center(LatLng center) { return this; }
    public CircleOptions radius(int radius) { return this; }
    public CircleOptions fillColor(int fillColor) { return this; }
    public CircleOptions stroke(Stroke stroke) { return this; }
}
