package com.selviro.sculpture.utils;

/**
 * Hex text of the frames exchanged with the device, for the log.
 */
public class BleUtils {

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xff));
        }
        return sb.toString().trim();
    }
}
