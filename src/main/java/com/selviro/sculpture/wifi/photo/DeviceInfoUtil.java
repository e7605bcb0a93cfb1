/*
 * Decodes a device status byte array into a new DeviceInfo and publishes it through a shared
 * static field. It then notifies each registered BleStateListener on the calling thread. After
 * that it copies any nonzero width, height and resolution into the App singleton. An array shorter
 * than 25 bytes is ignored, so the previous report stays published and no one is notified. Bytes 0
 * to 3 are not read.
 */
package com.selviro.sculpture.wifi.photo;

import android.util.Log;

import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.wifi.SculptureUtil;
import com.selviro.sculpture.wifi.bean.DeviceInfo;

public class DeviceInfoUtil {


    /**
     * Volatile, so other threads see the newest report. update builds a whole new object and only
     * then swaps it in, so it never edits a published report.
     */
    public static volatile DeviceInfo deviceInfo;

    public static void update(byte[] value) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // Bytes up to index 24 are read unconditionally. Index 25 is read only if present.
        if (value.length < 25) {
            return;
        }
        deviceInfo.hardwareVersion = value[4] & 0xff;//硬件版本
        // Big-endian pair: 0x01 0x2C gives 300. The same shift-and-add pattern is used for x, y
        // and packSerial.
        deviceInfo.safeVersion = ((value[5] & 0xff) << 8) + (value[6] & 0xff);//安全版本
        deviceInfo.deviceWidth = ((value[7] & 0xFF) * 256 + (value[8] & 0xFF));
        deviceInfo.deviceHeight = ((value[9] & 0xFF) * 256 + (value[10] & 0xFF));
        deviceInfo.x = ((value[11] & 0xff) << 8) + (value[12] & 0xff);
        deviceInfo.y = ((value[13] & 0xff) << 8) + (value[14] & 0xff);
        deviceInfo.cutProgess = value[15] & 0xff;
        deviceInfo.depth = value[16] & 0xff;
        deviceInfo.power = value[17] & 0xff;
        deviceInfo.standbyPower = value[18] & 0xff;
        deviceInfo.packSerial = ((value[19] & 0xff) << 8) + (value[20] & 0xff);

        // Byte 21 is split into eight one-bit flags, from bit 7 down to bit 0.
        deviceInfo.crossLight = (value[21] & 0x80) >> 7;
        deviceInfo.regionalPositioning = (value[21] & 0x40) >> 6;
        deviceInfo.simulationCut = (value[21] & 0x20) >> 5;
        deviceInfo.progressCut = (value[21] & 0x10) >> 4;
        deviceInfo.offlineCut = (value[21] & 0x08) >> 3;
        deviceInfo.realTimeCut = (value[21] & 0x04) >> 2;
        deviceInfo.cutStatus = (value[21] & 0x02) >> 1;
        deviceInfo.iap = (value[21] & 0x01);
        deviceInfo.iapClear = (value[22] & 0x80) >> 7;
        deviceInfo.accuracy = (value[22] & 0x18) >> 3;
        deviceInfo.initStatus = (value[22] & 0x07);


        Log.e("16进制转2进制-byte值", "update: " + (value[21] & 0xff));
        // The parse and re-print round trip yields the same unsigned value as text. charAt(0) to
        // charAt(7) need the string returned by intToBinary2 to have at least 8 characters, or a
        // StringIndexOutOfBoundsException is thrown.
        String flag = SculptureUtil.intToBinary2(Integer.toBinaryString(Integer.parseInt((value[21] & 0xff) + "", 10)));
        Log.e("16进制转2进制", "update: " + flag);
        deviceInfo.zt1 = Integer.parseInt(flag.charAt(0) + "");
        deviceInfo.zt2 = Integer.parseInt(flag.charAt(1) + "");
        deviceInfo.zt3 = Integer.parseInt(flag.charAt(2) + "");
        deviceInfo.zt4 = Integer.parseInt(flag.charAt(3) + "");
        deviceInfo.zt5 = Integer.parseInt(flag.charAt(4) + "");
        deviceInfo.zt6 = Integer.parseInt(flag.charAt(5) + "");
        deviceInfo.zt7 = Integer.parseInt(flag.charAt(6) + "");
        deviceInfo.zt8 = Integer.parseInt(flag.charAt(7) + "");


        Log.e("状态2位置", "update: " + (value[22] & 0xff));
        // The same digit split is applied to byte 22, with the same need for at least 8
        // characters.
        String machine = SculptureUtil.intToBinary2(Integer.toBinaryString(Integer.parseInt((value[22] & 0xff) + "", 10)));
        Log.e("状态2位置", "update: " + machine);
        deviceInfo.stats1 = Integer.parseInt(machine.charAt(0) + "");
        deviceInfo.stats2 = Integer.parseInt(machine.charAt(1) + "");
        deviceInfo.stats3 = Integer.parseInt(machine.charAt(2) + "");
        deviceInfo.stats4 = Integer.parseInt(machine.charAt(3) + "");
        deviceInfo.stats5 = Integer.parseInt(machine.charAt(4) + "");
        deviceInfo.stats6 = Integer.parseInt(machine.charAt(5) + "");
        deviceInfo.stats7 = Integer.parseInt(machine.charAt(6) + "");
        deviceInfo.stats8 = Integer.parseInt(machine.charAt(7) + "");


        deviceInfo.machineModel = (value[23] & 0xff);
        // These flags reuse bits 0 to 5 of the byte stored whole in machineModel.
        deviceInfo.isWeaklight = value[23] & 0x01;
        deviceInfo.isPrecision = (value[23] & 0x02) >> 1;
        deviceInfo.isSimulated = (value[23] & 0x04) >> 2;
        deviceInfo.isIntelligent = (value[23] & 0x08) >> 3;
        deviceInfo.isRoller = (value[23] & 0x10) >> 4;
        deviceInfo.is1064 = (value[23] & 0x20) >> 5;
        // the type byte sits past the minimum length checked above
        deviceInfo.deviceType = value.length > 25 ? (value[25] & 0xff) : 0;

        deviceInfo.distinguishability = (value[24] & 0xff);


        DeviceInfoUtil.deviceInfo = deviceInfo;
        Log.e("DeviceInfoUtil", deviceInfo.toString());

        // Listeners are called before the App width, height and ratio are updated below, so at
        // that moment App still holds the previous values.
        if (App.getInstance().mListeners != null) {
            for (BleStateListener listener : App.getInstance().mListeners) {
                listener.issueMsg(DeviceInfoUtil.deviceInfo);
            }
        }

        // A zero width or height leaves the previous App value in place.
        if (deviceInfo.deviceWidth != 0) {
            App.getInstance().setWidth(deviceInfo.deviceWidth);
            Log.e("初始化机器参数", "设备宽: " + App.getInstance().getWidth());
        }
        if (deviceInfo.deviceHeight != 0) {
            App.getInstance().setHeight(deviceInfo.deviceHeight);
            Log.e("初始化机器参数", "设备高: " + App.getInstance().getHeight());
        }

        if (deviceInfo.distinguishability != 0) {

            // The byte is read in tenths, so 25 becomes a ratio of 2.5.
            App.getInstance().setRatio(deviceInfo.distinguishability / 10.0);
            Log.e("初始化机器参数", "分辨率: " + App.getInstance().getRatio());

        }


    }
}
