/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): SPP events, no-op until overridden.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BluetoothDeviceWrapper;

public class FscSppCallbacksImp {
    public void startScan() {
    }

    public void stopScan() {
    }

    public void sppDeviceFound(BluetoothDeviceWrapper device, int rssi) {
    }

    public void sppConnected(BluetoothDevice device) {
    }

    public void sppDisconnected(BluetoothDevice device) {
    }

    public void packetReceived(byte[] data, String hex, String text) {
    }

    public void sendPacketProgress(BluetoothDevice device, int percent, byte[] data) {
    }
}
