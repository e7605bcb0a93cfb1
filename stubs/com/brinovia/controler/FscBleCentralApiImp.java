/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the BLE central API over the loopback radio (Radio,
 * Link), as the SPP one: a scan probes the engravers' BLE sides named by the JVM system property
 * "sculpture.bleEngravers" (host:port[,...]) and reports each through blePeripheralFound; connect reports
 * blePeripheralConnected (no GATT objects: null), or nothing when no engraver answers; every packet (a whole
 * AB frame, or a single byte such as YMODEM's 'C', ACK or NAK) goes to packetReceived on the reader thread; a
 * connection the engraver closes gives blePeripheralDisonnected. One callbacks slot, never null.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FscBleCentralApiImp implements FscBleCentralApi {

    static final String ENGRAVERS = "sculpture.bleEngravers";
    private static final String TAG = "FscBleCentralApi";

    private static FscBleCentralApiImp instance;
    private volatile FscBleCentralCallbacks callbacks = new FscBleCentralCallbacksImp();
    private volatile Link link;
    private volatile BluetoothDevice device;
    private final Scan scan = new Scan();
    private final Object connecting = new Object();

    public static synchronized FscBleCentralApiImp getInstance() {
        if (instance == null) {
            instance = new FscBleCentralApiImp();
        }
        return instance;
    }

    public static FscBleCentralApiImp getInstance(Context context) {
        return getInstance();
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean isBtEnabled() {
        return true;
    }

    @Override
    public boolean checkBleHardwareAvailable() {
        return true;
    }

    @Override
    public void startScan(int timeout) {
        scan.start(ENGRAVERS, BluetoothDeviceWrapper.BLE_MODE, "ble-scan", () -> callbacks.startScan(),
                device -> callbacks.blePeripheralFound(device, -50, new byte[0]), () -> callbacks.stopScan());
    }

    @Override
    public void stopScan() {
        scan.stop(() -> callbacks.stopScan());
    }

    @Override
    public void connect(String address) {
        new Thread(() -> open(address), "ble-connect").start();
    }

    private void open(String address) {
        synchronized (connecting) {
            openLink(address);
        }
    }

    private void openLink(String address) {
        InetSocketAddress endpoint = Radio.endpoint(address);
        if (endpoint == null) {
            Log.e(TAG, "connect: no such device " + address);
            return;
        }
        Link old = link;
        link = null;
        if (old != null) {
            old.close();
        }
        Socket socket = new Socket();
        try {
            socket.connect(endpoint, 3000);
            socket.setTcpNoDelay(true);
        } catch (IOException e) {
            Log.e(TAG, "connect " + address + " (" + endpoint + ") failed: " + e);
            return;
        }
        BluetoothDevice connected = Radio.device(address);
        try {
            link = new Link(socket, true, new Link.Listener() {
                @Override
                public void packet(byte[] data) {
                    callbacks.packetReceived(null, connected, null, null,
                            new String(data, StandardCharsets.ISO_8859_1), Link.hex(data), data,
                            String.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void lost() {
                    Radio.onMain(() -> callbacks.blePeripheralDisonnected(null, connected));
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "connect " + address + ": " + e);
            return;
        }
        device = connected;
        Radio.onMain(() -> callbacks.blePeripheralConnected(null, connected));
    }

    /** Closes the link; no disconnect event follows. */
    @Override
    public void disconnect() {
        Link l = link;
        link = null;
        if (l != null) l.close();
    }

    @Override
    public boolean send(byte[] data) {
        Link l = link;
        if (l == null || !l.send(data)) {
            return false;
        }
        callbacks.sendPacketProgress(null, device, null, 100, data);
        return true;
    }

    public FscBleCentralCallbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public void setCallbacks(FscBleCentralCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
