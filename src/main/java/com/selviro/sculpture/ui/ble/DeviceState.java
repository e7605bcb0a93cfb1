/*
 * Connection states of the device, plus a helper that turns a state into display text. Only
 * CONNECT gives the connected text; every other state, including CONNECTING and UNKNOW, gives the
 * disconnect text.
 */
package com.selviro.sculpture.ui.ble;

import android.content.Context;

import com.selviro.sculpture.R;

public enum DeviceState {
    CONNECTING,
    CONNECT, //连上
    DISCONNECT,  //断开
    DISCONNECTING,
    UNKNOW;

    /**
     * A null deviceState throws NullPointerException at the switch.
     */
    public static String getDeviceState(Context context, DeviceState deviceState) {
        String text = null;
        switch (deviceState) {
            case CONNECT:
                text = context.getString(R.string.connected_text);
                break;
            case DISCONNECT:
                text = context.getString(R.string.disconnect_text);
                break;
            default:
                text = context.getString(R.string.disconnect_text);
        }
        return text;
    }
}
