/*
 * Reports whether the device has a connected active network; the no-argument form uses the
 * application instance.
 */
package com.dalsato.mvp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsato.mvp.presenter.BaseApplication;

/**
 * Connectivity checks.
 */
public class NetworkUtils {

    /** True when the device has a connected network. */
    public static boolean isNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetwork(BaseApplication.getApplication());
    }
}
