/*
 * Runs a single-client TCP link. Each sending method hands a byte array to a short-lived WriteRead
 * thread, then polls every 10 ms until ReadThread publishes a reply or the step count runs out.
 * fw_kai starts two background threads: one blocks in accept and one broadcasts. Once a client is
 * accepted, lian_jie turns true, which ends the broadcast loop. Errors on accept, read or write go
 * through exceptionHanlder. Unless guan_bi has set isCloseException, it tears everything down and
 * calls fw_kai again after one second.
 */
package com.selviro.sculpture.tcp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.selviro.sculpture.utils.ByteTransformUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * The phone is a TCP server on port 12346 for one client at a time. It announces its address by
 * UDP broadcast to port 12345 until that client connects (the settings sculpture.announce.host and
 * sculpture.announce.port, JVM system properties, send it elsewhere). Replies to each send reach the caller
 * through fanhui, which ReadThread fills from another thread.
 */
public class ConnectUtils {

    public volatile ServerSocket fu_wu = null;// 建立服务端
    private volatile Socket ke_hu;// 建立客户端，用于于服务端连接
    private volatile BufferedInputStream bis;
    private volatile BufferedOutputStream bos;
    /**
     * readData reads at most 100 bytes per call into this buffer. A longer reply therefore arrives
     * as several pieces, each of which replaces fanhui in turn.
     */
    public volatile byte[] data_r = new byte[100];// 接收数据的缓冲区
    /**
     * The send methods replace this with the caller's array itself, not a copy. The caller should
     * not change that array until WriteRead has written it.
     */
    public volatile byte[] data_w = new byte[2000];// 发送数据的缓冲区
    /**
     * Each send method clears this first and then polls for ReadThread to set it. A null here
     * means nothing has arrived since the latest send cleared it.
     */
    public volatile byte[] fanhui = null;//客户端返回的数据
    public byte[] fanhui2 = null;//客户端返回的数据
    public int fan_hui_ma = 0;//客户端返回数据的长度
    /**
     * ReadThread resets this to 0 on every reply.
     */
    public int xin_tiao = 0;//心跳
    public volatile boolean lian_jie = false;//是否连接了客户端
    /**
     * WriteRead sets this while it writes. A second WriteRead that finds it set does not write its
     * data.
     */
    public boolean mang = false;//正在收发数据
    /**
     * kaishi sets this true and waits only while it stays true, so another thread setting it false
     * ends that wait early.
     */
    public volatile boolean isStart;//是否是开机
    /**
     * guan_bi and releseSoket set this to stop the broadcast loop, and fw_kai clears it so a new
     * loop can run.
     */
    private boolean isCancelSendBroadcast = false;// 是否停止发送广播

