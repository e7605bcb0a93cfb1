/*
 * Turns a bitmap into numbered data packets and feeds them to the engraver, pacing each step by
 * polling the device state in DeviceInfoUtil.deviceInfo. cut does the preparation on an AsyncTask:
 * it builds the packet list, waits for the device to clear, sends the job parameters, waits for
 * the ready state, and then resets the shared send state. After that, putSend sends one packet per
 * call and moves on only once the device's packSerial passes the serial of the last packet. After
 * the final packet it starts offline engraving. The static fields carry this state between cut and
 * putSend, so only one job can be in flight.
 */
package com.selviro.sculpture.wifi.photo;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.bean.SculptrueBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.utils.BleUtils;
import com.selviro.sculpture.utils.FileWriteUtils;
import com.selviro.sculpture.wifi.IssuedData;
import com.selviro.sculpture.wifi.SculptureUtil;
import com.selviro.sculpture.wifi.WriteOrNotify;
import com.selviro.sculpture.wifi.bean.BitmapBean;

import java.util.ArrayList;
import java.util.List;

public class PackCutUtil {


    /**
     * The task most recently started by cut, kept so that cancel can reach it.
     */
    public static AsyncTask task;
    /**
     * Gate for putSend: it is set true only once cut has reset the send state, and it is cleared
     * after offline engraving starts, so stray calls outside a job return at once.
     */
    static volatile boolean kaiguan = false;
    private static String TAG = PackCutUtil.class.getSimpleName() + "::";
    /**
     * Packets taken from the BitmapBean, sent in list order and indexed by i.
     */
    public static List<byte[]> bitmapByte;
    /**
     * Index of the packet being sent; after each acknowledgement it also serves as the progress
     * count passed to the listener.
     */
    static volatile int i;
    static boolean isSendFinish = false;
    /**
     * packSerial as it stood when the current packet was written; a larger device value means that
     * packet was taken.
     */
    static volatile int serial;
    static int reSendNumber;


