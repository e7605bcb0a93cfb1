/*
 * Defines the one-byte command codes placed in the second byte of every frame built by IssuedUtil
 * and compared against the second byte of replies in WriteOrNotify. Codes 0x01 to 0x11 control
 * positioning, engraving, parameters and motion; 0x14 to 0x17 switch smart positioning and the
 * laser; 0x64 to 0x69 cover flash reads and writes, real-time data and firmware upgrade. The
 * declaration order is not numeric, so the 0x14 group comes after 0x69.
 */
package com.selviro.sculpture.wifi;

/**
 * Every code is below 0x80, so it equals the raw received byte without masking, and no two codes
 * share a value; a duplicate would make two commands indistinguishable on the wire.
 */
public class CMD {
    /**
     * 读取设备信息
     */
    public static final byte READ_DEVICE_INFO    = 0x01;

    /**
     * 开启十字光
     */
    public static final byte OPEN_CROSS_LIGHT    = 0x02;

    /**
     * 关闭十字光
     */
    public static final byte OFF_CROSS_LIGHT    = 0x03;

    /**
     * 开启区域定位
     */
    public static final byte START_ZONE_LOCATION    = 0x04;

    /**
     * 开启中心定位
     */
    public static final byte START_CENTER_LOCATION    = 0x05;

    /**
     * 停止开启区域定位或中心定位
     */
    public static final byte STOP_LOCATION   = 0x06;

    /**
     * 直接停止雕刻
     */
    public static final byte STOP   = 0x07;

    /**
     * 暂停
     */
    public static final byte PAUSE   = 0x08;

    /**
     * 开始雕刻之后的继续
     */
    public static final byte GO_ON   = 0x09;

    /**
     * 升级
     */
    public static final byte UPGRADE   = 0x0A;

    /**
     * 功率深度
     */
    public static final byte DEPTH_POWER   = 0x0B;

    /**
     * 设备参数
     */
    public static final byte MACHINE_PARAMETER    = 0x0C;

    /**
     * 初始化状态
     */
    public static final byte INITIALIZATION_STATE    = 0x0D;

    /**
     * 微调指令
     */
    public static final byte MOVE_COM    = 0x0E;

    /**
     * 回原点
     */
    public static final byte BACK_ORIGIN    = 0x0F;

    /**
     * 开始脱机雕刻
     */
    public static final byte START_SCULPTING_OFFLINE = 0x10;

    /**
     * 开始脱机模拟雕刻
     */
    public static final byte START_SIMULATION_OFFLINE = 0x11;

    /**
     * 读取flash数据
     */
    public static final byte FLASH_READ   = 0x64;       // 100
    /**
     * 写入数据到flash
     */
    public static final byte WRITE_DATA   = 0x65;
    /**
     * 实时雕刻
     */
    public static final byte REAL_TIME_SCULPTURE   = 0x66;       // 102

    /**
     * 开始iap升级
     */
    public static final byte IAP_FLASH   = 0x67;
    /**
     * 发送OTA升级文件到设备上
     */
    public static final byte SEND_OTA   = 0x68;
    /**
     * OTA升级完成后，重启MCU
     */
    public static final byte OTA_RESTART   = 0x69;  //105

    /**
     * 开启智能定位模式
     */
    public static final byte ON_SMART   = 0x14;
    /**
     * 关闭智能定位模式
     */
    public static final byte OFF_SMART   = 0x15;
    /**
     * 开启激光
     */
    public static final byte ON_LASER   = 0x16;
    /**
     * 关闭激光
     */
    public static final byte OFF_LASER   = 0x17;
}
