/*
 * Location helpers: whether the system has a location provider on, a jump to the settings screen
 * to switch one on, and a comparison of two Baidu map points.
 */
package com.dortezo.xinyu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.mapapi.model.LatLng;

public class GpsUtil {

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager reads as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings.
     */
    public static void openGPS(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Two points match only when both are non-null and each coordinate differs by less than 1e-6
     * degrees, so two nulls give false.
     */
    public static boolean isLatlngEqual(LatLng a, LatLng b) {
        return a != null && b != null && Math.abs(a.latitude - b.latitude) < 1e-6
                && Math.abs(a.longitude - b.longitude) < 1e-6;
    }
}
