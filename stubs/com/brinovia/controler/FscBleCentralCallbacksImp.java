/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): BLE central events, no-op until overridden.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.util.ArrayList;

public class FscBleCentralCallbacksImp implements FscBleCentralCallbacks {
    @Override
    public void startScan() {
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void blePeripheralFound(BluetoothDeviceWrapper device, int rssi, byte[] record) {
    }

    @Override
    public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    @Override
    public void blePeripheralDisonnected(BluetoothGatt gatt, BluetoothDevice device) {
    }

    @Override
    public void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services) {
    }

    @Override
    public void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                         BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                               BluetoothGattCharacteristic characteristic, String strValue, String hexString,
                               byte[] rawValue, String timestamp) {
    }

    @Override
    public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                                   int percent, byte[] data) {
    }

    @Override
    public void otaProgressUpdate(int progress, int status) {
    }
}
