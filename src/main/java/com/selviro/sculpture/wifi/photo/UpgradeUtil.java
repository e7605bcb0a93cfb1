/*
 * Uploads a firmware image to the device over the same write channel, stepping through its upgrade
 * handshake by polling DeviceInfoUtil.deviceInfo. The background task first sends the upgrade
 * command until iap reads 1, then resets the state, then issues the clear command and waits out
 * the clearing. It then splits the image into 1024-byte chunks, sends each one, and moves to the
 * next only when packSerial rises, before ending with a restart command. cancel interrupts the
 * task, which stops it at its next sleep without a restart.
 */
package com.selviro.sculpture.wifi.photo;

import android.os.AsyncTask;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.helper.OtaListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.utils.BleUtils;
import com.selviro.sculpture.wifi.IssuedData;
import com.selviro.sculpture.wifi.WriteOrNotify;

import java.util.ArrayList;
import java.util.List;

public class UpgradeUtil {


    public static AsyncTask task;


    private static String TAG = UpgradeUtil.class.getSimpleName() + "::";

    /**
     * Returns at once; the caller sees progress only through the OTA listener, and errors are just
     * logged.
     */
    public static void cut(byte[] data) {


        task = new AsyncTask() {


            @Override
            protected Object doInBackground(Object[] objects) {


                try {
                    LogUtils.e(TAG + "总数据" + data.length);
                    // With no device state yet, the task ends before sending anything.
                    if (DeviceInfoUtil.deviceInfo == null) {
                        return null;
                    }

                    //发送升级命令
                    while (DeviceInfoUtil.deviceInfo.iap != 1) {
                        LogUtils.e(TAG + "发送升级命令");
                        WriteOrNotify.write(IssuedData.upgrade());
                        Thread.sleep(200);
                    }

                    //发送初始化状态，直到状态为0
                    while (DeviceInfoUtil.deviceInfo.initStatus != 0) {
                        LogUtils.e(TAG + "初始化状态");
                        WriteOrNotify.write(IssuedData.initializationState());
                        Thread.sleep(200);
                    }

                    //发送清除命令
                    while (DeviceInfoUtil.deviceInfo.initStatus == 0) {
                        LogUtils.e(TAG + "发送IAP清除命令");
                        WriteOrNotify.write(IssuedData.iapFlash(0x73));
                        Thread.sleep(100);
                    }
                    //等待清除
                    while (DeviceInfoUtil.deviceInfo.initStatus == 1) {
                        LogUtils.e(TAG + "等待清除");
                        Thread.sleep(100);
                    }
                    // Baseline serial; a higher packSerial later means the last chunk was
                    // accepted.
                    int serial = DeviceInfoUtil.deviceInfo.packSerial;

                    //将数据截取到list内
                    List<byte[]> chunks = new ArrayList<>();
                    // Full chunks are 1024 bytes and the tail is cut to fit: 2500 bytes give 1024,
                    // 1024 and 452. An empty image gives no chunks, so the loop below ends on its
                    // first pass in state 2 and only the restart is sent.
                    for (int offset = 0; offset < data.length; offset += 1024) {
                        byte[] chunk = new byte[1024];
                        if (data.length >= offset + 1024) {
                            System.arraycopy(data, offset, chunk, 0, 1024);
                        } else {

                            chunk = new byte[data.length - offset];
                            System.arraycopy(data, offset, chunk, 0, data.length - offset);
                        }
                        chunks.add(chunk);
                    }


                    LogUtils.e(TAG + "bytes.size" + chunks.size());
                    LogUtils.e(TAG + "开始发送升级包" + serial);
                    int i = 0;


                    //发送数据
                    boolean allSent = false;
                    while (!allSent) {
                        //进入写数据模式
                        if (DeviceInfoUtil.deviceInfo.initStatus == 2) {
                            Log.e(TAG, "DeviceInfoUtil.deviceInfo.packSerial" + DeviceInfoUtil.deviceInfo.packSerial + "serial" + serial + "initStatus" + DeviceInfoUtil.deviceInfo.initStatus + "i::" + i);
                            // i moves on only when packSerial rises, so a chunk with no
                            // acknowledgement is written again on the next pass, once a second.
                            if (DeviceInfoUtil.deviceInfo.packSerial > serial) {
                                i++;
                                // With no progress listener the upgrade goes on without showing it.
                                ScheduleListener listener = OtaListenerHelper.getInstance().getScheduleListener();
                                if (listener != null) {
                                    listener.packageListener(chunks.size(), i);
                                }

                            }
                            Log.e(TAG, "doInBackground包数: " + chunks.size());
                            if (i >= chunks.size()) {
                                Log.e(TAG, "数据+++" + serial);
                                allSent = true;
                            } else {
                                // Each chunk is tagged with the device's current packSerial, which
                                // becomes the new baseline.
                                serial = DeviceInfoUtil.deviceInfo.packSerial;
                                Log.e(TAG, "发送第" + i + "包数据" + serial + "---" + BleUtils.toHexString(IssuedData.sendOAT(serial, chunks.get(i))));
                                WriteOrNotify.write(IssuedData.sendOAT(serial, chunks.get(i)));
                            }

                            Thread.sleep(1000);
                        } else {

                            Thread.sleep(100);
                        }

                    }


                    //重启
                    WriteOrNotify.write(IssuedData.restart());


                } catch (Exception e) {

                    Log.e(TAG, "doInBackground报错了: " + e.getMessage());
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
     * Interrupting the worker makes its pending Thread.sleep throw, and the catch above ends the
     * upload.
     */
    public static void cancel() {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
