/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the Bluetooth serial (SPP) API the app calls.
 */
package com.brinovia.controler;

public interface FscSppApi {
    void initialize();

    boolean isBtEnabled();

    boolean isConnected();

    void startScan(int timeout);

    void stopScan();

    void connect(String address);

    void disconnect();

    boolean send(byte[] data);

    void setCallbacks(FscSppCallbacksImp callbacks);
}
