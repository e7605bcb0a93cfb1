/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): BLE central events.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.brinovia.bean.BluetoothDeviceWrapper;

import java.util.ArrayList;

public interface FscBleCentralCallbacks {
    void startScan();

    void stopScan();

    void blePeripheralFound(BluetoothDeviceWrapper device, int rssi, byte[] record);

    void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device);

    void blePeripheralDisonnected(BluetoothGatt gatt, BluetoothDevice device);

    void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> services);

    void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                                  BluetoothGattCharacteristic characteristic);

    void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service,
                        BluetoothGattCharacteristic characteristic, String strValue, String hexString,
                        byte[] rawValue, String timestamp);

    void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                            int percent, byte[] data);

    void otaProgressUpdate(int progress, int status);
}
