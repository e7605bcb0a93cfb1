/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): CRC-16/XMODEM (polynomial 0x1021, start 0),
 * the check of YMODEM blocks, whose receiver asks with 'C'.
 */
package com.brinovia.util;

public class Crc16Calculator {
    public int calculate(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }
}
