// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this project.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

/**
 * The map behind the placeholder MapView: it keeps the map status, reports itself loaded and
 * reports status changes; overlays and my-location data are accepted and not drawn.
 */
public class BaiduMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus.Builder().build();
    private OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    public Projection getProjection() {
        return new Projection(view, status);
    }

    public void setMapStatus(MapStatusUpdate update) {
        final MapStatus next = update.applyTo(status);
        status = next;
        final OnMapStatusChangeListener l = statusListener;
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChangeStart(next);
                l.onMapStatusChange(next);
                l.onMapStatusChangeFinish(next);
            }
        });
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Moves at once with no animation, unlike the SDK's animateMapStatus, which animates the
        // change.
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    /**
     * Reports the map loaded on the next main-thread turn, unlike the SDK, which waits for the map
     * to finish loading.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
