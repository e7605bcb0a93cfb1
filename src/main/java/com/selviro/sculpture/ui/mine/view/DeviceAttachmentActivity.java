/*
 * Shows the connected device's properties and lets the user change its standby power percentage,
 * its precision level and the roller switch. init reads the shared DeviceInfoUtil.deviceInfo once
 * to fill the rows and to seed mProgress and mPrecision, which the two dialogs then overwrite.
 * Each change is written to the device through WriteOrNotify only while the app's device state is
 * CONNECT; otherwise a toast is shown. For an upgrade, the presenter reports an OTA record, the
 * activity downloads its URL, reads rom.bin from the app path, shows a progress popup and passes
 * the bytes to UpgradeUtil.cut.
 */
package com.selviro.sculpture.ui.mine.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.popwindow.CustomPopWindow;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.filedownload.OkHttpDownLoadUtil;
import com.selviro.sculpture.filedownload.OkHttpDownloadCall;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.model.GetOatDTO;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.mine.contract.IDeviceAttachmentContract;
import com.selviro.sculpture.ui.mine.dialog.AwaitDialog;
import com.selviro.sculpture.ui.mine.dialog.PrecisionDialog;
import com.selviro.sculpture.ui.mine.presenter.DeviceAttachmentPresenter;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.ScreenTools;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.view.MinelineView;
import com.selviro.sculpture.view.TitleBar;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;
import com.selviro.sculpture.wifi.IssuedData;
import com.selviro.sculpture.wifi.WriteOrNotify;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;
import com.selviro.sculpture.wifi.photo.DeviceTypeString;
import com.selviro.sculpture.wifi.photo.UpgradeUtil;

public  class DeviceAttachmentActivity extends BaseActivity<DeviceAttachmentPresenter> implements IDeviceAttachmentContract.View,ScheduleListener {

    @BindView(R.id.line_oat_upgrade)
    MinelineView line_oat_upgrade;
    @BindView(R.id.line_unit_type)
    MinelineView line_unit_type;
    @BindView(R.id.line_hardware_version)
    MinelineView line_hardware_version;
    @BindView(R.id.line_firmware_version)
    MinelineView line_firmware_version;
    @BindView(R.id.line_djgl)
    MinelineView line_djgl;
    @BindView(R.id.line_jd)
    MinelineView line_jd;
    @BindView(R.id.line_roller)
    MinelineView line_roller;
    @BindView(R.id.bar_scene)
    TitleBar bar_scene;
    /**
     * Download address from the most recent OnGetOat. It is empty until the presenter reports one.
     */
    private String URL = "";
    /**
     * Standby power percentage shown on line_djgl as "N%". It is seeded from
     * deviceInfo.standbyPower, replaced on each AwaitDialog commit, and stays 0 when deviceInfo is
     * null.
     */
    private int mProgress;
    /**
     * Precision level shown on line_jd. The values 0, 1 and 2 select the gao_text, zhong_text and
     * di_text strings, and any other value leaves the row text as the layout set it.
     */
    private int mPrecision;
    private float percentage;
    private long mTaskId;
    private AwaitDialog awaitDialog;
    private PrecisionDialog precisionDialog;

    @Override
    protected DeviceAttachmentPresenter createPresenter() {
        return new DeviceAttachmentPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_device;
    }

