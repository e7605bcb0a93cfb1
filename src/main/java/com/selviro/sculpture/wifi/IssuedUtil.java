/*
 * Wraps a command byte and optional payload into a frame: 0xAB, the command, a two-byte big-endian
 * total frame length, the payload, then two trailer bytes. getSendByte fills the trailer with the
 * 16-bit sum of all earlier bytes, while getSendByteNoCRC leaves both trailer bytes zero.
 */
package com.selviro.sculpture.wifi;

// 获取 指令
public class IssuedUtil {

    public static byte[] getSendByte(byte cmd, byte[] bytes) { // 发送指令

        byte[] frame;
        if (bytes == null) {
            frame = new byte[6];
        } else {
            frame = new byte[6 + bytes.length];
        }
        frame[0] = (byte) 0xAB;
        frame[1] = cmd;
        // The length field counts the whole frame, including header and trailer, so a bare command
        // reads 0x0006.
        frame[2] = (byte)((frame.length & 0xFF00) >> 8);
        frame[3] = (byte)(frame.length & 0xFF);
        if (bytes != null) {
            System.arraycopy(bytes, 0, frame, 4, bytes.length);
        }
        //计算和校验
        long sum = 0;
        // Bytes are masked to 0 to 255 before adding, so 0xAB counts as 171. For readDeviceInfo,
        // 0xAB + 0x01 + 0x00 + 0x06 = 0xB2, giving a trailer of 0x00, 0xB2.
        for (int i = 0; i < frame.length-2;i++) {
            sum += (frame[i]& 0xFF);
        }
        frame[frame.length-2] = (byte)((sum & 0xFF00)>>8);//校验和高八位
        frame[frame.length-1] = (byte)(sum & 0xff);//校验和低八位
        return frame;
    }

    /**
     * Uses the same header and payload layout as getSendByte, but the two trailing bytes are left
     * zero.
     */
    public static byte[] getSendByteNoCRC(byte cmd, byte[] bytes) {

        byte[] frame;
        if (bytes == null) {
            frame = new byte[6];
        } else {
            frame = new byte[6 + bytes.length];
        }
        frame[0] = (byte) 0xAB;
        frame[1] = cmd;
        frame[2] = (byte) (frame.length / 256);
        frame[3] = (byte) (frame.length % 256);
        if (bytes != null) {
            System.arraycopy(bytes, 0, frame, 4, bytes.length);
        }

        //计算和校验
        byte sum = 0;
        for (int i = 0; i < frame.length - 2; i++) {
            sum += frame[i];
        }
        frame[frame.length - 2] = 0;
        frame[frame.length - 1] = 0;
        return frame;
    }

}
