/*
 * Walks every network interface and each of its addresses, skips loopback ones and returns the
 * first address of the requested family, or an empty string when none matches or enumeration
 * fails.
 */
package com.ixlano.sisterforstudent.config.util;

import android.app.Activity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own address on its network interfaces, sent as "ipakses".
 */
public class GetIpAddress {

    private final Activity activity;

    public GetIpAddress(Activity activity) {
        this.activity = activity;
    }

    public String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 text always contains colons and IPv4 text never does, so a colon alone
                    // decides the family.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // A scoped address such as "fe80::1%wlan0" loses its zone suffix and comes
                        // back as "FE80::1".
                        return zone < 0 ? host.toUpperCase() : host.substring(0, zone).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
