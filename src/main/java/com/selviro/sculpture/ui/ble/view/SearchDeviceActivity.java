/*
 * Screen that scans for Bluetooth devices through the BLE central and SPP APIs, lists matching SPP
 * devices, and connects or disconnects when a row is tapped. init builds the list, seeding it with
 * the device App already holds, and registers this activity as a listener on App. onResume
 * installs the scan callbacks, requests permissions and starts a scan in the mode held by
 * currentMode. Tapping an unconnected row stops both scans and asks App to connect. App's later
 * connect() or disconnect() call hides the progress dialog, and a successful connect closes the
 * screen.
 */
package com.selviro.sculpture.ui.ble.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.controler.FscBleCentralApi;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.FscBleCentralCallbacksImp;
import com.brinovia.controler.FscSppApi;
import com.brinovia.controler.FscSppApiImp;
import com.brinovia.controler.FscSppCallbacksImp;
import com.brinovia.util.LogUtil;
import com.brinovia.util.ToastUtil;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.selviro.sculpture.R;
import com.selviro.sculpture.adapter.SearchDeviceListAdapter;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.ble.contract.SearchDeviceContract;
import com.selviro.sculpture.ui.ble.presenter.SearchDevicePresenter;
import com.selviro.sculpture.utils.ProgressUtil;
import com.selviro.sculpture.view.TitleBar;
import com.selviro.sculpture.wifi.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 查找设备
 */
