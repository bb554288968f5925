package com.dortezo.xinyu.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Wi-Fi facts used by attendance sign-in and sent with requests.
 */
public class WifiConfig {

    private static final String NO_MAC = "02:00:00:00:00:00";
    private final WifiManager mWifiManager;

    public WifiConfig(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo info() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    /** MAC of the connected access point, or null when not connected or not visible. */
    public String getBSSID() {
        WifiInfo info = info();
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null || NO_MAC.equals(bssid) ? null : bssid;
    }

    /** This device's Wi-Fi MAC, or "" when the system hides it. */
    public String getMacAddress() {
        WifiInfo info = info();
        String mac = info == null ? null : info.getMacAddress();
        if (mac != null && !NO_MAC.equals(mac)) return mac;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] bytes = ni.getHardwareAddress();
                if (bytes == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
