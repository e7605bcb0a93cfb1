/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the "radio" under its SPP and BLE APIs. A device in
 * range is an engraver stand-in listening on TCP; a JVM system property names them, host:port each,
 * comma-separated. Each gets a Bluetooth-like address made of its IPv4 address and port (six hex bytes), which
 * connect turns back into host:port. Events for the app's screens are posted to the main looper.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

final class Radio {

    private static final String TAG = "BrinoviaRadio";

    private Radio() {
    }

    /** The engravers the property names, as socket addresses; names that don't resolve to IPv4 are left out. */
    static List<InetSocketAddress> engravers(String property) {
        List<InetSocketAddress> list = new ArrayList<>();
        String value = System.getProperty(property, "");
        for (String item : value.split(",")) {
            item = item.trim();
            int colon = item.lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                InetAddress host = InetAddress.getByName(item.substring(0, colon));
                int port = Integer.parseInt(item.substring(colon + 1));
                if (host instanceof Inet4Address) {
                    list.add(new InetSocketAddress(host, port));
                } else {
                    Log.e(TAG, property + ": not an IPv4 address: " + item);
                }
            } catch (IOException | NumberFormatException e) {
                Log.e(TAG, property + ": cannot read " + item + ": " + e);
            }
        }
        return list;
    }

    /** 127.0.0.1:9100 gives 7F:00:00:01:23:8C. */
    static String address(InetSocketAddress endpoint) {
        byte[] ip = endpoint.getAddress().getAddress();
        int port = endpoint.getPort();
        return String.format("%02X:%02X:%02X:%02X:%02X:%02X", ip[0] & 0xff, ip[1] & 0xff, ip[2] & 0xff,
                ip[3] & 0xff, port >> 8, port & 0xff);
    }

    /** The host:port an address stands for, or null when it is not an address of this radio. */
    static InetSocketAddress endpoint(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        String[] parts = address.split(":");
        byte[] ip = new byte[4];
        for (int i = 0; i < 4; i++) {
            ip[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        int port = Integer.parseInt(parts[4], 16) << 8 | Integer.parseInt(parts[5], 16);
        try {
            return new InetSocketAddress(InetAddress.getByAddress(ip), port);
        } catch (IOException e) {
            return null;
        }
    }

    /** Whether an engraver answers at that address now (a connection opened and closed at once). */
    static boolean inRange(InetSocketAddress endpoint) {
        try (Socket socket = new Socket()) {
            socket.connect(endpoint, 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static String name(InetSocketAddress endpoint) {
        return "Engraver " + endpoint.getAddress().getHostAddress() + ":" + endpoint.getPort();
    }

    static BluetoothDevice device(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    static void onMain(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
