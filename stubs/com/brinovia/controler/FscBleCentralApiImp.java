/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the BLE central API. No radio yet: scans find
 * nothing and nothing connects.
 */
package com.brinovia.controler;

import android.content.Context;

public class FscBleCentralApiImp implements FscBleCentralApi {

    private static FscBleCentralApiImp instance;
    private FscBleCentralCallbacks callbacks = new FscBleCentralCallbacksImp();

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
        callbacks.startScan();
    }

    @Override
    public void stopScan() {
        callbacks.stopScan();
    }

    @Override
    public void connect(String address) {
    }

    @Override
    public boolean send(byte[] data) {
        return false;
    }

    public FscBleCentralCallbacks getCallbacks() {
        return callbacks;
    }

    @Override
    public void setCallbacks(FscBleCentralCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
