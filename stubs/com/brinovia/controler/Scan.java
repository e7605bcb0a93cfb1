/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): one API's scan over the loopback radio. It probes the
 * engravers a JVM system property names, off the main thread, reports each that answers, then ends; a new
 * scan or a stop ends the one before. Its events come on the main looper.
 */
package com.brinovia.controler;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.net.InetSocketAddress;
import java.util.function.Consumer;

final class Scan {

    private volatile int id;
    private boolean scanning;

    synchronized void start(String property, String mode, String thread, Runnable started,
                            Consumer<BluetoothDeviceWrapper> found, Runnable stopped) {
        final int mine = ++id;
        scanning = true;
        Radio.onMain(started);
        new Thread(() -> {
            for (InetSocketAddress endpoint : Radio.engravers(property)) {
                if (id != mine) {
                    return;
                }
                if (Radio.inRange(endpoint)) {
                    BluetoothDeviceWrapper device = new BluetoothDeviceWrapper(Radio.address(endpoint));
                    device.setName(Radio.name(endpoint));
                    device.setModel(mode);
                    Radio.onMain(() -> found.accept(device));
                }
            }
            synchronized (this) {
                if (id == mine) {
                    stop(stopped);
                }
            }
        }, thread).start();
    }

    synchronized void stop(Runnable stopped) {
        id++;
        if (scanning) {
            scanning = false;
            Radio.onMain(stopped);
        }
    }
}
