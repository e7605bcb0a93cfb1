/*
 * Links the frame builders to the serial link. write logs a frame in hex and passes it to the
 * app-wide SPP sender, returning that sender's result. notify takes bytes received from the
 * device, logs them to a file with the screen width, and passes device-info replies to
 * DeviceInfoUtil.
 */
package com.selviro.sculpture.wifi;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.utils.BleUtils;
import com.selviro.sculpture.utils.FileWriteUtils;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

public class WriteOrNotify {

    public static boolean write(byte[] bytes) {
        LogUtils.e(BleUtils.toHexString(bytes));
        boolean sent = App.getInstance().getFscSppApi().send(bytes);
        LogUtils.e("WriteOrNotify-write::::" + BleUtils.toHexString(bytes));
        return sent;
    }
    public static void notify(byte[] value) {
        // A reply needs at least two bytes to carry a command byte at index 1, so shorter or null
        // input writes an empty line and stops.
        if (value == null || value.length < 2) {
            Log.e("WriteOrNotify", "");
            FileWriteUtils.initWrite("");
            return;
        }
        LogUtils.e("" + BleUtils.toHexString(value));
        FileWriteUtils.initWrite(BleUtils.toHexString(value));
        FileWriteUtils.initWrite("" + ScreenUtil.getScreenWidth(App.getInstance()));
        // The command echoed at index 1 selects the handler; only READ_DEVICE_INFO replies are
        // processed further.
        if (value[1] == CMD.READ_DEVICE_INFO) {
            DeviceInfoUtil.update(value);
        }

    }
}
