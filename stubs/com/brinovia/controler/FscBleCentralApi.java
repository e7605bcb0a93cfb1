/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the BLE central API the app calls.
 */
package com.brinovia.controler;

public interface FscBleCentralApi {
    void initialize();

    boolean isBtEnabled();

    boolean checkBleHardwareAvailable();

    void startScan(int timeout);

    void stopScan();

    void connect(String address);

    void disconnect();

    boolean send(byte[] data);

    void setCallbacks(FscBleCentralCallbacks callbacks);
}
