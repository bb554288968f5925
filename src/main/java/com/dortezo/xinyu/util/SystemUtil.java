/*
 * Reads device facts from Build and Settings: brand, model, Android release, ANDROID_ID, and
 * whether the device is an Honor phone.
 */
package com.dortezo.xinyu.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.provider.Settings;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device's ANDROID_ID, "" when unavailable.
     */
    @SuppressLint("HardwareIds")
    public static String getPersonID(Application application) {
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean hasHonorPhone() {
        // Checks both brand and manufacturer case-insensitively, so either one naming HONOR is
        // enough.
        return "HONOR".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
