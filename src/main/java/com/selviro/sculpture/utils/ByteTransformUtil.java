/*
 * Turns byte arrays into hex text: packed lower-case digits, or upper-case pairs separated by
 * spaces through BleUtils.
 */
package com.selviro.sculpture.utils;

/**
 * Text forms of byte arrays, for the log.
 */
public class ByteTransformUtil {

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps negative bytes at two digits, e.g. -1 gives "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String bytes2String(byte[] bytes) {
        return BleUtils.toHexString(bytes);
    }
}
