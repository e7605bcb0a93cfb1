/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia), which no registry serves: a found device.
 */
package com.brinovia.bean;

import java.io.Serializable;

public class BluetoothDeviceWrapper implements Serializable {

    public static final String SPP_MODE = "SPP";
    public static final String BLE_MODE = "BLE";

    private final String address;
    private String name;
    private String flag;
    private String model = SPP_MODE;

    public BluetoothDeviceWrapper(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
