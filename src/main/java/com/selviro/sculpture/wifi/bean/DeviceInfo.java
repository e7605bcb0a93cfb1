/*
 * Holds one decoded device status report. DeviceInfoUtil.update fills a fresh instance from a byte
 * array and then replaces its shared copy with it. The numeric fields are unsigned values of 0 to
 * 65535 read from byte pairs. The flag fields are single bits of 0 or 1 taken from status bytes 21
 * to 23. The zt and stats groups hold the same bytes 21 and 22 again as eight separate digits
 * each.
 */
package com.selviro.sculpture.wifi.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    /**
     * Bytes 7 and 8, high byte first, so 0x01 0x2C gives 300.
     */
    public int deviceWidth;
    public int deviceHeight;
    public int cutProgess;
    /**
     * Bytes 16 to 18 are each read as an unsigned single byte, from 0 to 255.
     */
    public int depth;
    public int power;
    public int standbyPower;
    public int packSerial;
    public int regionalPositioning;//区域定位
    public int progressCut;
    public int cutStatus;
    public int iap;
    /**
     * Bits 4 and 3 of byte 22, so the range is 0 to 3.
     */
    public int accuracy;
    /**
     * The three low bits of byte 22, so the range is 0 to 7.
     */
    public int initStatus;
    public int distinguishability;//分辨率
    /**
     * Holds the whole of byte 23, while the flags below are taken from bits 0 to 5 of that same
     * byte.
     */
    public int machineModel;//机器型号
    public int isIntelligent;
    public int isWeaklight;
    public int isPrecision;
    public int isSimulated;
    public int isThereserved3;
    public int isThereserved4;
    public int iapClear;
    public int crossLight;
    public int offlineCut;
    public int realTimeCut;
    public int simulationCut;
    public int isRoller;
    public int is1064;
    public int hardwareVersion;//硬件版本
    public int safeVersion;//安全版本
    public int x;
    public int y;
    /**
     * Byte 25 when the report is longer than 25 bytes, otherwise 0.
     */
    public int deviceType;
    public int stats1;
    public int stats2;
    public int stats3;
    public int stats4;
    public int stats5;
    public int stats6;
    public int stats7;
    public int stats8;
    /**
     * zt1 to zt8 are the digits of byte 21 in string order, and stats1 to stats8 below are the
     * digits of byte 22.
     */
    public int zt1;
    public int zt2;
    public int zt3;
    public int zt4;
    public int zt5;
    public int zt6;
    public int zt7;
    public int zt8;


    @Override
    public String toString() {
        return "DeviceInfo{" +
                ", deviceWidth=" + deviceWidth +
                ", deviceHeight=" + deviceHeight +
                ", cutProgess=" + cutProgess +
                ", depth=" + depth +
                ", power=" + power +
                ", standbyPower=" + standbyPower +
                ", packSerial=" + packSerial +
                ", regionalPositioning=" + regionalPositioning +
                ", progressCut=" + progressCut +
                ", cutStatus=" + cutStatus +
                ", iap=" + iap +
                ", accuracy=" + accuracy +
                ", initStatus=" + initStatus +
                ", machineModel=" + machineModel +
                ", distinguishability=" + distinguishability +
                ", isWeaklight=" + isWeaklight +
                ", isPrecision=" + isPrecision +
                ", isSimulated=" + isSimulated +
                ", isIntelligent=" + isIntelligent +
                '}';
    }
}