    /**
     * Sends bb and waits for any reply. The loop sleeps 10 ms per step and gives up once i exceeds
     * count, so a count of 300 waits about 3 s (301 sleeps). It returns false at once when no
     * client is connected, and true for a reply of any length.
     */
    public boolean xie2(byte[] bb, int count) {//向客户端发送数据
        fanhui = null;
        if (!lian_jie) {
            return false;
        }
        data_w = bb;
        new WriteRead().start();
        int i = 0;
        while (fanhui == null) {
            if (i++ > count) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return fanhui != null;
    }

    /**
     * Uses the same send-and-poll as xie2, but returns the reply bytes themselves. It returns null
     * when no client is connected or nothing arrives within about count × 10 ms.
     */
    public byte[] ban_ben(byte[] bb, int count) {//向客户端发送数据
        fanhui = null;
        if (!lian_jie) {
            return null;
        }
        data_w = bb;
        new WriteRead().start();
        int i = 0;
        while (fanhui == null) {
            if (i++ > count) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return fanhui;

    }

    /**
     * Sends bb and waits until a reply of at least four bytes arrives; shorter replies do not end
     * the wait. Returns true only when the first four bytes are -1, -1, -1, -2. A timeout, no
     * client, or a shorter final reply gives false.
     */
    public boolean kaishi(byte[] bb, int count) {//向客户端发送数据
        isStart = true;
        fanhui = null;
        if (!lian_jie) {
            return false;
        }
        data_w = bb;
        new WriteRead().start();
        int i = 0;
        while (isStart) {
            if (i++ > count) {
                isStart = false;
                break;
            }
            if (fanhui != null && fanhui.length >= 4) {
                isStart = false;
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (fanhui == null) {
            return false;
        }
        return fanhui.length >= 4 && fanhui[0] == -1 && fanhui[1] == -1 && fanhui[2] == -1 && fanhui[3] == -2;
    }

    /**
     * Uses the same wait as xie2, but succeeds only when the reply is exactly one byte equal to 9.
     * A longer reply or any other byte gives false.
     */
    public boolean xie_shuju(byte[] bb, int count) {//向客户端发送数据
        fanhui = null;
        if (!lian_jie) {
            return false;
        }
        data_w = bb;
        new WriteRead().start();
        int i = 0;
        while (fanhui == null) {
            if (i++ > count) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (fanhui == null) {
            return false;
        }
        return fanhui.length == 1 && fanhui[0] == 9;
    }

    /**
     * 服务端向客户端通信
     *
     */
    private class WriteRead extends Thread {// 写入数据，正忙时等待后放弃
        /**
         * One thread runs per send. With no client it does nothing, and a socket reporting not
         * connected is released through releseSoket. If mang is already set, this thread only
         * sleeps 50 ms and ends, and data_w is not written by it.
         */
        public void run() {
            if (ke_hu == null) {
                return;
            }

            if (!ke_hu.isConnected()) {
                releseSoket();
                return;
            }

            if (!mang) {
                mang = true;
                // bos and ke_hu are rechecked after claiming mang, because a close on another
                // thread can clear them. mang is released on this path so later sends are not
                // blocked.
                if (bos == null || ke_hu == null) {
                    mang = false;
                    return;
                }
                writeData();
                mang = false;
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pause in milliseconds between broadcast rounds in sendSingle.
     */
    private static long sleepTime = 3000;

    WiFiApManager wifiApManager;
    Context context;
    InetAddress serverAddressHot;
    InetAddress serverAddress;
    /**
     * The broadcast thread binds this to local port 12345 and recreates it after any socket error.
     */
    DatagramSocket udp;

    /**
     * The cancel flag must be cleared before the threads start; otherwise a broadcast loop started
     * after guan_bi or releseSoket would exit at once. Both threads run in the background, so this
     * returns immediately.
     */
    public void fw_kai() {//打开服务器
        if (isCancelSendBroadcast) {
            isCancelSendBroadcast = false;
        }
        openClient();
        sendSingle();
    }

    /**
     * Starts the server straight away, so constructing this object begins listening and
     * broadcasting.
     */
    public ConnectUtils(Context context) {// 新建socket连接用于接收客户端的连接
        this.context = context;
        fw_kai();
    }

    /**
     * The reader for the current client, replaced on each accept.
     */
    ReadThread readThread;

    /**
     * Accepts one client per call. Clearing isCloseException first re-arms the restart in
     * exceptionHanlder. A ServerSocket is created only when fu_wu is null, so after guan_bi has
     * nulled it, port 12346 is bound anew. Any failure here goes to exceptionHanlder.
     */
    public void openClient() {
        new Thread(new Runnable() {
            @Override
            public void run() {// 检测客户端的链接
                try {
                    isCloseException=false;
                    if (fu_wu == null) {
                        fu_wu = new ServerSocket(12346);
                    }
                    Log.e("server", "服务端IP:" + fu_wu.getInetAddress());
                    Log.e("server", "等待连接");
                    ke_hu = fu_wu.accept();
                    Log.e("ip", "客户端ip:" + ke_hu.getInetAddress().getHostAddress());
                    // Setting this also ends the broadcast loop in sendSingle. Until bos is
                    // assigned just below, a WriteRead finds it null and writes nothing.
                    lian_jie = true;
                    bis = new BufferedInputStream(ke_hu.getInputStream());
                    bos = new BufferedOutputStream(ke_hu.getOutputStream());
                    if (readThread != null) {
                        readThread = null;
                    }
                    readThread = new ReadThread();
                    readThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("LLL", "异常=" + e.getMessage());
                    exceptionHanlder();
                }
            }
        }).start();
    }

    /**
     * 读取客户端发来的数据
     */
    private class ReadThread extends Thread {
        /**
         * The one-byte peek blocks until the client sends; -1 there means the client closed its
         * side, which restarts the server as a read error does. guan_bi and releseSoket end a
         * pending peek by closing the socket.
         */
        public void run() {
            while (true) {
                // The loop ends once lian_jie is cleared by guan_bi or releseSoket.
                if (!lian_jie) {
                    break;
                }

                if (ke_hu != null && !ke_hu.isConnected()) {
                    releseSoket();
                    break;
                }
                if (bis == null || ke_hu == null) {
                    break;
                }
                try {
                    // mark(1) with reset turns the one-byte read into a peek, so that byte stays
                    // buffered for readData.
                    bis.mark(1);
                    if (bis.read() < 0) {
                        exceptionHanlder();
                        break;
                    }
                    bis.reset();
                    // After the peek at least one byte is buffered, so readData returns one byte
                    // or more here.
                    if (bis.available() > 0) {
                        int len = readData();
                        // A failed read has been handled by readData and stores no reply.
                        if (len < 0) {
                            break;
                        }
                        // Each reply replaces both fanhui and fanhui2. fan_hui_ma changes only for
                        // replies of four bytes or more; otherwise it keeps the previous length.
                        // fanhui is set only once it is filled, so a sender never sees it half copied.
                        byte[] reply = new byte[len];
                        fanhui2 = new byte[len];
                        for (int i = 0; i < len; i++) {
                            reply[i] = data_r[i];
                            fanhui2[i] = data_r[i];
                        }
                        fanhui = reply;
                        if (fanhui2.length >= 4) {
                            fan_hui_ma = len;
                        }
                        xin_tiao = 0;
                    }
                } catch (IOException e) {
                    // An IOException from the peek goes through exceptionHanlder. The loop then
                    // rechecks lian_jie on its next pass.
                    e.printStackTrace();
                    Log.e("LLL", "异常信息=" + e.getMessage());
                    exceptionHanlder();
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Starts true, so exceptionHanlder does nothing until openClient clears it. guan_bi sets it
     * again before closing any socket.
     */
    public volatile boolean isCloseException=true;
    /**
     * Restarts only while isCloseException is false. guan_bi sets it true first, so failures after
     * that point are ignored until openClient clears the flag. This includes the SocketException
     * that a pending accept throws when fu_wu is closed. The one-second pause runs on the failing
     * thread.
     */
    private void exceptionHanlder() {//客户端连接异常判断，非主动关闭时重启服务器
        if (!isCloseException) {
            guan_bi();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("LLL", "handler=" + e.getMessage());
                e.printStackTrace();
            }
            fw_kai();
        }
    }

    /**
     * Order matters. lian_jie and the cancel flag go first so the reader, writers and broadcast
     * loop stop. isCloseException is set before any socket closes so the resulting errors do not
     * restart the server. fu_wu closes last, which ends a pending accept.
     */
    public void guan_bi() {//关闭服务器
        lian_jie = false;
        isCancelSendBroadcast = true;
        isCloseException=true;
        if (bos != null) {
            try {
                bos.close();
                bos = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bis != null) {
            try {
                bis.close();
                bis = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }

        if (udp != null) {
            udp.close();
            udp = null;
        }

        if (ke_hu != null) {
            try {
                ke_hu.close();
                ke_hu = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fu_wu != null) {
            try {
                fu_wu.close();
                fu_wu = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("server", "关闭资源");
    }

    /**
     * 通过广播发送服务器IP和端口号
     */
    public void sendSingle() {//udp广播
        // Each pass rebuilds the target addresses, so a switch between hotspot and Wi-Fi takes
        // effect on the next round, every sleepTime ms. The loop stops once a client connects or
        // the cancel flag is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!lian_jie && !isCancelSendBroadcast) {
                    try {
                        if (udp == null)
                            udp = new DatagramSocket(12345);
                        // setBroadcast is required before sending to a broadcast address such as
                        // 255.255.255.255.
                        udp.setBroadcast(true);
                        serverAddress = InetAddress.getByName(System.getProperty("sculpture.announce.host", "255.255.255.255"));
                        // This is computed on every pass, but used only when isWifiApEnabled is
                        // true.
                        serverAddressHot = WifiUtils.getBroadCastAddress(qu_HotIp(), context);

                        DatagramPacket packet = null;
                        // In hotspot mode the packet goes to the subnet broadcast address of
                        // qu_HotIp. Otherwise it goes to serverAddress, and only when Wi-Fi
                        // reports an address other than 0.0.0.0.
                        if (WifiUtils.isWifiApEnabled(context)) {
                            Log.e("ip", "hotAddress:" + serverAddressHot.getHostAddress());
                            // Both branches send the same text and differ only in the IP. It is a
                            // fixed prefix, the IP in quotes, a comma, 12346 and CRLF, framed by
                            // setData.
                            String ip = "IPjiakuo\"" + qu_HotIp() + "\",12346\r\n";
                            byte[] data = ip.getBytes();
                            Log.e("ip", "服务器ip:" + qu_HotIp());
                            byte[] data2 = setData(data);
                            Log.e("LGS", "data2=" + Arrays.toString(data2));
                            packet = new DatagramPacket(data2, data2.length, serverAddressHot, Integer.getInteger("sculpture.announce.port", 12345));
                        } else {
                            Log.e("ip", "serverAddress:" + serverAddress.getHostAddress());
                            Log.e("ip", "服务器ip:" + getWifiIp(context));
                            if (!getWifiIp(context).equals("0.0.0.0")) {
                                String ip = "IPjiakuo" + "\"" + getWifiIp(context) + "\"" + "," + "12346" + "\r\n";
                                byte[] data = ip.getBytes();
                                byte[] senddata = setData(data);
                                Log.e("LGS", "data1=" + ip);
                                Log.e("LGS", "sssssss=" + ByteTransformUtil.bytesToHex(senddata));
                                packet = new DatagramPacket(senddata, senddata.length, serverAddress, Integer.getInteger("sculpture.announce.port", 12345));
                            }

                        }
                        if (udp == null)
                            continue;
                        if (fu_wu == null) {
                            openClient();
                        }
                        if (packet != null)
                            udp.send(packet);
                    } catch (SocketException e) {
                        // Any socket error closes udp so the next pass binds a fresh
                        // DatagramSocket; the loop itself keeps running.
                        e.printStackTrace();
                        if (udp != null) {
                            udp.close();
                            udp = null;
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        if (udp != null) {
                            udp.close();
                            udp = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (udp != null) {
                            udp.close();
                            udp = null;
                        }
                    }
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 添加数据头：0x02 加两字节总长度
     */
    private byte[] setData(byte[] senddata) {
        // The length counts the three header bytes and is stored big-endian. For example, a
        // 30-byte payload gives 0x02, 0, 33. Only the low 16 bits are kept, so totals above 65535
        // wrap.
        byte[] datas = new byte[senddata.length + 3];

        datas[0] = 0x02;
        datas[1] = (byte) (datas.length >> 8);
        datas[2] = (byte) (datas.length);

        for (int i = 0; i < senddata.length; i++) {
            datas[3 + i] = senddata[i];

        }
        return datas;

    }

    /**
     * 获取热点IP地址
     */
    private InetAddress getApIp() {
        // Creates the WiFiApManager on first use, shared with qu_HotIp, and returns what its
        // getApAddress reports.
        if (wifiApManager == null)
            wifiApManager = new WiFiApManager(context);

        return wifiApManager.getApAddress();
    }

    /**
     * Drops only the current client and its streams; fu_wu stays open. Nothing here starts a new
     * accept or broadcast, the cancel flag is set, and isCloseException is left unchanged.
     */
    private void releseSoket() {
        lian_jie = false;
        isCancelSendBroadcast = true;

        try {
            if (readThread != null) {
                readThread.interrupt();
                readThread = null;
            }

            if (bos != null) {
                bos.close();
                bos = null;
            }

            if (bis != null) {
                bis.close();
                bis = null;
            }

            if (ke_hu != null) {
                ke_hu.close();
                ke_hu = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入数据
     */
    private void writeData() {
        try {
            // Writes only while a client is connected. A write error goes through
            // exceptionHanlder. bos is read once, as a close can set it null meanwhile.
            BufferedOutputStream out = bos;
            if (lian_jie && out != null) {
                out.write(data_w);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            exceptionHanlder();
        }
    }

    /**
     * 读取数据
     */
    private synchronized int readData() {
        // Fills data_r from index 0 and returns the byte count. It returns -1 at end of stream, or
        // after an error that has already been passed to exceptionHanlder. The method is
        // synchronized on this object.
        try {
            return bis.read(data_r);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("LLL", "异常信息=" + e.getMessage());
            exceptionHanlder();
            return -1;
        }
    }


    /**
     * 需要权限:ACCESS_WIFI_STATE
     * 获取WIFI状态下IP地址
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 获取32位整型IP地址
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    String qu_HotIp() {
        if (wifiApManager == null)
            wifiApManager = new WiFiApManager(context);
        // Falls back to the sculpture.announce.host setting, else a fixed address, when the hotspot
        // manager reports none.
        if (wifiApManager.getIpAddress() == null) return System.getProperty("sculpture.announce.host", "192.168.43.1");
        return wifiApManager.getIpAddress().getHostAddress();
    }

    /**
     * Reads the low byte first, so 0x0101A8C0 gives 192.168.1.1. The & 0xFF masks drop the sign
     * bits from the arithmetic shift, so negative ints still give octets from 0 to 255.
     */
    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

}
