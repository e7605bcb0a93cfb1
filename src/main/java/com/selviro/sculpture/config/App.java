/*
 * Application subclass that holds process-wide state and the Bluetooth SPP link. onCreate stores
 * the instance for getInstance, sets up logging, language, density and AutoSize units, starts
 * tracking activities through ActivityHelper and loads the font list. connectDevice registers
 * callbacks on the FscSppApi object and then connects. The callbacks update mDevice, deviceState
 * and the saved "mac" before they tell every BleStateListener, and they pass each received packet
 * to WriteOrNotify and PackCutUtil. Size values, the point list and the ConnectUtils instance are
 * plain shared fields that other code sets and reads through getters and setters.
 */
package com.selviro.sculpture.config;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.brinovia.controler.FscSppApi;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.controler.FscSppCallbacksImp;
import com.hjq.language.MultiLanguages;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selviro.sculpture.R;
import com.selviro.sculpture.helper.ActivityHelper;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.tcp.ConnectUtils;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.utils.DensityUtils;
import com.selviro.sculpture.wifi.WriteOrNotify;
import com.selviro.sculpture.wifi.photo.PackCutUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class App extends Application {
    private static final String TAG = "Application";
    /**
     * Assigned in onCreate, so getInstance returns null to any code that runs before that, such as
     * static initializers touched earlier.
     */
    private static App sApp;

    public static App getInstance() {
        return sApp;
    }



    /**
     * Null until initConnect or setConnectUtils is called.
     */
    ConnectUtils connectUtils;


    private BluetoothDevice mDevice;//连接的设备
    /**
     * Created lazily by addmBleSppListeners, so it stays null until the first listener is added;
     * the callbacks check for null before iterating. Being a HashSet, adding the same listener
     * twice keeps one entry, and notification order is not defined.
     */
    public HashSet<BleStateListener> mListeners;

    private List<Point> list = new ArrayList<>();

    private boolean vState = true;


    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    /**
     * Defaults of 80 and 76 for width and height, and 20.0 for ratio, apply until the setters
     * change them.
     */
    private int width = 80;

    private int height = 76;

    private double ratio = 20.00;
    /**
     * CW = CH is evaluated after CH is set, so CW starts at 300, the same as CH.
     */
    public Integer H = 1080, W = 1026;//字体位图宽高
    public Integer CH = 300, CW = CH;//文字转码宽高

    /**
     * Filled by initTypefaces during onCreate; a font's position in this list is its index.
     */
    public List<Typeface> typefaces = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getRatio() {
        return ratio;
    }

    public BluetoothDevice getmDevice() {
        return mDevice;
    }

    public void removeDevice() {
        mDevice = null;
    }


    public DeviceState getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public List<Point> getList() {
        return list;
    }

    public void setList(List<Point> listData) {
        list = listData;
    }

    public boolean isvState() {
        // Reads the persisted flag stored under "vState" and returns false when it was never
        // saved.
        return SPHelper.get("vState",false);
    }

    public void setvState(boolean vState) {
        Log.e(TAG, "setvState: 修改"+vState );
        // The flag is written through SPHelper.commit, so a later isvState call reads it back from
        // storage.
        SPHelper.commit("vState",vState);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);//utilcodex
        Logger.addLogAdapter(new AndroidLogAdapter());
        // sApp is set before MultiLanguages, DensityUtils and initTypefaces run, so
        // App.getInstance() is non-null for any code those calls reach.
        sApp = this;
        MultiLanguages.init(this);//多语言
        DensityUtils.setDensity(this);


        MultiDex.install(this);//多包支持

/////////////////////////// Activity生命周期记录 Start /////////////////////////////
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Each created activity is pushed onto ActivityHelper's stack and removed when
                // destroyed; the other lifecycle events are ignored.
                ActivityHelper.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityHelper.getInstance().remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}
        });

////////////////////////// AutoSize  公制
        AutoSizeConfig.getInstance()

// `dp` 不再作为适配单位, AndroidAutoSize 会将 `dp` 当做 `px` 使用
                .getUnitsManager().setSupportDP(false)

