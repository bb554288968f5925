/*
 * Looks up this device's IPv4 address by walking its network interfaces.
 */
package com.dortezo.xinyu.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkIPAddress {

    /**
     * The first non-loopback IPv4 address of this device, or "127.0.0.1" when there is none.
     */
    public static String getHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first match in enumeration
                    // order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces falls through to the loopback fallback below.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
