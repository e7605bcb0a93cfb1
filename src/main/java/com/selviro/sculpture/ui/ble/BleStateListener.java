/*
 * Callback interface for connection, disconnection and DeviceInfo delivery events.
 */
package com.selviro.sculpture.ui.ble;

import com.selviro.sculpture.wifi.bean.DeviceInfo;

/**
 * 蓝牙相关状态返回
 */
public interface BleStateListener {
    void connect();

    void disconnect();

    void issueMsg(DeviceInfo info);
}
