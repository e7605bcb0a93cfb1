/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): the SPP API. No radio yet: scans find nothing
 * and nothing connects.
 */
package com.brinovia.controler;

import android.content.Context;

public class FscSppApiImp implements FscSppApi {

    private static FscSppApiImp instance;
    private FscSppCallbacksImp callbacks = new FscSppCallbacksImp();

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
        return false;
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
    public void disconnect() {
    }

    @Override
    public boolean send(byte[] data) {
        return false;
    }

    @Override
    public void setCallbacks(FscSppCallbacksImp callbacks) {
        this.callbacks = callbacks;
    }
}
