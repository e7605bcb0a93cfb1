/*
 * Supplies the fixed two-character string that getDeviceInfo returns.
 */
package com.selviro.sculpture.tcp;

public class ProtocolUtil {
    /**
     * 获取设备信息部分指令
     */
    public static String getDeviceInfo() {
        return ("AB");

    }

}
