/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): hex text of the first bytes of a buffer.
 */
package com.brinovia.util;

public class FileUtil {
    public static String bytesToHex(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length && i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }
}
