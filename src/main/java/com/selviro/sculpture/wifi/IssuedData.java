/*
 * Builds outgoing command frames, one static method per device action. Each method picks a code
 * from CMD, packs any arguments into a payload and hands both to IssuedUtil.getSendByte, which
 * adds the header, length and checksum. Nothing here sends data or keeps state, so the returned
 * array can be passed straight to a sender such as WriteOrNotify.write. Multi-byte numbers are
 * packed high byte first.
 */
package com.selviro.sculpture.wifi;

import static com.selviro.sculpture.wifi.IssuedUtil.getSendByte;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.utils.BleUtils;

// 发送命令  16进制
public class IssuedData {
    private static String TAG = "IssuedData命令:";

    public static byte[] readDeviceInfo() {
        return getSendByte(CMD.READ_DEVICE_INFO, null);
    }

    public static byte[] openCrossLight() {
        return getSendByte(CMD.OPEN_CROSS_LIGHT, null);
    }

    public static byte[] offCrossLight() {
        return getSendByte(CMD.OFF_CROSS_LIGHT, null);
    }

    public static byte[] startZoneLocation(int left_x, int left_y, int right_x, int right_y) {
        // An empty payload gives the same six-byte frame as passing null, so the coordinates do
        // not reach the frame.
        return getSendByte(CMD.START_ZONE_LOCATION, new byte[]{});
    }

    public static byte[] startCenterLocation(int width, int height, int x, int y) {
        return getSendByte(CMD.START_CENTER_LOCATION, new byte[]{});
    }

    public static byte[] stopLocation() {
        return getSendByte(CMD.STOP_LOCATION, null);
    }

    public static byte[] stop() {
        return getSendByte(CMD.STOP, null);
    }

    public static byte[] pause() {
        return getSendByte(CMD.PAUSE, null);
    }

    public static byte[] goOn() {
        return getSendByte(CMD.GO_ON, null);
    }

    public static byte[] upgrade() {
        return getSendByte(CMD.UPGRADE, null);
    }

    public static byte[] depthPower(int power, int depth) {
        Log.e(TAG, "depthPower---功率: " + power + "" + depth);
        // The device takes depth inverted, so a depth of 30 goes out as 70.
        depth = 100 - depth;
        Log.e(TAG, "" + power + "" + depth);
        // Each cast keeps only the low eight bits, so the power and the inverted depth must lie in
        // 0 to 255; 256 would go out as 0.
        return getSendByte(CMD.DEPTH_POWER, new byte[]{(byte) power, (byte) depth});
    }

    public static byte[] machineParameter(int standbyPower, int precision) {
        return getSendByte(CMD.MACHINE_PARAMETER, new byte[]{(byte) standbyPower, (byte) precision});
    }

    public static byte[] initializationState() {
        return getSendByte(CMD.INITIALIZATION_STATE, null);
    }

    public static byte[] moveCmd(int dist_x, int dist_y) {
        // Casting to byte stores a negative distance in two's complement, so -1 goes out as 0xFF;
        // values outside -128 to 127 wrap.
        return getSendByte(CMD.MOVE_COM, new byte[]{(byte) dist_x, (byte) dist_y});
    }

    public static byte[] backOrigin() {
        return getSendByte(CMD.BACK_ORIGIN, null);
    }

    public static byte[] startSculptingOffline() {
        LogUtils.e(TAG + "开始脱机雕刻");
        return getSendByte(CMD.START_SCULPTING_OFFLINE, null);
    }

    public static byte[] flashRead(int device_header, int pkg_num, int pkg_size, int pkg_ver,
                                   int function, int color, int bright, int sculpture_speed, int pos_x, int pos_y,
                                   int pos_width, int pos_height, int draw_width, int draw_height, int header_size,
                                   int time, int data_crc, int header_crc) {
        LogUtils.e(TAG + "");
        byte[] bytes = new byte[]{};
        Log.e(TAG, "flashRead: " + BleUtils.toHexString(getSendByte(CMD.FLASH_READ, bytes)));
        return getSendByte(CMD.FLASH_READ, bytes);
    }

    public static byte[] writeData(int offset, byte[] bytes) {
        LogUtils.e(TAG + "");
        // The payload is a two-byte offset followed by the data, so the finished frame is
        // bytes.length + 8 long. For offset 1000 the prefix is 0x03, 0xE8, and the offset must be
        // 0 to 65535 to split cleanly.
        byte[] bytes_add = new byte[bytes.length + 2];

        bytes_add[0] = (byte) (offset / 256);
        bytes_add[1] = (byte) (offset % 256);
        System.arraycopy(bytes, 0, bytes_add, 2, bytes.length);
        return getSendByte(CMD.WRITE_DATA, bytes_add);
    }

    public static byte[] realTimeSculpture(int command, byte[] bytes) {
        byte[] bytes_add = new byte[3];
        // The command is split high byte first, so 300 becomes 1 and 44; the copied bytes start at
        // index 2, after these two bytes.
        bytes_add[0] = (byte) (command / 256);
        bytes_add[1] = (byte) (command % 256);
        Log.e(TAG, "realTimeSculpture: " + bytes_add[0]);
        System.arraycopy(bytes, 0, bytes_add, 2, bytes.length);
        return getSendByte(CMD.REAL_TIME_SCULPTURE, bytes_add);
    }

    public static byte[] iapFlash(int size) {
        // The size is packed as two big-endian bytes, 1000 giving 0x03 and 0xE8, and the third
        // payload byte stays zero.
        byte[] bytes = new byte[3];
        bytes[0] = (byte) (size / 256);
        bytes[1] = (byte) (size % 256);
        Log.e(TAG, "iapFlash: " + bytes[0]);
        return getSendByte(CMD.IAP_FLASH, bytes);
    }

    public static byte[] sendOAT(int offset, byte[] bytes) {
        // Same layout as writeData: a two-byte big-endian offset before the data, giving a frame
        // of bytes.length + 8.
        byte[] bytes_add = new byte[bytes.length + 2];
        bytes_add[0] = (byte) (offset / 256);
        bytes_add[1] = (byte) (offset % 256);
        Log.e(TAG, bytes_add[0] + "");
        System.arraycopy(bytes, 0, bytes_add, 2, bytes.length);
        return getSendByte(CMD.SEND_OTA, bytes_add);
    }

    public static byte[] restart() {
        Log.e(TAG, "restart: 重启");
        return getSendByte(CMD.OTA_RESTART, null);
    }

    /*开始脱机模拟雕刻*/
    public static byte[] simulationSculpture(byte[] bytes) {

        // The caller's bytes become the whole payload unchanged; null gives a bare six-byte frame.
        return getSendByte(CMD.START_SIMULATION_OFFLINE, bytes);
    }

    // 智能定位
    public static byte[] onSmart() {
        Log.e(TAG, "onSmart: 开启智能定位模式");
        return getSendByte(CMD.ON_SMART, null);
    }

    public static byte[] offSmart() {
        Log.e(TAG, "offSmart: 退出智能定位模式");
        return getSendByte(CMD.OFF_SMART, null);
    }

    // 开启激光
    public static byte[] onLaser() {
        return getSendByte(CMD.ON_LASER, null);
    }

    /*关闭激光*/
    public static byte[] offLaser() {
        return getSendByte(CMD.OFF_LASER, null);
    }
}