public class SearchDeviceActivity extends BaseActivity<SearchDevicePresenter> implements SearchDeviceContract.View, BleStateListener {
    /**
     * Request code sent with the enable-Bluetooth intent in startScan.
     */
    private final int ENABLE_BT_REQUEST_ID = 2;
    public static final boolean AUTH_TEST = false;
    /**
     * Static, so its value is shared by every instance. It decides which API startScan drives and
     * which callbacks react.
     */
    public static String currentMode = BluetoothDeviceWrapper.SPP_MODE;
    Activity activity;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.devicesList)
    RecyclerView devicesList;
    SearchDeviceListAdapter adapter;
    FscBleCentralApi fscBleCentralApi;
    FscSppApi fscSppApi;
    /**
     * Backing list handed to the adapter. Click positions index straight into it, so rows and list
     * entries must stay in the same order.
     */
    List<BluetoothDeviceWrapper> deviceQueue = new ArrayList<>();
    /**
     * Addresses already seen in the current scan. It is emptied at each startScan and in
     * onDestroy.
     */
    private Set mSet = new HashSet();
    private boolean testDeviceFound = false;
    private Handler handler = new Handler();

    @Override
    protected SearchDevicePresenter createPresenter() {
        return new SearchDevicePresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_device;
    }

    @Override
    protected void init() {
        activity = this;
        titleBar.setTitle(getString(R.string.search_equipment));
        // setCallBacks and startScan dereference both APIs, so they must be initialized before
        // onResume runs.
        fscBleCentralApi = FscBleCentralApiImp.getInstance(App.getInstance());
        fscBleCentralApi.initialize();
        fscSppApi = FscSppApiImp.getInstance(App.getInstance());
        fscSppApi.initialize();
        // Seeds the list with the device App holds, but only while the SPP link is up. The
        // connetlian flag marks this row so that tapping it disconnects instead of connecting.
        if (App.getInstance().getmDevice() != null && fscSppApi.isConnected() == true) {
            BluetoothDeviceWrapper connectedDevice = new BluetoothDeviceWrapper(App.getInstance().getmDevice().getAddress());
            connectedDevice.setName(App.getInstance().getmDevice().getName());
            connectedDevice.setFlag(getString(R.string.connetlian));
            deviceQueue.add(connectedDevice);
        }
        adapter = new SearchDeviceListAdapter(this, R.layout.item_search_device, deviceQueue);
        devicesList.setLayoutManager(new LinearLayoutManager(this));
        devicesList.setAdapter(adapter);
        // Registers for App's connect and disconnect events; onDestroy removes the listener.
        App.getInstance().addmBleSppListeners(this);
        adapter.setOnItemClickListener((parent, view, position) -> {
            // A row counts as connected only when its flag equals the connetlian text. Scanned
            // rows are compared the same way.
            if (deviceQueue.get(position).getFlag() != null && deviceQueue.get(position).getFlag().equals(getString(R.string.connetlian))) {
                // The order is: drop the link, remove the row and refresh the list, then clear
                // App's device and record DISCONNECT.
                App.getInstance().getFscSppApi().disconnect();
                deviceQueue.remove(position);
                adapter.notifyDataSetChanged();
                App.getInstance().removeDevice();
                App.getInstance().setDeviceState(DeviceState.DISCONNECT);
            } else {
                // Both scans stop before App starts connecting. The progress dialog stays up until
                // connect() or disconnect() hides it.
                ProgressUtil.getInstance().show(this);
                stopAllScan();
                BluetoothDeviceWrapper deviceWrapper = deviceQueue.get(position);
                App.getInstance().connectDevice(deviceWrapper.getAddress());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Callbacks are installed again on every resume, taking back the slot that onPause gave to
        // App.
        testDeviceFound = false;
        LogUtil.setDebug(true);
        if (fscSppApi != null && fscBleCentralApi != null) {
            setCallBacks();
        }
        // The permission request returns at once, and both outcomes only log, so startScan below
        // runs whether or not access is granted.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).setDeniedMessage(getResources().getString(R.string.denied_message)).setDeniedCloseBtn(getResources().getString(R.string.denied_close)).setDeniedSettingBtn(getResources().getString(R.string.denied_setting)).setRationalMessage(getResources().getString(R.string.rational_message)).setRationalBtn(getResources().getString(R.string.rational_btn)).build(), new AcpListener() {
            @Override
            public void onGranted() {
                Log.e(TAG, "onGranted: 同意授权");
            }

            @Override
            public void onDenied(List<String> permissions) {
                Log.e(TAG, "onDenied: 拒绝权限");
            }
        });
        startScan();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSet.clear();
        App.getInstance().removeBleStateListener(this);
    }

    /**
     * Installs one callback object on each API. Each callback acts only when currentMode matches
     * its API, so the title bar follows only the active scan. BLE discoveries are logged but never
     * added to the list.
     */
    private void setCallBacks() {
        fscBleCentralApi.setCallbacks(new FscBleCentralCallbacksImp() {

            @Override
            public void startScan() {
                if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
                    SearchDeviceActivity.this.uiHandlerStartScan();
                }
            }

            @Override
            public void stopScan() {
                if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
                    SearchDeviceActivity.this.uiHandlerStopScan();
                }
            }

            @Override
            public void blePeripheralFound(BluetoothDeviceWrapper wrapper, int rssi, byte[] bytes) {

                if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
                    Log.e(TAG, "blePeripheralFound: " + wrapper.getName());
                }
            }
        });
        fscSppApi.setCallbacks(new FscSppCallbacksImp() {
            @Override
            public void sppDeviceFound(BluetoothDeviceWrapper device, int rssi) {
                if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
                    Log.e(TAG, "blePeripheralFound: " + device.getName() + "-----------mac:" + device.getAddress());
                    // The address is recorded before the name check. For example, a device first
                    // reported with an empty name is stored in mSet, so a later report of it as
                    // "FSC-1" is skipped for the rest of this scan.
                    if (!mSet.contains(device.getAddress())) { // 去重
                        mSet.add(device.getAddress());
                        // Matching is a case-sensitive substring test, so "MyEngraver2" is kept
                        // and "fsc-1" is not. setList hands the updated list to the adapter after
                        // each addition.
                        if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("FSC")) {
                            deviceQueue.add(device);
                            adapter.setList(deviceQueue);
                        } else if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("Las")) {
                            deviceQueue.add(device);
                            adapter.setList(deviceQueue);
                        }else if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("Engraver")) {
                            deviceQueue.add(device);
                            adapter.setList(deviceQueue);
                        }


                    }
                }
            }

            @Override
            public void startScan() {

                if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
                    SearchDeviceActivity.this.uiHandlerStartScan();
                }
            }

            @Override
            public void stopScan() {
                if (BluetoothDeviceWrapper.SPP_MODE.equals(currentMode)) {
                    SearchDeviceActivity.this.uiHandlerStopScan();
                }
            }
        });
    }

    /**
     * Clearing mSet lets devices that were already seen be reported again. deviceQueue itself is
     * cleared only in onStop.
     */
    public void startScan() {
        mSet.clear();
        if (BluetoothDeviceWrapper.BLE_MODE.equals(currentMode)) {
            // The enable request starts an activity without waiting for its result, and the scan
            // below starts anyway.
            if (!fscBleCentralApi.isBtEnabled()) {
                Intent intentBtEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentBtEnable, ENABLE_BT_REQUEST_ID);
            }
            if (!fscBleCentralApi.checkBleHardwareAvailable()) {
                ToastUtil.show(activity, "is not support ble");
            }
            // The other API's scan stops first, so only one scan runs at a time.
            fscSppApi.stopScan();
            fscBleCentralApi.startScan(0);
        } else {
            if (fscSppApi.isBtEnabled() == false) {
                Intent intentBtEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intentBtEnable, ENABLE_BT_REQUEST_ID);
            }
            if (fscBleCentralApi == null) {
                Log.e(TAG, "startScan: null");
            }
            fscBleCentralApi.stopScan();

            fscSppApi.startScan(0);
        }
    }

    /**
     * Used before connecting, so no scan is running during the connection attempt.
     */
    public void stopAllScan() {

        fscBleCentralApi.stopScan();
        fscSppApi.stopScan();
    }

    /**
     * Called from the library scan callbacks; runOnUiThread posts the title change to the main
     * thread when needed.
     */
    public void uiHandlerStartScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setRightBtnText(R.string.searching);
            }
        });
    }

    /**
     * Counterpart of uiHandlerStartScan, showing the finished-search label.
     */
    public void uiHandlerStopScan() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setRightBtnText(R.string.searched);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the SPP scan is stopped on pause. While a device is connected, App's callbacks get the
        // one callbacks slot back, so its frames reach App again.
        fscSppApi.stopScan();
        if (App.getInstance().getmDevice() != null) App.getInstance().setCallBacks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The list is emptied when the screen stops. Only init adds the connected-device row, and
        // scans refill the rest.
        deviceQueue.clear();
    }

    @Override
    public void connect() {
        // Hiding the dialog goes through runOnUiThread. finish closes the search screen once the
        // connection succeeds.
        toast(getString(R.string.successfu_lconnection));
        runOnUiThread(() -> ProgressUtil.getInstance().hide());
        finish();
    }

    @Override
    public void disconnect() {
        // The screen stays open after a failure so another device can be chosen.
        toast(getString(R.string.connection_fail));
        runOnUiThread(() -> ProgressUtil.getInstance().hide());

    }

    /**
     * Device info messages are ignored on this screen.
     */
    @Override
    public void issueMsg(DeviceInfo deviceInfo) {

    }
}
