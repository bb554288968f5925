// Stand-in for the Baidu Location SDK (com.baidu.location), written for this project.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers, on the main thread, one result per start() or requestLocation(): the location in the
 * system property "xinyu.location" ("lat,lng[,address[,city[,adCode]]]"), or a "no fix" result
 * (TypeServerError, lat/lng 4.9E-324, empty strings) when it is unset or unreadable.
 */
public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    /**
     * The option is ignored in this stub, unlike the Baidu SDK, which applies it. Settings such as
     * a scan interval therefore have no effect, and each start() or requestLocation() yields just
     * one result.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void requestLocation() {
        if (started) handler.post(deliver);
    }

    private static BDLocation currentLocation() {
        String value = System.getProperty("xinyu.location");
        if (value != null) {
            String[] parts = value.split(",", 5);
            try {
                if (parts.length >= 2) {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), part(parts, 2), part(parts, 3), part(parts, 4));
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, "", "", "");
    }

    private static String part(String[] parts, int i) {
        return parts.length > i ? parts[i].trim() : "";
    }
}