    /**
     * Returns at once; all device traffic happens on the background task, and errors there are
     * only logged and written to file, never passed to cutCall.
     */
    public static void cut(Bitmap bitmapSrc, Bitmap bitmapFill, CutCall cutCall, int type, SculptrueBean sculptrueBean) {


        task = new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {

                try {
                    Log.e(TAG, "开始了1");
                    //点集合
                    List<Point> points = new ArrayList<>();


                    // Only vector jobs need the point list, and it is also stored in App; bitmap
                    // jobs pass an empty list on.
                    if (type == 2) {
                        points = BlackWhiteUtil.qu_dian(bitmapSrc);
                        App.getInstance().setList(points);
                    }

                    // A type other than 1 or 2 leaves this null, so the toString call below
                    // throws, the catch logs it, and nothing is sent.
                    BitmapBean bitmapBean = null;
                    //1位图，2矢量
                    if (type == 1) {
                        Log.e(TAG, "位图开始了2");
                        bitmapBean = BitMapUtil.getBytes(bitmapSrc, bitmapSrc, 4000, points);
                        Log.e(TAG, "矢量图开始了2.1");

                    } else if (type == 2) {
                        Log.e(TAG, "矢量图开始了2");
                        bitmapBean = BitMapUtil.getBytesSl(bitmapSrc, bitmapSrc, 4000, points);
                        Log.e(TAG, "矢量图开始了2.1");
                    }
                    LogUtils.e(TAG + bitmapBean.toString());
                    bitmapByte = bitmapBean.getmList();

                    //扫清完成：等待状态6、7、8均为0
                    boolean idle = false;
                    // Keeps re-sending initializationState every 200 ms until a device state
                    // exists and status fields 6, 7 and 8 all read 0.
                    while (!idle) {
                        if (DeviceInfoUtil.deviceInfo != null) {
                            if (DeviceInfoUtil.deviceInfo.stats6 == 0 && DeviceInfoUtil.deviceInfo.stats7 == 0 && DeviceInfoUtil.deviceInfo.stats8 == 0) {
                                idle = true;
                            } else {
                                WriteOrNotify.write(IssuedData.initializationState());
                                Thread.sleep(200);
                            }
                        } else {
                            WriteOrNotify.write(IssuedData.initializationState());
                            Thread.sleep(200);
                        }


                    }


                    //发送雕刻参数
                    Log.e(TAG, "rrrrrrrrrrrrr清除: " + sculptrueBean.w);
                    Log.e(TAG, "rrrrrrrrrrrrr清除: " + sculptrueBean.h);
                    Log.e(TAG, "rrrrrrrrrrrrr清除: " + sculptrueBean.x);
                    Log.e(TAG, "rrrrrrrrrrrrr清除: " + sculptrueBean.y);
                    if (type == 1) {

                        // Both centre fields are x plus half the size. For example, x 10, w 100, y
                        // 20, h 60 gives centre (60, 50). Bitmap jobs put w and h in the first
                        // size pair and zeros in the second, along with the bean's vector
                        // position.
                        WriteOrNotify.write(IssuedData.flashRead(bitmapBean.getShanqu(), 1, sculptrueBean.x + (sculptrueBean.w / 2), sculptrueBean.y + (sculptrueBean.h / 2), sculptrueBean.w,
                                sculptrueBean.h, 34, DeviceInfoUtil.deviceInfo.power, DeviceInfoUtil.deviceInfo.depth, sculptrueBean.x + (sculptrueBean.w / 2), sculptrueBean.y + (sculptrueBean.h / 2), 0, 0,
                                bitmapBean.getShiliangweizhi(), DeviceInfoUtil.deviceInfo.power, DeviceInfoUtil.deviceInfo.depth, bitmapBean.getShiliangCount(), getCount(sculptrueBean.count, sculptrueBean.off)));
                    } else if (type == 2) {

                        // Vector jobs swap the size layout: the first size pair is 0, 0 and w and
                        // h go in the second pair.
                        WriteOrNotify.write(IssuedData.flashRead(bitmapBean.getShanqu(), 1, sculptrueBean.x + (sculptrueBean.w / 2), sculptrueBean.y + (sculptrueBean.h / 2), 0,
                                0, 34, DeviceInfoUtil.deviceInfo.power, DeviceInfoUtil.deviceInfo.depth, sculptrueBean.x + (sculptrueBean.w / 2), sculptrueBean.y + (sculptrueBean.h / 2),
                                sculptrueBean.w, sculptrueBean.h, 34, DeviceInfoUtil.deviceInfo.power, DeviceInfoUtil.deviceInfo.depth, bitmapBean.getShiliangCount(), getCount(sculptrueBean.count, sculptrueBean.off)));
                    }

                    Log.e(TAG, "开始了3");


                    Log.e(TAG, "进入下一步");

                    //等待状态6和8值为0，7的值为1
                    boolean ready = false;
                    // Unlike the clearing wait, this one only polls every 100 ms and sends
                    // nothing, waiting until field 7 reads 1.
                    while (!ready) {
                        if (DeviceInfoUtil.deviceInfo != null) {
                            if (DeviceInfoUtil.deviceInfo.stats6 == 0 && DeviceInfoUtil.deviceInfo.stats7 == 1 && DeviceInfoUtil.deviceInfo.stats8 == 0) {
                                ready = true;
                            } else {
                                Thread.sleep(100);
                            }


                        } else {
                            Thread.sleep(100);
                        }


                    }


                    //开始发送数据
                    isSendFinish = false;
                    i = 0;
                    // Baseline for putSend; a packSerial above this value acknowledges the packet
                    // just sent.
                    serial = DeviceInfoUtil.deviceInfo.packSerial;
                    reSendNumber = 0;
                    Log.e(TAG, "开始了4");
                    // If kaiguan is still false, this call returns without sending. Packets then
                    // go out on later putSend calls made after kaiguan is set just below.
                    putSend();

                    Log.e(TAG, "开始了5");
                    kaiguan = true;


                } catch (Exception e) {


                    Log.e(TAG, "doInBackground报错了: " + e.getMessage());
                    FileWriteUtils.initWrite(e.getMessage());
                    e.printStackTrace();

                }

                return null;
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                super.onProgressUpdate(values);
            }
        };


