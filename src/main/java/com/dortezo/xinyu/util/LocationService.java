/*
 * A lazily created singleton around one Baidu LocationClient whose options are set once in the
 * constructor; listeners are added to and removed from that shared client, and start either starts
 * it or asks a running client for a fresh fix.
 */
package com.dortezo.xinyu.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One shared Baidu LocationClient (high accuracy, bd09ll coordinates, with address).
 * Screens register their listener, start, and stop and unregister when done.
 */
public class LocationService {
    /**
     * Created on the first getInstance call; the contexts passed to later calls are ignored.
     */
    private static LocationService instance;
    private final LocationClient client;

    private LocationService(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to the
        // calling screen.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    /**
     * synchronized so two threads racing on the first call cannot build two clients.
     */
    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        // A client that is already started is asked for a new location instead of being started
        // again.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
