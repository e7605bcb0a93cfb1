/*
 * Drives one Bluetooth device from a small test screen, over BLE or classic SPP as the wrapper
 * passed in the intent says. init reads the device from the intent, registers callbacks for that
 * mode and then connects, so the callbacks and the BLE API field exist before any link event
 * arrives. Button clicks build command packets and send them through the API of the current mode.
 * Progress callbacks from either API feed one routine that counts sent packets and bytes, folds
 * them into a CRC and tracks percentages. Much of this state is static, so it is shared across
 * instances and readable from other classes, and onDestroy hands the link back or closes it.
 */
package com.selviro.sculpture.ui.ble.view;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.controler.FscBleCentralApi;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.FscBleCentralCallbacksImp;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.controler.FscSppCallbacksImp;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.ui.ble.contract.ThroughputContract;
import com.selviro.sculpture.ui.ble.presenter.ThroughputPresenter;
import com.selviro.sculpture.utils.ByteTransformUtil;
import com.selviro.sculpture.wifi.IssuedData;
import com.selviro.sculpture.wifi.WriteOrNotify;
import com.selviro.sculpture.wifi.photo.PackCutUtil;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

public class ThroughputActivity extends BaseActivity<ThroughputPresenter> implements ThroughputContract.View {

    private Activity activity;
    private FscBleCentralApi fscBleCentralApi = null;
    /**
     * Both timers are cancelled in onDestroy, and a cancelled Timer takes no new tasks, so they
     * serve one activity lifetime only.
     */
    private Timer timerSend = new Timer();
    private Timer timerUI = new Timer();
    /**
     * Static and replaced in each init, which runs on the main thread, so it posts to the main
     * looper and the latest instance's handler is the one in use.
     */
    public static Handler handler;
    private TimerTask timerSendTask;
    private TimerTask timerUITask;
    private BluetoothDeviceWrapper deviceDetail;
    /**
     * The default is overwritten in init from the device wrapper; sendPackge treats any value
     * other than BLE_MODE as SPP.
     */
    public String currentMode = BluetoothDeviceWrapper.SPP_MODE;
    /**
     * Holds each distinct progress percentage once, in order of first report; it is cleared on a
     * null packet or 1.5 s after 100 is reported.
     */
    public static Stack<Integer> percentageStack = new Stack<>();
    private boolean PAUSE_STATUE = false;
    private boolean FIRST_ENTER = true;
    public static ArrayList<BluetoothGattService> serviceList;
    @BindView(R.id.et_x)
    EditText et_x;
    @BindView(R.id.et_y)
    EditText et_y;
    /**
     * Set from characteristicForService; when several characteristics are reported, the last one
     * wins.
     */
    public static BluetoothGattCharacteristic currentWriteCharacteristic;
    String mac;
    public static int sendPercentage;
    /**
     * Running totals for sent data; this class only adds to them and never resets them, so they
     * accumulate across instances.
     */
    public static long sendByte;
    public static long sendPackge;
    public static long receiveByte;
    public static long receivePackge;
    /**
     * Fed every counted packet in order, so its value is the CRC-32 of all those packets joined
     * end to end.
     */
    public static CRC32 sendCRC = new CRC32();
    public static CRC32 receiveCRC = new CRC32();
    private String openPath = "";
    public static StringBuffer receiveBuffer = new StringBuffer();
    public static StringBuffer receiveBufferHex = new StringBuffer();


    @Override
    protected ThroughputPresenter createPresenter() {
        return new ThroughputPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_throughput;
    }