        task.execute();

    }


    /**
     * Sends a single initializationState request with no wait.
     */
    public static void cut2() {
        WriteOrNotify.write(IssuedData.initializationState());
    }

    /**
     * cancel(true) interrupts the worker. A Thread.sleep in progress then throws, the catch in
     * doInBackground logs it, and the job stops.
     */
    public static void cancel() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    /**
     * Runs on the caller's thread and sends the compressed point path in one message instead of
     * packets.
     */
    public static void simulationSculpture(Bitmap bitmap, SculptrueBean sculptrueBean) {

        //点集合
        List<Point> points = BlackWhiteUtil.qu_dian(bitmap);


        List<Point> compressedPoints = BlackWhiteUtil.dian_ya_suo(points, sculptrueBean);


        List<Byte> pointBytes = new ArrayList<>();


        if (compressedPoints != null) {
            Log.e("", "getBytesSl: " + compressedPoints.size());
            for (int i = 0; i < compressedPoints.size(); i++) {
                Log.e("cccccccccc", "getBytesSl: " + Integer.toBinaryString(compressedPoints.get(i).x));
                // Each point takes four bytes, high byte then low byte of x and then of y; x 300
                // gives 1 and 44. Values are exact only from 0 to 65535.
                pointBytes.add((byte) (compressedPoints.get(i).x / 256));
                pointBytes.add((byte) (compressedPoints.get(i).x % 256));
                pointBytes.add((byte) (compressedPoints.get(i).y / 256));
                pointBytes.add((byte) (compressedPoints.get(i).y % 256));

            }
        }


        byte[] payload = new byte[pointBytes.size()];

        for (int i = 0; i < pointBytes.size(); i++) {
            payload[i] = pointBytes.get(i);
        }

        // A null compressed list still sends a message, with an empty payload.
        WriteOrNotify.write(IssuedData.simulationSculpture(payload));


    }

    /**
     * Joins the binary text of the flag (8 when off, else 0) in front of the binary text of count
     * and parses the whole as one number. The flag lands in the higher bits, and the split point
     * depends on the width intToBinary returns.
     */
    public static int getCount(int count, boolean off) {
        String flagBits = "";
        if (off) {
            flagBits = SculptureUtil.intToBinary(Integer.toBinaryString(8));
        } else {
            flagBits = SculptureUtil.intToBinary(Integer.toBinaryString(0));
        }

        Log.e(TAG, "getCounta1: " + flagBits);

        String countBits = SculptureUtil.intToBinary(Integer.toBinaryString(count));
        Log.e(TAG, "getCountcccc: " + flagBits + countBits);
        int result = Integer.parseInt(flagBits + countBits, 2);
        Log.e(TAG, "getCounta2: " + countBits + "---------" + result);

        return result;
    }

    public static void putSend() {
        Log.e(TAG, "putSend: 发数据");


        if (!kaiguan) {
            return;
        }
        // Packets move only while the device reports initStatus 2; in any other state this call
        // sends nothing.
        if (DeviceInfoUtil.deviceInfo.initStatus == 2) {
            // Acknowledgement case. With three packets and a starting serial of 5, the first call
            // sees 5 and writes packet 0 through the resend branch. A report of 6 then sends
            // packet 1, 7 sends packet 2, and 8 makes i reach 3 and ends the job.
            if (DeviceInfoUtil.deviceInfo.packSerial > serial) {
                reSendNumber = 0;
                i++;
                Log.e(TAG, "doInBackground包数: " + bitmapByte.size());
                // A scene leaving mid-job clears the listener; the job goes on without its progress.
                ScheduleListener listener = ScheduleListenerHelper.getInstance().getScheduleListener();
                if (listener != null)
                    listener.packageListener(bitmapByte.size(), i);

                if (i >= bitmapByte.size()) {
                    Log.e(TAG, "数据+++" + serial);
                    isSendFinish = true;
                } else {
                    serial = DeviceInfoUtil.deviceInfo.packSerial;
                    Log.e(TAG, "发送第" + i + "包数据" + serial + "---" + BleUtils.toHexString(IssuedData.writeData(serial, bitmapByte.get
                            (i))));
                    WriteOrNotify.write(IssuedData.writeData(serial, bitmapByte.get
                            (i)));
                }
            } else {

                // No acknowledgement yet, so the same packet is written again under the unchanged
                // serial.
                WriteOrNotify.write(IssuedData.writeData(serial, bitmapByte.get
                        (i)));
            }


        }
        if (isSendFinish) {
            //全部发送完成
            while (DeviceInfoUtil.deviceInfo.initStatus != 2) {
                Log.e(TAG, "开始脱机雕刻" + DeviceInfoUtil.deviceInfo.initStatus);
            }
            WriteOrNotify.write(IssuedData.startSculptingOffline());
            kaiguan = false;
            Log.e(TAG, "开始脱机雕刻");


            // setvState(true) runs only after the 2 s pause; an interrupt there skips it.
            try {
                Thread.sleep(2000);
                App.getInstance().setvState(true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    }


}