    /**
     * Request code passed with both permission requests below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //检测是否有写入文件权限
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but when it is missing the request asks for both
        // read and write together.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    //检测是否有读取文件权限
    public static void verifyStoragePermissions2(Activity activity) {
        // Same as above, but keyed on the read permission; when it is missing, the full read/write
        // pair is requested.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void init() {
        verifyStoragePermissions(DeviceAttachmentActivity.this);
        verifyStoragePermissions2(DeviceAttachmentActivity.this);
        // Registers this activity with Aria so that download task events for it reach running and
        // taskComplete through the listener proxy.
        Aria.download(this).register();
        // When deviceInfo is null, mProgress and mPrecision stay 0 and the three optional rows
        // keep the visibility set in the layout.
        if (DeviceInfoUtil.deviceInfo!=null){
            mProgress= DeviceInfoUtil. deviceInfo.standbyPower;
             mPrecision= DeviceInfoUtil. deviceInfo.accuracy;
            // Each capability flag shows its row only when it equals exactly 1; any other value
            // hides the row.
            if (DeviceInfoUtil.deviceInfo.isWeaklight==1){
                line_djgl.setVisibility(View.VISIBLE);
            }else  line_djgl.setVisibility(View.GONE);
            if (DeviceInfoUtil.deviceInfo.isPrecision==1){
                line_jd.setVisibility(View.VISIBLE);
            }else line_jd.setVisibility(View.GONE);
            if (DeviceInfoUtil.deviceInfo.isRoller==1){
                line_roller.setVisibility(View.VISIBLE);
            }else line_roller.setVisibility(View.GONE);
            line_unit_type.setTextStast(DeviceTypeString.getTypeString(DeviceInfoUtil.deviceInfo.deviceType));
        }
        bar_scene.setTitle(R.string.sehbei_text);
        //硬件版本
        if (DeviceInfoUtil.deviceInfo != null)
            line_hardware_version.setTextStast(DeviceInfoUtil.deviceInfo.hardwareVersion + "");
        //固件版本
        line_firmware_version.setTextStast("V1.0");
        //显示值
        line_djgl.setTextStast(mProgress + "%");
        //精度
        if (mPrecision == 0){
            line_jd.setTextStast(getString(R.string.gao_text));
        }else if (mPrecision == 1){
            line_jd.setTextStast(getString(R.string.zhong_text));
        }else if (mPrecision == 2){
            line_jd.setTextStast(getString(R.string.di_text));
        }
        
        // Both dialogs are built once here, using the values read above as their starting values.
        awaitDialog = new AwaitDialog(this, mProgress);
        precisionDialog = new PrecisionDialog(this, mPrecision);
        precisionDialog.setOnDialogCallback(new PrecisionDialog.OnDialogCallback() {
            @Override
            public void onCommit(int precision) {
                // The field is updated before the write so that the command carries the new
                // precision together with the current power value.
                mPrecision = precision;
                if (precision == 0){
                    line_jd.setTextStast(getString(R.string.gao_text));
                }else if (precision == 1){
                    line_jd.setTextStast(getString(R.string.zhong_text));
                }else if (precision == 2){
                    line_jd.setTextStast(getString(R.string.di_text));
                }
                // The row text has already changed at this point, so even when the device is not
                // connected the screen shows the new value; only the write is skipped.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT)
                    WriteOrNotify.write(IssuedData.machineParameter(mProgress,mPrecision));
                else
                    showToast(getString(R.string.device_not_connected));
            }

            @Override
            public void onBack() {

            }
        });
        awaitDialog.setOnDialogCallback(new AwaitDialog.OnDialogCallback() {
            @Override
            public void onCommit(int progress) {
                // For example, committing 60 shows "60%" and sends machineParameter(60,
                // mPrecision).
                mProgress = progress;
                line_djgl.setTextStast(mProgress + "%");
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT)
                    WriteOrNotify.write(IssuedData.machineParameter(mProgress,mPrecision));
                else
                    showToast(getString(R.string.device_not_connected));
            }

            @Override
            public void onBack() {

            }
        });
        // The roller toggles send the open or off cross-light command directly; no on/off state is
        // kept in this activity.
        line_roller.setOnRollerListener(new MinelineView.OnRollerListener() {
            @Override
            public void onRoller() {
                Log.e(TAG, "offRoller: 开");
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT)
                    WriteOrNotify.write(IssuedData.openCrossLight());
                else
                    showToast(getString(R.string.device_not_connected));
            }

            @Override
            public void offRoller() {
                Log.e(TAG, "offRoller: 关");
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT)
                    WriteOrNotify.write(IssuedData.offCrossLight());
                else
                    showToast(getString(R.string.device_not_connected));
            }
        });

    }

    /**
     * The upgrade row only opens OtaListActivity; the download path starts from OnGetOat instead.
     */
    @OnClick({R.id.line_oat_upgrade,R.id.line_djgl, R.id.line_jd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_djgl:
                awaitDialog.showDialog();
                break;
            case R.id.line_jd:
                precisionDialog.showDialog();
                break;
            case R.id.line_oat_upgrade:
                showActivity(OtaListActivity.class);
                break;
        }
    }

