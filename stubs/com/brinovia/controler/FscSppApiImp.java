/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the SPP (Bluetooth serial) API over the loopback radio
 * (Radio, Link). A scan probes the engravers named by the JVM system property "sculpture.engravers"
 * (host:port[,host:port...]) and reports each one that answers through sppDeviceFound, then ends. connect opens
 * the socket and reports sppConnected, or nothing when no engraver answers. The reader thread hands every whole
 * frame to packetReceived; a connection the engraver closes gives sppDisconnected, disconnect() gives no event.
 * One callbacks slot: setCallbacks replaces it. Scan and connection events come on the main looper.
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

public class FscSppApiImp implements FscSppApi {

    static final String ENGRAVERS = "sculpture.engravers";
    private static final String TAG = "FscSppApi";

    private static FscSppApiImp instance;
    private volatile FscSppCallbacksImp callbacks = new FscSppCallbacksImp();
    private volatile Link link;
    private volatile BluetoothDevice device;
    private final Scan scan = new Scan();
    private final Object connecting = new Object();

    public static synchronized FscSppApi getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppApiImp();
        }
        return instance;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean isBtEnabled() {
        return true;
    }

    @Override
    public boolean isConnected() {
        Link l = link;
        return l != null && l.isOpen();
    }

    @Override
    public void startScan(int timeout) {
        scan.start(ENGRAVERS, BluetoothDeviceWrapper.SPP_MODE, "spp-scan", () -> callbacks.startScan(),
                device -> callbacks.sppDeviceFound(device, -50), () -> callbacks.stopScan());
    }

    @Override
    public void stopScan() {
        scan.stop(() -> callbacks.stopScan());
    }

    @Override
    public void connect(String address) {
        BluetoothDevice current = device;
        if (isConnected() && current != null && current.getAddress().equals(address)) {
            Radio.onMain(() -> callbacks.sppConnected(current));
            return;
        }
        new Thread(() -> open(address), "spp-connect").start();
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
        disconnect();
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
            link = new Link(socket, false, new Link.Listener() {
                @Override
                public void packet(byte[] data) {
                    callbacks.packetReceived(data, Link.hex(data), new String(data, StandardCharsets.ISO_8859_1));
                }

                @Override
                public void lost() {
                    Radio.onMain(() -> callbacks.sppDisconnected(connected));
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "connect " + address + ": " + e);
            return;
        }
        device = connected;
        Radio.onMain(() -> callbacks.sppConnected(connected));
    }

    @Override
    public void disconnect() {
        Link l = link;
        link = null;
        if (l != null) {
            l.close();
        }
    }

    @Override
    public boolean send(byte[] data) {
        Link l = link;
        if (l == null || !l.send(data)) {
            return false;
        }
        callbacks.sendPacketProgress(device, 100, data);
        return true;
    }

    @Override
    public void setCallbacks(FscSppCallbacksImp callbacks) {
        this.callbacks = callbacks;
    }
}
