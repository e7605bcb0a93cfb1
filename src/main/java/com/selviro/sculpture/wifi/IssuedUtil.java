package com.selviro.sculpture.wifi;

// 获取 指令
public class IssuedUtil {

    public static byte[] getSendByte(byte cmd, byte[] bytes) { // 发送指令

        byte[] b;
        if (bytes == null) {
            b = new byte[6];
        } else {
            b = new byte[6 + bytes.length];
        }
        b[0] = (byte) 0xAB;
        b[1] = cmd;
        b[2] = (byte)((b.length & 0xFF00) >> 8);
        b[3] = (byte)(b.length & 0xFF);
        if (bytes != null) {
            System.arraycopy(bytes, 0, b, 4, bytes.length);
        }
        //计算和校验
        long CRC = 0;
        for (int i = 0; i < b.length-2;i++) {
            CRC += (b[i]& 0xFF);
        }
        b[b.length-2] = (byte)((CRC & 0xFF00)>>8);//校验和高八位
        b[b.length-1] = (byte)(CRC & 0xff);//校验和低八位
        return b;
    }

    public static byte[] getSendByteNoCRC(byte cmd, byte[] bytes) {

        byte[] b;
        if (bytes == null) {
            b = new byte[6];
        } else {
            b = new byte[6 + bytes.length];
        }
        b[0] = (byte) 0xAB;
        b[1] = cmd;
        b[2] = (byte) (b.length / 256);
        b[3] = (byte) (b.length % 256);
        if (bytes != null) {
            System.arraycopy(bytes, 0, b, 4, bytes.length);
        }

        //计算和校验
        byte CRC = 0;
        for (int i = 0; i < b.length - 2; i++) {
            CRC += b[i];
        }
        b[b.length - 2] = 0;
        b[b.length - 1] = 0;
        return b;
    }

}