    /**
     * Popup views; they are assigned in schedulePopwindow and are null until that runs.
     */
    TextView text_sc, titletext;

    @Override
    public void OnGetOat(GetOatDTO getOatDTO) {
        Log.e(TAG, "OnGetOat: " + getOatDTO.toString());
        URL = getOatDTO.downloadUrl;
        download();
    }

    /**
     * Progress bar inside the upgrade popup; it is assigned only when the popup is shown.
     */
    ColorSeekBar transfer_schedule;

    /*
     * 下载文件
     * */
    private void download() {
        // Every callback except downloadSuccess only logs. A failed download therefore shows
        // nothing to the user, and no popup or upgrade follows.
        OkHttpDownLoadUtil.dowmloadLocal(URL, new OkHttpDownloadCall() {
            @Override
            public void publishProgress(long percent) {
                Log.e(TAG, "publishProgress: " + percent);
            }

            @Override
            public void downloadFail(Exception e) {
                Log.e(TAG, "downloadFail: ");
            }

            @Override
            public void downloadSuccess() {
                Log.e(TAG, "downloadSuccess: ");
                // sendOta posts its popup through runOnUiThread, so it can be called from
                // whichever thread delivers this callback.
                sendOta();
            }

            @Override
            public void downloadFile(String fileLocalPath) {
                Log.e(TAG, "downloadFile: " + fileLocalPath);
            }
        });
    }

    /**
     * 读取下载的 rom.bin 并调用ota升级
     */
    private void sendOta() {
        // Any exception, including a missing or unreadable file, is printed and stops the upgrade.
        // If the read fails, the popup is never shown.
        try {
            Log.e(TAG, "sendOta路径: " + FileUtil.getPath(App.getInstance()));
            // Reads the fixed name rom.bin under FileUtil.getPath, so the downloaded file has to
            // be stored there under that name.
            byte[] ram = FileUtil.readStream(FileUtil.getPath(App.getInstance())+"/rom.bin");
            Log.e(TAG, "downloadSuccess2: " + ram.length);
            // The popup is only posted to the UI thread here; UpgradeUtil.cut then runs on the
            // current thread without waiting for the popup to appear.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    schedulePopwindow();
                }
            });
            UpgradeUtil.cut(ram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/*
     * 下载回调
     * */

    public void running(DownloadTask task) {
        if (task.getKey().equals(URL)) {
        }
          int percent=task.getPercent();
        Log.e(TAG, "running: "+percent);
        String convertSpeed=task.getConvertSpeed();//速度
        long speed=task.getSpeed();
    }
    @Override
    public void OnGetOatFail(String err) {
        Log.e(TAG, "OnGetOatFail: "+err);

    }

    CustomPopWindow popWindow;
    /**
     * Shows a full-width upgrade popup below the title bar, centred by offsets computed in dp. For
     * example, if pxTodip turns the screen into 360 by 720, the x offset is (360-240)/2 = 60 and
     * the y offset is 720/2 = 360.
     */
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: "+ ScreenUtil.getScreenWidth(this));
       View view = LayoutInflater.from(this).inflate(R.layout.pop_schedule_view, null);
        int screenHeightDp= ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(this));
        int screenWidthDp= ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(this));
        // The popup takes focus and ignores outside touches, so the user cannot dismiss it by
        // tapping elsewhere.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ScreenUtil.getScreenWidth(this), 0)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAsDropDown(bar_scene, (screenWidthDp-240)/2, screenHeightDp/2);
        transfer_schedule = view.findViewById(R.id.transfer_schedule);
        // Dragging is turned off so the bar only reflects progress and cannot be moved by the
        // user.
        transfer_schedule.setDrag(false);
        text_sc = view.findViewById(R.id.text_sc);
        titletext=  view.findViewById(R.id.titletext);
        titletext.setText(getString(R.string.oat_upgrade));
    }

    public void taskComplete(DownloadTask task) {
    }

    @Override
    public void packageListener(int total, int index) {
        Log.e(TAG, "packageListener: "+total+"---"+index);
    }
}