// `sp` 不再作为适配单位, 以 `mm` 为最小适配单位进行适配
                .setSupportSP(false)// 不会对 字体尺寸进行适配
                .setSupportSubunits(Subunits.MM);



        /////////////////           AutoSize  公制      End          ////////////////////

        initTypefaces();

    }

    /**
     * Insertion order fixes each font's index in typefaces, so adding or removing one shifts every
     * later index. A missing resource stops loading at that point and keeps the fonts already
     * added. Resources.getFont needs API 26.
     */
    private void initTypefaces() {
        try {
            typefaces.add(getResources().getFont(R.font.hw_xk));
            typefaces.add(getResources().getFont(R.font.zt1));
            typefaces.add(getResources().getFont(R.font.zt2));
            typefaces.add(getResources().getFont(R.font.zt3));
            typefaces.add(getResources().getFont(R.font.zt4));
            typefaces.add(getResources().getFont(R.font.zt5));
            typefaces.add(getResources().getFont(R.font.zt6));
            typefaces.add(getResources().getFont(R.font.zt7));
            typefaces.add(getResources().getFont(R.font.zt8));
            typefaces.add(getResources().getFont(R.font.zt9));
            typefaces.add(getResources().getFont(R.font.zt11));
            typefaces.add(getResources().getFont(R.font.zt12));
            typefaces.add(getResources().getFont(R.font.zt13));
            typefaces.add(getResources().getFont(R.font.zt15));
            typefaces.add(getResources().getFont(R.font.zt16));
            typefaces.add(getResources().getFont(R.font.zt17));
            typefaces.add(getResources().getFont(R.font.zt18));
            typefaces.add(getResources().getFont(R.font.zt19));
            typefaces.add(getResources().getFont(R.font.zt20));
            typefaces.add(getResources().getFont(R.font.zt21));
            typefaces.add(getResources().getFont(R.font.zt22));
            typefaces.add(getResources().getFont(R.font.zt24));
            typefaces.add(getResources().getFont(R.font.zt25));
            typefaces.add(getResources().getFont(R.font.zt26));
            typefaces.add(getResources().getFont(R.font.zt27));
            typefaces.add(getResources().getFont(R.font.zt28));
            typefaces.add(getResources().getFont(R.font.zt29));
            typefaces.add(getResources().getFont(R.font.zt30));
            typefaces.add(getResources().getFont(R.font.zt32));
            typefaces.add(getResources().getFont(R.font.zt35));
            typefaces.add(getResources().getFont(R.font.zt36));
        } catch (Resources.NotFoundException e) {

        }


    }

    public static boolean isDebug() {
        // Returns true in every build.
        return true;
    }

    protected void attachBaseContext(Context base) {
        // Wraps the base context with MultiLanguages before the Application is attached, so the
        // chosen locale applies from the first resource lookup.
        super.attachBaseContext(MultiLanguages.attach(base));

    }

    public String getToken() {
        // Returns the stored access token, or "" when the user has none.
        return UserAccountManager.getInstance().getToken();
    }

    /**
     * Starts as DISCONNECT and changes only through setDeviceState, which the SPP callbacks call.
     */
    private DeviceState deviceState = DeviceState.DISCONNECT;

    public void initConnect() {
        // Replaces any existing ConnectUtils with a new one bound to this Application.
        connectUtils = new ConnectUtils(this);

    }
    public ConnectUtils getConnectUtils() {
        return connectUtils;
    }

    public void setConnectUtils(ConnectUtils connectUtils) {
        this.connectUtils = connectUtils;
    }

    // 连接设备
    public void connectDevice(String mac) {
        Log.e(TAG, "connectDevice: 开始连接" + mac);
        // setCallBacks must run first: it assigns fscSppApi, which is null before then, and it
        // registers the callbacks before the connection attempt.
        setCallBacks();
        fscSppApi.connect(mac);
    }

    /**
     * Null until setCallBacks or setFscSppApi assigns it; getFscSppApi can therefore return null.
     */
    private FscSppApi fscSppApi = null;

    public void setCallBacks() {
        // Each call fetches the api from FscSppApiImp.getInstance and registers a new callback
        // object on it.
        fscSppApi = FscSppApiImp.getInstance(this);
        Log.e(TAG, "connectDevice: 初始化对象fscSppApi：" + fscSppApi);
        fscSppApi.setCallbacks(new FscSppCallbacksImp() {
            @Override
            public void sppConnected(BluetoothDevice bluetoothDevice) {
                Log.e(TAG, "uiHandlerDeviceConnected: 连接成功" + bluetoothDevice.getAddress());
                // The device, the persisted "mac" address and the CONNECT state are all set before
                // the listeners run, so a listener that reads them sees the new connection.
                mDevice = bluetoothDevice;
                SPHelper.commit("mac", bluetoothDevice.getAddress());
                setDeviceState(DeviceState.CONNECT);
                if (mListeners != null) {
                    for (BleStateListener listener : mListeners) {
                        listener.connect();
                    }
                }
            }

            @Override
            public void sppDisconnected(BluetoothDevice bluetoothDevice) {
                Log.e(TAG, "sppDisconnected: 断开链接");

                // The device is cleared and the state set to DISCONNECT, then a reconnect to the
                // same address is requested at once, before the listeners hear of the disconnect.
                // A dropped link therefore leads straight into a new connection attempt.
                mDevice = null;
                setDeviceState(DeviceState.DISCONNECT);
                fscSppApi.connect(bluetoothDevice.getAddress());

                if (mListeners != null) {
                    for (BleStateListener listener : mListeners) {
                        listener.disconnect();
                    }
                }
            }



            @Override
            public void packetReceived(byte[] bytes, String hex, String text) {
                // Raw packet bytes go to WriteOrNotify.notify first, then PackCutUtil.putSend runs
                // once for each packet received.
                WriteOrNotify.notify(bytes);
                PackCutUtil.putSend();
            }

            @Override
            public void sendPacketProgress(BluetoothDevice bluetoothDevice, int percent, byte[] bytes) {
                String str = null;
                try {
                    if (bytes != null) {
                        str = new String(bytes, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (str != null && bytes.length == 20) {
                    str.substring(0, 4).equals("AUTH");
                }
            }
        });
    }

    public void addmBleSppListeners(BleStateListener stateListener) {
        // The set is created on the first add, so this is the only place mListeners becomes
        // non-null.
        if (mListeners == null) {
            mListeners = new HashSet<>();
        }

        mListeners.add(stateListener);
    }

    public void removeBleStateListener(BleStateListener stateListener) {
        // Does nothing if no listener was ever added.
        if (mListeners != null) mListeners.remove(stateListener);
    }

    private static final String SP_NAME = "SP_NAME";

    public FscSppApi getFscSppApi() {
        // Returns null before connectDevice, setCallBacks or setFscSppApi has run.
        return fscSppApi;
    }

    public void setFscSppApi(FscSppApi fscSppApi) {
        this.fscSppApi = fscSppApi;
    }
}
