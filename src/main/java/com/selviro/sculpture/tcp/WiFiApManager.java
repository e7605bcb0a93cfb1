package com.selviro.sculpture.tcp;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * This phone's address on its own Wi-Fi hotspot, where the engraver joins.
 */
public class WiFiApManager {

    public WiFiApManager(Context context) {
    }

    /**
     * The hotspot's IPv4 address, or null when no hotspot interface is up.
     */
    public InetAddress getIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName();
                if (nif.isUp() && (name.startsWith("ap") || name.startsWith("swlan") || name.startsWith("wlan"))) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            return address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getIpAddress: the address under which the hotspot serves its clients.
     */
    public InetAddress getApAddress() {
        return getIpAddress();
    }
}
