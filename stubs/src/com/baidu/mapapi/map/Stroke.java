// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

/** An outline style; the placeholder map draws nothing, so it is not kept. */
public final class Stroke {
    public Stroke(int strokeWidth, int color) {
    }
}