    /**
     * The wrapper goes under the key "device", the same key init reads it back with.
     */
    public static void actionStart(Context context, BluetoothDeviceWrapper device) {
        Intent intent = new Intent(context, ThroughputActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void init() {

        activity = this;

        handler = new Handler();
        // A missing extra gives null here and the next line throws, so the screen has to be opened
        // through actionStart.
        deviceDetail = (BluetoothDeviceWrapper) getIntent().getSerializableExtra("device");
        currentMode = deviceDetail.getModel();
        mac = deviceDetail.getAddress();
        // Callbacks are registered before connecting so no connect event is missed; in BLE mode
        // this also sets fscBleCentralApi, which connectDevice needs.
        setCallBacks();
        connectDevice();
    }


    /**
     * Connects by MAC through the API of the current mode; a mode that is neither BLE nor SPP
     * starts no connection.
     */
    private void connectDevice() {
        Log.e(TAG, "connectDevice: 开始连接"  );
        if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            fscBleCentralApi.connect(mac);
        } else if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
            App.getInstance().getFscSppApi().connect(mac);
        }
    }


    @OnClick({R.id.szg,R.id.yidong,R.id.yuandian,R.id.start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.szg:
                // Goes through WriteOrNotify rather than sendPackge, so this command does not
                // depend on currentMode.
                WriteOrNotify.write(IssuedData.depthPower(100,30));
                break;
            case R.id.yidong:
                // A field that is empty or not an integer sends no move.
                byte[] yidong;
                try {
                    yidong = IssuedData.moveCmd(Integer.parseInt(et_x.getText().toString()),Integer.parseInt(et_y.getText().toString()));
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.qr_neimsg));
                    break;
                }
                // sendPackge() reads the packet from currentPackge, so it must be stored there
                // first.
                currentPackge = yidong;
                sendPackge();
                break;
            case R.id.yuandian:
                currentPackge = IssuedData.backOrigin();
                sendPackge();
                break;
            case R.id.start:
                //获取图片数据
                PackCutUtil.cancel();
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.test);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                Bitmap binaryzationBitmap = BlackWhiteUtil.getBinaryzationBitmap(bitmap);
                PackCutUtil.cut(binaryzationBitmap,null,null,1,null);
                break;

        }
    }

    byte[] currentPackge;
    byte[] fileByte;
    /**
     * Called from the send-progress callbacks with the percent done and the packet just sent.
     * Example: reports of 10, 10 and 50 leave the stack as [10, 50]; a report of 100 pushes 100
     * and schedules a clear 1500 ms later. A null packet counts nothing and clears the stack at
     * once, so counters change only for non-null data.
     */
    private void uiHandlerSendDataProgress(final int percentage, byte[] data) {
        //调试信息进度条处理
        if(!percentageStack.contains(percentage)){
            percentageStack.push(percentage);
        }
        if (percentage == 100){
            // The delayed clear runs on the static handler and empties whatever the stack holds at
            // that time, including percentages pushed during the wait.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    percentageStack.clear();
                }
            },1500);
        }
        if (data != null){
            sendPackge ++;
            sendByte += data.length;
            sendCRC.update(data);
        } else {
            percentageStack.clear();
        }
    }

    public void setCallBacks() {
        // Only the API matching currentMode is set up; any other mode leaves both unset. In SPP
        // mode the singleton is installed into App and its callbacks are replaced, and they stay
        // replaced until onDestroy restores or resets them.
        if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
            App.getInstance().setFscSppApi(FscSppApiImp.getInstance(App.getInstance()));
            App.getInstance().getFscSppApi().setCallbacks(new FscSppCallbacksImp() {
                @Override
                public void packetReceived(byte[] arrayPacketsReceived, String hexPacketsReceived, String stringPacketsReceived) {
                }

                @Override
                public void sendPacketProgress(BluetoothDevice device, int progress, byte[] packages) {
                    String packagesStr = null;
                    if (packages != null) {
                        try {
                            packagesStr = new String(packages, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Skips packets that are exactly 20 bytes and whose text starts with AUTH;
                    // every other packet is counted. A null packet leaves the text null, passes
                    // the first test and reaches the routine, which then clears the stack.
                    // Example: a 20-byte packet reading AUTH... is skipped, while a 21-byte one is
                    // counted.
                    if (packagesStr == null || packages.length != 20 || !packagesStr.substring(0, 4).equals("AUTH")) {
                        uiHandlerSendDataProgress(progress, packages);
                    }
                }

                @Override
                public void sppDisconnected(BluetoothDevice bluetoothDevice) {
                    Log.e(TAG, "sppDisconnected: 断开链接"  );

                }

                @Override
                public void sppConnected(BluetoothDevice bluetoothDevice) {
                    uiHandlerDeviceConnected();

                }
            });
        } else if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            ThroughputActivity.this.fscBleCentralApi = FscBleCentralApiImp.getInstance(activity);
            ThroughputActivity.this.fscBleCentralApi.setCallbacks(new FscBleCentralCallbacksImp() {

                @Override
                public void blePeripheralDisonnected(BluetoothGatt gatt, BluetoothDevice device) {
                }

                @Override
                public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, int progress, byte[] dataSent) {
                    Log.e(TAG, "sendPacketProgress: "+progress);
                    String packagesStr = null;
                    if (dataSent != null) {
                        try {
                            packagesStr = new String(dataSent, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same rule as the SPP callback, so both modes count the same packets.
                    if (packagesStr == null || dataSent.length != 20 || !packagesStr.substring(0, 4).equals("AUTH")) {
                        uiHandlerSendDataProgress(progress, dataSent);
                    }
                }

                @Override
                public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String serviceUuid, String characteristicUuid, byte[] packetsReceived, String stringPacketsReceived) {
                    Log.e(TAG, "packetReceived: "+serviceUuid );
                }

                @Override
                public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
                    uiHandlerDeviceConnected();
                }


                @Override
                public void characteristicForService(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService gattService, BluetoothGattCharacteristic gattCharacteristic) {
                    currentWriteCharacteristic = gattCharacteristic;
                }

                @Override
                public void servicesFound(BluetoothGatt gatt, BluetoothDevice device, ArrayList<BluetoothGattService> gattServiceList) {
                    serviceList = gattServiceList;
                }
            });
        }

    }


    /**
     * Called from either connect callback, which need not run on the main thread; the work is
     * moved to the UI thread and then delayed 1000 ms on the static handler.
     */
    private void uiHandlerDeviceConnected() {
        Log.e(TAG, "uiHandlerDeviceConnected: 连接成功"  );
        ThroughputActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timers stop, and the APIs let go of this screen: a link App has its device on gets
        // App's callbacks back, a link this screen opened closes.
        timerSend.cancel();
        timerUI.cancel();
        if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode) && App.getInstance().getmDevice() != null) {
            App.getInstance().setCallBacks();
        } else if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
            App.getInstance().getFscSppApi().disconnect();
            App.getInstance().getFscSppApi().setCallbacks(new FscSppCallbacksImp());
        } else if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            fscBleCentralApi.disconnect();
            fscBleCentralApi.setCallbacks(new FscBleCentralCallbacksImp());
        }
    }

    /**
     * Sends whatever currentPackge last held; in BLE mode fscBleCentralApi must already be set,
     * which setCallBacks does only for BLE. The SPP path logs the bytes before sending.
     */
    public void sendPackge() {
        if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            fscBleCentralApi.send(currentPackge);
        } else {
            Log.e(TAG, "sendPackge: 发数据：" + ByteTransformUtil.bytes2String(currentPackge));
            App.getInstance().getFscSppApi().send(currentPackge);
        }
    }

    /**
     * Same routing as sendPackge(), but the packet comes in as an argument and currentPackge is
     * left unchanged.
     */
    public void sendPackge(byte[] data) {
        if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            fscBleCentralApi.send(data);
        } else {
            Log.e(TAG, "sendPackge: 发数据：" + ByteTransformUtil.bytes2String(data));
            App.getInstance().getFscSppApi().send(data);
        }
    }

}
