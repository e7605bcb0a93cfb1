/*
 * Runs a step-by-step carving flow. The user types text and the activity draws it as a QR code or
 * barcode on a GraffitiView. The user then sizes and places the code, sets laser power, depth and
 * repetition, and sends the scaled bitmap to the connected device. The step number lives in
 * status, where 0 finishes, 1 is content, 2 is placement and size, 3 is parameters, 4 is carving
 * and 5 is done. The title-bar buttons, the stop button and device messages change status, and
 * updateStatus then shows the matching include panel. Sizes convert between view pixels and the
 * units of the size fields through App's getWidth, getHeight, W, H and getRatio. A background
 * image can come from a camera photo, run through k-means, Canny and Hough page detection, or from
 * a scanner result that is warped by its reported points.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNCustomViewBindCallback;
import com.google.zxing.client.android.other.MNScanCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.popwindow.CustomPopWindow;
import com.selviro.sculpture.bean.AddMaterial;
import com.selviro.sculpture.bean.SculptrueBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.scene.contract.QrCodeContract;
import com.selviro.sculpture.ui.scene.presenter.QrCodePresenter;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.utils.MyCodeUtils;
import com.selviro.sculpture.utils.MyImageSize;
import com.selviro.sculpture.utils.OpencvUtil;
import com.selviro.sculpture.utils.PathUtils;
import com.selviro.sculpture.utils.ScreenTools;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.utils.ShareUtil;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.view.progress.BaseBar;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;
import com.selviro.sculpture.wifi.IssuedData;
import com.selviro.sculpture.wifi.WriteOrNotify;
import com.selviro.sculpture.wifi.bean.DeviceInfo;
import com.selviro.sculpture.wifi.bean.Dot;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;
import com.selviro.sculpture.wifi.photo.PackCutUtil;

import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.core.TermCriteria;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

/**
 * Acts as the presenter's view and handles the title bar's step clicks. The device callbacks
 * connect, disconnect, issueMsg and packageListener come from the listeners that init registers
 * and onDestroy removes.
 */
public class QrCodeActivity extends BaseActivity<QrCodePresenter> implements QrCodeContract.View, TitleBarScene.OnStepOnClick, BleStateListener, ScheduleListener {
    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;
    @BindView(R.id.lock_proportion)
    CheckBox lock_proportion;
    @BindView(R.id.img_view)
    GraffitiView img_view;
    @BindView(R.id.include)
    View include;
    @BindView(R.id.include2)
    View include2;
    @BindView(R.id.include3)
    View include3;
    @BindView(R.id.include4)
    View include4;
    @BindView(R.id.include5)
    View include5;
    @BindView(R.id.et_width)
    EditText et_width;
    @BindView(R.id.et_height)
    EditText et_height;
    @BindView(R.id.sculptrue_power)
    ColorSeekBar sculptrue_power;
    @BindView(R.id.sculptrue_depth)
    ColorSeekBar sculptrueDepth;
    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.tv_depth)
    TextView tv_depth;
    @BindView(R.id.tv_progess)
    TextView tv_progess;
    @BindView(R.id.cb_power)
    ColorSeekBar cb_power;
    @BindView(R.id.cb_depth)
    ColorSeekBar cb_depth;
    @BindView(R.id.cb_repetition)
    ColorSeekBar cb_repetition;
    @BindView(R.id.tv_repetition)
    TextView tv_repetition;
    @BindView(R.id.seek_schedule)
    ColorSeekBar seekSchedule;
    @BindView(R.id.cb_tab)
    CheckBox cb_tab;
    @BindView(R.id.tv_paun)
    TextView tv_paun;
    /**
     * View binding does not set this. Only schedulePopwindow sets it, from the transfer popup's
     * layout, and packageListener updates it with transfer progress.
     */
    ColorSeekBar transfer_schedule;
    @BindView(R.id.sp_exception_texture)
    Spinner sp_exceptionTexture;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.intelligent_positioning)
    CheckBox intelligent_positioning;
    @BindView(R.id.zone_location)
    CheckBox zone_location;
    @BindView(R.id.text_sculptrue_depth)
    TextView textSculptrueDepth;
    @BindView(R.id.text_sculptrue_power)
    TextView textSculptruePower;
    @BindView(R.id.set_ictx)
    ImageView set_ictx;
    @BindView(R.id.view1064)
    LinearLayout view1064;
    /**
     * Like transfer_schedule, only schedulePopwindow sets this, and it holds the transfer
     * percentage text.
     */
    TextView text_sc;
    /**
     * A value of 1 draws a barcode and 2 draws a QR code; any other value makes both createCode
     * methods skip generation. It starts at 2, so init draws a QR code.
     */
    private int codeType = 2;
    /**
     * Mirrors the lock_proportion checkbox. While true, the size watchers derive one dimension
     * from the other through mProportion.
     */
    private boolean isProportion = false;
    /**
     * The original bitmap's height divided by its width, taken when step 2 opens or the lock box
     * is clicked. For example, a 600x300 bitmap gives 0.5.
     */
    private float mProportion;
    /**
     * The code at its default size, written by init and createCode(). Step 4 carves from it and
     * saveImage stores it. The resize path createCode(int, int) does not change it.
     */
    private Bitmap mBitmap;
    /**
     * Carving parameters shared between steps: count from the repetition bar, off from the 1064
     * toggle, and x, y, w, h, which setSb computes from the placed image.
     */
    private SculptrueBean sb;
    /**
     * Gate for the width and height watchers. While false, text written into the size fields by
     * code is ignored, so it does not regenerate the code. setEt, and a size field taking focus,
     * set it back to true.
     */
    private boolean sizeWatchersOn = true;
    /**
     * Mirrors the device's cutStatus. It changes only in initDeviceParam and initDeviceParam2, and
     * never when the pause button is pressed.
     */
    private boolean isPaused = false;
    /**
     * The transfer-progress popup from schedulePopwindow, which packageListener dismisses. The
     * material popup uses a local variable with the same name and leaves this field alone.
     */
    CustomPopWindow popWindow;
    Uri uri;
    /**
     * Default pixel sizes for createCode(). init replaces the two QR sizes with the screen width
     * minus 54.
     */
    private int qrCodeWidth = 600;
    private int qrCodeHeight = 600;
    private int barCodeWidth = 1080;
    private int barCodeHeight = 300;
    private Bitmap bm;
    /**
     * The full-resolution source image for perspective warps, set by photograph and by the scanner
     * callback.
     */
    private Mat srcOrig;
    /**
     * The current step, from 0 to 5, read by updateStatus.
     */
    private int status = 1;
    private String textContent;
    /**
     * The last transfer fraction received/total. It is written on the callback thread and read by
     * the UI runnable that packageListener posts.
     */
    private float percentage;
    private String nameValue;
    private List<AddMaterial> listTexture;
    private int powerValue;
    private int depthValue;
    /**
     * The carving percentage from issueMsg, shown as seekSchedule progress mProgress/100.
     */
    private int mProgress = 0;
    /**
     * True after the width field takes focus and false after the height field does. Only the
     * focused field's watcher writes the derived value into the other field, which stops the two
     * watchers from feeding each other.
     */
    private boolean isEt;

    private Handler handler = new Handler();
    private Runnable task = new Runnable() {
        public void run() {
            handler.postDelayed(this, 1000);
            mProgress += 10;
            Log.e("dingshi", "run: "+mProgress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mProgress==100){
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            });
        }
    };


    @Override
    protected QrCodePresenter createPresenter() {
        return new QrCodePresenter(this);
    }

    /**
     * Order matters here. sb must exist before setSb runs at the end, and img_view must hold the
     * initial code before setSb and the zoom listener read its original bitmap.
     */
    @Override
    protected void init() {
        sb = new SculptrueBean();
        isProportion = lock_proportion.isChecked();
        // Fills the power and depth sliders and the pause state from the cached device info. Null
        // info leaves the defaults.
        initDeviceParam(DeviceInfoUtil.deviceInfo);
        // Registers for device messages and transfer progress. onDestroy removes both
        // registrations.
        App.getInstance().addmBleSppListeners(this);

        ScheduleListenerHelper.getInstance().setScheduleListener(this);
        // The initial QR code is square. For example, a 1080 px wide screen gives 1026x1026.
        qrCodeWidth = ScreenUtil.getScreenWidth(QrCodeActivity.this) - 54;
        qrCodeHeight = ScreenUtil.getScreenWidth(QrCodeActivity.this) - 54;

        textContent = "sasdsadas";
        // A placeholder content string with a transparent background. The createCode methods later
        // use a white background instead.
        mBitmap = MyCodeUtils.createQRCodeBitmap(textContent, qrCodeWidth, qrCodeHeight, "UTF-8", "H", "0", Color.BLACK, Color.parseColor("#00000000"), null, 0, null);
        img_view.setDrawType(8);
        img_view.setInner(false);
        bar_scene.setOnStepOnClick(this);
        initSp2();
        img_view.setFilePath(null, mBitmap);

        // After a zoom, the size fields are rewritten from the new bitmap size. The watchers are
        // switched off first, so those setText calls do not rebuild the code, and setEt switches
        // them back on.
        img_view.setOnZoomListener(new GraffitiView.OnZoomListener() {
            @Override
            public void zoomListener() {
                sizeWatchersOn = false;
                Log.e(TAG, "init二维码");
                setEt();
            }

            @Override
            public void moveListener() {
                // Moving the image sends a new zone location, but only while the zone_location box
                // is checked.
                zoneLocation();
            }
        });

        // Focus marks which field the user is editing and turns the watchers back on after
        // code-driven writes.
        et_width.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isEt = true;
                sizeWatchersOn = true;
            }
        });
        et_height.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isEt = false;
                sizeWatchersOn = true;
            }
        });

        // Width edits rebuild the code at the typed size. With the ratio locked, height comes from
        // width, for example width 200 with mProportion 0.5 gives a 200x100 code.
        et_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignores text that setEt or updateStatus writes while the watchers are off.
                if (!sizeWatchersOn) {
                    return;
                }
                if (editable.toString().isEmpty()) {
                    showToast("宽度不能为空");
                    return;
                }

                if (et_height.getText().toString().isEmpty()) {
                    showToast("高度不能为空");
                    return;
                }
                // Both fields must hold integer text at this point, because parseInt throws on
                // anything else.
                int width = Integer.parseInt(editable.toString());
                int height = Integer.parseInt(et_height.getText().toString());
                // Only width is checked against App's maximum here. The height watcher checks
                // height.
                if (width > App.getInstance().getWidth()) {
                    showToast("宽度超过最大");
                    return;
                }
                if (isProportion) {
                    Log.e(TAG, "afterTextChanged: " + mProportion);
                    createCode(width, (int) (width * mProportion));
                    // Writing the height triggers the height watcher. That watcher derives width
                    // 100/0.5 = 200 again, but because isEt is true it does not write width back,
                    // so the chain stops.
                    if (isEt) {
                        et_height.setText("" + (int) (width * mProportion));
                    }
                } else {
                    createCode(width, height);
                }
            }
        });

        et_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!sizeWatchersOn) {
                    return;
                }
                if (editable.toString().isEmpty()) {
                    showToast("高度不能为空");
                    return;
                }

                if (et_width.getText().toString().isEmpty()) {
                    showToast("宽度不能为空");
                    return;
                }
                int width = Integer.parseInt(et_width.getText().toString());
                int height = Integer.parseInt(editable.toString());

                if (height > App.getInstance().getHeight()) {
                    showToast("高度超过最大");
                    return;
                }

                // Height drives width with the ratio locked. For example, height 100 with
                // mProportion 0.5 gives a 200x100 code, and the width field is written only while
                // height has focus.
                if (isProportion) {
                    Log.e(TAG, "afterTextChanged:suobi " + height);
                    createCode((int) (height / mProportion), height);
                    // Writing the width triggers the width watcher, which rebuilds with height =
                    // width*mProportion. Because isEt is false, it does not write height back.
                    if (!isEt) {
                        et_width.setText("" + (int) (height / mProportion));
                    }

                } else {
                    Log.e(TAG, "afterTextChanged:suobi 不锁定比例");
                    createCode(width, height);
                }

            }
        });

        // Content edits regenerate the code at its default size. Text that is empty after trimming
        // keeps the last code, which also makes the field clearing in onClick harmless.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                textContent = editable.toString().trim();
                if (textContent.isEmpty()) {
                    return;
                }
                createCode();
            }
        });
        // The carving-progress bar only displays device progress, so dragging is off.
        seekSchedule.setDrag(false);


        // A drag only updates the label. Releasing sends power together with the current depth
        // through setPower.
        cb_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                setPower(progress, cb_depth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float progress) {
                tv_power.setText(getString(R.string.laser_power) + (int) (progress * 100) + "%");
            }
        });
        // The step-4 pair of sliders goes through the same setPower path as the step-3 pair, but
        // each pair reads its own partner slider.
        sculptrue_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                setPower(progress, sculptrueDepth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float progress) {
                textSculptruePower.setText(getString(R.string.laser_power) + (int) (progress * 100) + "%");
            }
        });


        cb_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                setPower(cb_power.getmProgress(), progress);
            }

            @Override
            public void onProgressChangeMove(float progress) {
                tv_depth.setText(getString(R.string.laser_depth) + (int) (progress * 100) + "%");
            }
        });
        sculptrueDepth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                setPower(sculptrue_power.getmProgress(), progress);
            }

            @Override
            public void onProgressChangeMove(float progress) {
                textSculptrueDepth.setText(getString(R.string.laser_depth) + (int) (progress * 100) + "%");
            }
        });

        tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
        // tv_repetition is filled above from sb.count before any slider event fires.
        cb_repetition.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                // The repetition count is progress * 10 truncated and clamped to at least 1. For example,
                // 0.05 gives 1, 0.87 gives 8 and 1.0 gives 10.
                int count = (int) (progress * 10);
                if (count < 1) {
                    sb.count = 1;
                } else {
                    sb.count = count;
                }

                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);

            }

            @Override
            public void onProgressChangeMove(float progress) {
                // Uses the same mapping as on release, so sb.count already follows the bar while
                // it is dragged.
                int count = (int) (progress * 10);
                if (count < 1) {
                    sb.count = 1;
                } else {
                    sb.count = count;
                }

                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
            }
        });

        // Computes the initial placement into sb from the code drawn above.
        setSb();
    }

    /**
     * Converts the original bitmap's pixel size into the units of the size fields and writes them
     * into the fields. The caller switches the watchers off first.
     */
    private void setEt() {
        Log.e(TAG, "setEt宽: " + img_view.getOriginalBitmap().getWidth());
        Log.e(TAG, "setEt高: " + img_view.getOriginalBitmap().getHeight());

        // Integer division truncates here. For example, a 400 px bitmap with W 1000 and App width
        // 100 gives 40.
        int realWidth = img_view.getOriginalBitmap().getWidth() * App.getInstance().getWidth() / App.getInstance().W;
        // The divisor is the on-screen height that matches App height at the width scale. For
        // example, W 1000, width 100 and height 50 give 500, so a 200 px bitmap gives 20.
        int realHeight = img_view.getOriginalBitmap().getHeight() * App.getInstance().getHeight() / (App.getInstance().W * App.getInstance().getHeight() / App.getInstance().getWidth());

        Log.e(TAG, "setEt: " + realWidth + "---------" + realHeight);
        et_width.setText("" + realWidth);
        et_height.setText("" + realHeight);
        // Switches the watchers back on only after both writes are done.
        sizeWatchersOn = true;
    }

    /**
     * 按输入框的宽高生成条码或二维码
     *
     * @param width  输入的宽度
     * @param height 输入的高度
     */
    private void createCode(int width, int height) {
        // A zero in either field leaves the current drawing as it is.
        if (width == 0 || height == 0) {
            return;
        }
        Bitmap codeBitmap = null;
        Log.e(TAG, "setWidthHeight: " + width + "-----" + height);
        // Does the reverse of setEt. For example, view width 1000 and App width 100 turn input 40
        // into round(400) = 400 px.
        int realWidth = (int) Math.round((double) (width * img_view.getWidth()) / App.getInstance().getWidth());
        // The integer product is computed before the double cast. For example, height 50, width
        // 100, view 1000 and input 20 give 50*1000/100*20/50 = 200 px.
        int realHeight = (int) Math.round((double) (App.getInstance().getHeight() * img_view.getWidth() / App.getInstance().getWidth() * height) / App.getInstance().getHeight());
        Log.e(TAG, "setWidthHeight后: " + realWidth + "-----" + realHeight);

        // Trims blank margins from the barcode. If trimming throws, the untrimmed bitmap is drawn.
        if (codeType == 1) {
            codeBitmap = MyCodeUtils.createBarcode2(textContent, realWidth, realHeight);
            try {
                codeBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(codeBitmap);
            } catch (Exception e) {
            }

        } else if (codeType == 2) {
            // The QR code uses a white background at exactly the converted pixel size.
            codeBitmap = MyCodeUtils.createQRCodeBitmap(textContent, realWidth, realHeight, "UTF-8", "H", "0", Color.BLACK, Color.parseColor("#FFFFFF"), null, 0, null);
            Log.e(TAG, "setWidthHeight生成的二维码: " + codeBitmap.getWidth() + "-----" + codeBitmap.getHeight());
        }

        img_view.setTotalRatio();
        img_view.drawAllImg(codeBitmap);

    }

    /**
     * 根据输入内容按默认尺寸生成条码或二维码
     */
    private void createCode() {
        // Builds from textContent at the stored default sizes and keeps the result in mBitmap for
        // carving and saving.
        if (codeType == 1) {
            mBitmap = MyCodeUtils.createBarcode2(textContent, barCodeWidth, barCodeHeight);
            try {
                mBitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(mBitmap);
            } catch (Exception e) {
            }

        } else if (codeType == 2) {
            mBitmap = MyCodeUtils.createQRCodeBitmap(textContent, qrCodeWidth, qrCodeHeight, "UTF-8", "H", "0", Color.BLACK, Color.parseColor("#FFFFFF"), null, 0, null);
        }

        img_view.drawAllImg(mBitmap);
    }

    /**
     * power and depth are fractions 0..1 sent as whole percents, e.g. 0.756 becomes 75. The labels
     * always update. The device write happens only when connected; otherwise a toast is shown.
     */
    private void setPower(float power, float depth) {
        // Values are truncated to whole percents. For example, 0.999 shows and sends 99.
        tv_power.setText(getString(R.string.laser_power) + (int) (power * 100) + "%");
        tv_depth.setText(getString(R.string.laser_depth) + (int) (depth * 100) + "%");
        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            WriteOrNotify.write(IssuedData.depthPower((int) (power * 100), (int) (depth * 100)));
        } else {
            showToast(getString(R.string.device_not_connected));
        }

    }

    /**
     * Loads the slider state from device info. The device's depth is stored inverted, so device
     * depth 30 shows the slider at 0.70 with the label 70%.
     */
    private void initDeviceParam(DeviceInfo deviceInfo) {
        if(deviceInfo==null){
            return;
        }

        sculptrue_power.setProgress(deviceInfo.power / 100f);
        textSculptruePower.setText(getString(R.string.laser_power) + deviceInfo.power + "%");

        sculptrueDepth.setProgress((100 - deviceInfo.depth) / 100f);
        textSculptrueDepth.setText(getString(R.string.laser_depth) + (100 - deviceInfo.depth) + "%");

        // cutStatus 1 means paused and 0 means running. Any other value leaves isPaused and its
        // label unchanged.
        if (deviceInfo.cutStatus == 1) {     //暂停
            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus == 0) {   //继续
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }

        // The 1064 toggle shows the device's stats2 flag.
        cb_tab.setChecked(deviceInfo.stats2 == 1);
    }

    /**
     * Called for each device message during carving. It refreshes only the pause state and leaves
     * the sliders the user may be adjusting.
     */
    private void initDeviceParam2(DeviceInfo deviceInfo) {
        if(deviceInfo==null){
            return;
        }

        if (deviceInfo.cutStatus == 1) {     //暂停
            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus == 0) {   //继续
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }
    }

    /**
     * Goes back one step. At step 1 this makes status 0, so updateStatus finishes the activity.
     * Steps 4 and 5 close the activity directly instead of going back.
     */
    @Override
    public void leftOnClick() {
        if (status != 5 && status != 4) {
            status--;
            updateStatus();
        } else {
            finish();
        }
    }

    /**
     * Goes forward one step. Step 5 shares the image instead. Step 1 needs a connected device and
     * shows the positioning option only when the device reports isIntelligent 1.
     */
    @Override
    public void rightOnClick() {
        if (status == 5) {
            saveImage();
            return;
        }else if(status==1){
            if(App.getInstance().getDeviceState() != DeviceState.CONNECT){
                showToast(getString(R.string.device_not_connected));
                return;
            }else{
                if(DeviceInfoUtil.deviceInfo!=null){
                    if(DeviceInfoUtil.deviceInfo.isIntelligent==1){
                        intelligent_positioning.setVisibility(View.VISIBLE);
                    }else{
                        intelligent_positioning.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Step 2 can refuse if no code bitmap exists. updateStatus then undoes this increment.
        status++;
        updateStatus();
    }

    /**
     * One handler for all the bound buttons and checkboxes, told apart by view id.
     */
    @OnClick({R.id.qr_code, R.id.bar_code, R.id.add_material, R.id.zone_location, R.id.pa_un, R.id.stop, R.id.lock_proportion, R.id.cb_tab,R.id.intelligent_positioning})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_code:
                // Switching the code type draws a 1x1 scaled copy of the original and empties the
                // content field. Nothing new is generated until text is typed.
                img_view.drawAllImg(MyImageSize.createScaledBitmap(img_view.getOriginalBitmap(), 1, 1, true));
                codeType = 2;
                et_code.setHint(getString(R.string.please_contents));
                et_code.setText("");
                et_code.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.bar_code:
                img_view.drawAllImg(MyImageSize.createScaledBitmap(img_view.getOriginalBitmap(), 1, 1, true));

                codeType = 1;
                et_code.setHint(getString(R.string.please_number));
                et_code.setText("");
                // Barcode content is limited to the numeric keyboard.
                et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.add_material:
                popwindowMaterial();
                break;
            // Stop sends the stop command and jumps straight to the finished step.
            case R.id.stop:
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.stop());
                    complete();
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;
            case R.id.lock_proportion:
                // Locking takes the ratio from the code as it is now. Later size edits keep that
                // ratio until the box is clicked again.
                isProportion = lock_proportion.isChecked();
                mProportion = (float) img_view.getOriginalBitmap().getHeight() / img_view.getOriginalBitmap().getWidth();
                break;
            case R.id.pa_un:
                boolean connected = App.getInstance().getDeviceState() == DeviceState.CONNECT;
                // isPaused chooses continue or pause. The icon changes at once, but isPaused itself
                // only changes when device info arrives.
                if (isPaused) {
                    if (connected) {
                        WriteOrNotify.write(IssuedData.goOn());
                        set_ictx.setImageResource(R.drawable.pause_continue3x);
                    } else {
                        showToast(getString(R.string.device_not_connected));
                    }
                } else {
                    if (connected) {
                        WriteOrNotify.write(IssuedData.pause());
                        set_ictx.setImageResource(R.drawable.stop3x);
                    } else {
                        showToast(getString(R.string.device_not_connected));
                    }
                }
                break;
            // Sends the laser on or off command without checking the connection, and records the
            // choice in sb.off for the carve.
            case R.id.cb_tab:
                if (cb_tab.isChecked()) {
                    Log.e(TAG, "1064激光: 打开");
                    WriteOrNotify.write(IssuedData.onLaser());
                } else {
                    Log.e(TAG, "1064激光: 关");
                    WriteOrNotify.write(IssuedData.offLaser());
                }
                sb.off = cb_tab.isChecked();
                break;
            // Switches the device's smart mode on and opens the scanner. The scanner's result
            // callback switches smart mode off again.
            case R.id.intelligent_positioning:
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.onSmart());
                    startScan();
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;
            // Checking the box starts zone location and unchecking it stops it. Either way needs a
            // connection, and without one only a toast appears.
            case R.id.zone_location:
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    if (zone_location.isChecked()) {
                        zoneLocation();
                    } else {
                        Log.e(TAG, "onClick: f");
                        WriteOrNotify.write(IssuedData.stopLocation());
                    }
                } else {
                    showToast(getString(R.string.device_not_connected));
                }

                break;
        }
    }

    /**
     * Sends the center and size of the placement. For example, x 10 and w 40 give a center x of
     * 30, using integer division.
     */
    private void zoneLocation() {
        if (zone_location.isChecked()) {
            Log.e(TAG, "onClick: t");
            setSb();
            WriteOrNotify.write(IssuedData.startZoneLocation(sb.x + sb.w / 2, sb.y + sb.h / 2, sb.w, sb.h));
        }
    }

    /**
     * Appends the new preset and saves the whole list as JSON under "materialList". Depth is
     * stored inverted, so a slider at 70 saves 30.
     */
    private void addMaterial() {
        if (listTexture == null) {
            listTexture = new ArrayList<>();
            listTexture.add(new AddMaterial(powerValue, (100 - depthValue), nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(listTexture));
        } else {
            listTexture.add(new AddMaterial(powerValue, (100 - depthValue), nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(listTexture));
        }

    }

    /**
     * Loads the saved material presets. When there are none, it uses five built-in ones as (power,
     * depth) pairs.
     */
    private void initSp2() {
        String materialList = SPHelper.get("materialList", "");
        Log.e(TAG, "materialList: " + materialList);
        if (listTexture == null) {
            listTexture = new ArrayList<>();
        }
        // Replaces the list with the parsed one. If parsing gives an empty list, the defaults
        // below are still added.
        if (!materialList.isEmpty()) {
            listTexture = JsonUtils.getAddMaterialList(materialList);
        }
        if (listTexture.size() <= 0) {
            listTexture.add(new AddMaterial(100, 10, getString(R.string.cork_wood)));
            listTexture.add(new AddMaterial(100, 30, getString(R.string.bamboo_chip)));
            listTexture.add(new AddMaterial(80, 10, getString(R.string.cloth)));
            listTexture.add(new AddMaterial(80, 15, getString(R.string.leather)));
            listTexture.add(new AddMaterial(100, 60, getString(R.string.stainless_steel)));
        }

        ArrayAdapter adapter = new ArrayAdapter<AddMaterial>(QrCodeActivity.this, R.layout.spinner_layout, listTexture) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Drop-down rows show the preset's nameValue through their own layout, while the
                // closed spinner uses the adapter's default row.
                View view = LayoutInflater.from(QrCodeActivity.this).inflate(R.layout.spinner_item, parent, false);
                TextView label = view.findViewById(R.id.spinner_item_label);
                label.setText(listTexture.get(position).nameValue);
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_layout);

        sp_exceptionTexture.setAdapter(adapter);

        sp_exceptionTexture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + position);
                cb_power.setProgress((float) listTexture.get(position).powerValue / 100);
                // Preset depth is inverted for the slider. For example, cork wood with depth 10
                // sets the slider to 0.9, and setPower sends 100 and 90 when connected.
                cb_depth.setProgress(1 - (float) listTexture.get(position).depthValue / 100);
                setPower((float) listTexture.get(position).powerValue / 100, 1 - (float) listTexture.get(position).depthValue / 100);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_exceptionTexture.setSelection(0);
    }


    private void saveImage() {
        // Inserts the default-size mBitmap into MediaStore, using the current time in milliseconds
        // as both title and description, and then opens a share chooser with the returned Uri.
        uri = Uri.parse(MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), mBitmap, new Date().getTime() + "", new Date().getTime() + ""));

        showToast(getString(R.string.save_text));
        ShareUtil.shareImage(QrCodeActivity.this, uri, "分享");
    }

    /**
     * Popup for saving a new material preset. The sliders record values only on release, and the
     * last values stay in powerValue and depthValue between popups.
     */
    private void popwindowMaterial() {
        View contentView = LayoutInflater.from(QrCodeActivity.this).inflate(R.layout.pop_add_material, null);
        int screenHeightPx = ScreenUtil.getScreenHeight(QrCodeActivity.this);
        int height = ScreenTools.getInstance().pxTodip(screenHeightPx);
        int screenWidthPx = ScreenUtil.getScreenWidth(QrCodeActivity.this);
        int width = ScreenTools.getInstance().pxTodip(screenWidthPx);

        // The offsets are computed in dip from screen pixels. The popup closes only through its
        // buttons, because outside touches do not dismiss it.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(QrCodeActivity.this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(QrCodeActivity.this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(false)//是否PopupWindow 以外触摸dissmiss
                .create()//创建PopupWindow
                .showAsDropDown(bar_scene, (width - 240) / 2, height / 2);//显示PopupWindow

        ColorSeekBar add_power = contentView.findViewById(R.id.add_power);
        ColorSeekBar add_depth = contentView.findViewById(R.id.add_depth);
        TextView tv_add_power = contentView.findViewById(R.id.tv_add_power);
        TextView tv_add_depth = contentView.findViewById(R.id.tv_add_depth);
        Button add_material_qx = contentView.findViewById(R.id.add_material_qx);
        Button add_material_qr = contentView.findViewById(R.id.add_material_qr);
        EditText material_name = contentView.findViewById(R.id.material_name);


        add_material_qx.setOnClickListener(v -> popWindow.dissmiss());
        // An empty name keeps the popup open and saves nothing.
        add_material_qr.setOnClickListener(v -> {
            nameValue = material_name.getText().toString();
            if (!nameValue.isEmpty()) {
                addMaterial();
                popWindow.dissmiss();
            }

        });

        add_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                powerValue = (int) (progress * 100);
                tv_add_power.setText(getString(R.string.laser_power) + powerValue + "%");
            }

            @Override
            public void onProgressChangeMove(float progress) {

            }
        });

        add_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                depthValue = (int) (progress * 100);
                tv_add_depth.setText(getString(R.string.laser_depth) + depthValue + "%");
            }

            @Override
            public void onProgressChangeMove(float progress) {
            }
        });
    }

    /**
     * Converts the placed image from view pixels to carve units, scaled by App's getRatio. For
     * example, a 400 px bitmap with W 1000, width 100 and ratio 10 gives w 400.
     */
    private void setSb() {
        int w = (int) (img_view.getOriginalBitmap().getWidth() / App.getInstance().W.doubleValue() * (App.getInstance().getWidth() * App.getInstance().getRatio()));
        int h = (int) (img_view.getOriginalBitmap().getHeight() / App.getInstance().H.doubleValue() * (App.getInstance().getHeight() * App.getInstance().getRatio()));
        Dot dot = img_view.getDot();
        // The dot position from img_view is converted the same way, x through W and App width, and
        // y through H and App height. The result is truncated to int.
        int x = (int) (dot.x / App.getInstance().W.doubleValue() * App.getInstance().getWidth() * App.getInstance().getRatio());
        int y = (int) (dot.y / App.getInstance().H.doubleValue() * App.getInstance().getHeight() * App.getInstance().getRatio());

        Log.e(TAG, "rrrrrrrrrrrrr: " + w);
        Log.e(TAG, "rrrrrrrrrrrrr: " + h);
        Log.e(TAG, "rrrrrrrrrrrrr: " + x);
        Log.e(TAG, "rrrrrrrrrrrrr: " + y);

        sb.w = w;
        sb.h = h;
        sb.x = x;
        sb.y = y;
    }

    /**
     * Moves to the finished step, for example after stop.
     */
    public void complete() {
        status = 5;
        updateStatus();
    }

    /**
     * Shows exactly one include panel per step and sets the view's editing mode for that step.
     * Step 0 finishes the activity.
     */
    private void updateStatus() {
        Log.e(TAG, "updateStatus: " + status);
        switch (status) {
            case 0:
                finish();
                break;
            case 1:
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);
                img_view.setInner(false);
                img_view.setDrawType(0);
                include.setVisibility(View.VISIBLE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                break;
            case 2:
                // A missing code bitmap cancels the move, and lowering status keeps the user on
                // step 1.
                if (img_view.getAllImgBean().getBitmap() == null) {
                    showToast(getString(R.string.qr_neimsg));
                    status -= 1;
                    return;
                }

                // Turned off so the setText calls below do not regenerate the code. It stays off
                // until a size field takes focus or a zoom runs setEt.
                sizeWatchersOn = false;
                // Fills the size fields with the same conversion that setEt uses. Because of
                // integer division the value is already whole, so round only changes the type.
                if (codeType == 1) {
                    Log.e(TAG, "控件宽：" + App.getInstance().W + "----高：" + App.getInstance().H + "------" + img_view.getWidth() + "---" + App.getInstance().getWidth() + "-----" + img_view.getOriginalBitmap().getWidth());
                    double v = img_view.getOriginalBitmap().getWidth() * App.getInstance().getWidth() / App.getInstance().W;
                    long realWidth = Math.round(v);
                    double v1 = img_view.getOriginalBitmap().getHeight() * App.getInstance().getHeight() / (App.getInstance().W * App.getInstance().getHeight() / App.getInstance().getWidth());
                    int realHeight = (int) v1;

                    et_width.setText("" + realWidth);
                    et_height.setText("" + realHeight);
                } else if (codeType == 2) {
                    Log.e(TAG, "控件宽：" + App.getInstance().W + "----高：" + App.getInstance().H + "------" + img_view.getWidth() + "---" + App.getInstance().getWidth() + "-----" + img_view.getOriginalBitmap().getWidth());
                    double v = img_view.getOriginalBitmap().getWidth() * App.getInstance().getWidth() / App.getInstance().W;
                    long realWidth = Math.round(v);
                    double v1 = img_view.getOriginalBitmap().getHeight() * App.getInstance().getHeight() / (App.getInstance().W * App.getInstance().getHeight() / App.getInstance().getWidth());
                    int realHeight = (int) v1;

                    et_width.setText("" + realWidth);
                    et_height.setText("" + realHeight);
                }
                img_view.setDrawType(3);
                bar_scene.setNextShow(true);
                img_view.setZoomMove(true);
                img_view.setInner(true);
                img_view.setIdEdit(true);
                // Takes the ratio here so that a later lock uses the current code's shape.
                mProportion = (float) img_view.getOriginalBitmap().getHeight() / img_view.getOriginalBitmap().getWidth();
                bar_scene.setTitleText(getString(R.string.carving_scene));
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.VISIBLE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                visibilitySimulated();
                break;
            case 3:
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.parameter_setting));
                img_view.setDrawType(0);
                img_view.setInner(false);
                bar_scene.setNextText(getString(R.string.start_carving), false);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.VISIBLE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                // Leaving placement turns zone location off on both the device and the checkbox.
                if (zone_location.isChecked()) {
                    WriteOrNotify.write(IssuedData.stopLocation());
                    zone_location.setChecked(false);
                }

                break;
            case 4:
                // Refreshes the sliders from device info. Only a connected device gets the carve,
                // and without one a toast appears while panel 4 still shows.
                initDeviceParam(DeviceInfoUtil.deviceInfo);
                bar_scene.setNextShow(false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setDrawType(0);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.VISIBLE);
                include5.setVisibility(View.GONE);

                // The transfer popup is created before the cut, so text_sc and transfer_schedule
                // exist when packageListener reports progress.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    setSb();
                    schedulePopwindow();
                    img_view.setZoomMove(false);
                    // A barcode is scaled to sb's size and made black and white before cutting. A
                    // QR code is only scaled. Afterwards the preview is redrawn, either as view
                    // width x 400 or as a square of the view width.
                    if (codeType == 1) {
                        Bitmap bitmap = BlackWhiteUtil.getBinaryzationBitmap(MyImageSize.createScaledBitmap(mBitmap, sb.w, sb.h, true));
                        PackCutUtil.cut(bitmap, null, null, 1, sb);
                        Bitmap newBitmap = MyImageSize.zoomImg(mBitmap, img_view.getWidth(), 400);
                        img_view.setAllImgBeanMatrix();
                        img_view.drawAllImg(newBitmap);
                    } else if (codeType == 2) {
                        PackCutUtil.cut(MyImageSize.createScaledBitmap(mBitmap, sb.w, sb.h, true), null, null, 1, sb);
                        Bitmap newBitmap = MyImageSize.zoomImg(mBitmap, img_view.getWidth(), img_view.getWidth());
                        img_view.setAllImgBeanMatrix();
                        img_view.drawAllImg(newBitmap);
                    }
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;
            case 5:
                bar_scene.setNextShow(true);
                bar_scene.setNextText(getString(R.string.share), false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setDrawType(0);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the 1064 panel when the device reports is1064 1. No code path here hides it again.
     */
    private void visibilitySimulated() {
        if (DeviceInfoUtil.deviceInfo == null) return;
        if (DeviceInfoUtil.deviceInfo.is1064 == 1) {
            view1064.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Can run off the UI thread, so the views are updated through runOnUiThread. For example, 30
     * of 120 gives 0.25, shown as 25%.
     */
    @Override
    public void packageListener(int total, int received) {
        Log.e(TAG, "packageListener: " + total + "---" + received);
        percentage = (float) received / total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A value of 1 or more closes the popup. A total of 0 gives NaN or Infinity, which
                // also fails this check and closes it.
                if (percentage < 1) {
                    text_sc.setText(getString(R.string.csjd) + (int) (percentage * 100) + "%");
                    transfer_schedule.setProgress(percentage);
                } else {
                    if (popWindow != null) {
                        popWindow.dissmiss();
                    }
                }
            }
        });
    }

    @Override
    public void connect() {

    }

    @Override
    public void disconnect() {

    }

    /**
     * The progress comes from the argument, while the pause state and the finish test read the
     * cached DeviceInfoUtil.deviceInfo. For example, 45 sets the bar to 0.45.
     */
    @Override
    public void issueMsg(DeviceInfo deviceInfo) {
        Log.e(TAG, "issueMsg: 雕刻返回消息");
        mProgress = deviceInfo.cutProgess;
        runOnUiThread(() -> {
            initDeviceParam2(DeviceInfoUtil.deviceInfo);
            float progess = mProgress / 100f;
            Log.e(TAG, "issueMsg: " + mProgress);
            seekSchedule.setProgress(progess);
            tv_progess.setText(getString(R.string.carving_progress) + mProgress + "%");
            // Moves to step 5 once progressCut is 0, cutProgess is above 97 and App's isvState is
            // true.
            if (DeviceInfoUtil.deviceInfo.progressCut == 0 && DeviceInfoUtil.deviceInfo.cutProgess > 97 && App.getInstance().isvState()) {
                status = 5;
                updateStatus();
            }
        });
    }

    /**
     * Takes a camera photo, decodes it into srcOrig and runs page detection on it to set the
     * view's background.
     */
    private void photograph() {
        PictureSelector.create(QrCodeActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e(TAG, "photograph: " + result.size() + "----" + result.get(0).getPath());
                        String realPath = result.get(0).getPath();

                        // On Android Q and later the returned path is resolved through PathUtils.
                        // If that throws, the path returned by the picker is used instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (realPath != null) {
                                try {
                                    realPath = PathUtils.getRealPathFromUri(QrCodeActivity.this, Uri.parse(realPath));
                                } catch (Exception e) {
                                }
                            }
                        }
                        bm = BitmapFactory.decodeFile(realPath);
                        srcOrig = new Mat(img_view.getHeight(), img_view.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(bm, srcOrig);  //bitmap转Mat
                        paperToIdentify();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "photograph: null");
                    }
                });
    }

    /**
     * Shrinks the image by a whole factor and blurs it before the slower page search. getPage
     * later scales the corners back up by the same factor.
     */
    private void paperToIdentify() {
        int scaleFactor = calcScaleFactor(srcOrig.rows(), srcOrig.cols());
        Mat fixedSize = new Mat();
        Imgproc.resize(srcOrig, fixedSize, new Size((double) srcOrig.cols() / scaleFactor, (double) srcOrig.rows() / scaleFactor));
        Imgproc.GaussianBlur(fixedSize, fixedSize, new org.opencv.core.Size(5, 5), 1);
        getPage(fixedSize, scaleFactor);
    }

    /**
     * Targets about 320x240, or 240x320 when the image is wider than tall. For example, 4000x3000
     * gives min(12, 12) = 12, so the resize is 250x333.
     */
    private int calcScaleFactor(int rows, int cols) {
        int expectedRows = 320;
        int expectedCols = 240;

        if (rows < cols) {
            expectedRows = 240;
            expectedCols = 320;
        }

        int scaleRows = rows / expectedRows;
        int scaleCols = cols / expectedCols;

        int scaleFactor = Math.min(scaleRows, scaleCols);

        if (scaleFactor < 0) {
            scaleFactor = 1;
        }

        return scaleFactor;
    }

    /**
     * Removes both registrations made in init, stops zone location on a connected device and sets
     * the saved "vState" flag to false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().removeBleStateListener(this);
        ScheduleListenerHelper.getInstance().removeScheduleListener(this);
        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            WriteOrNotify.write(IssuedData.stopLocation());
        }
        SPHelper.commit("vState", false);

    }

    /**
     * Opens the scanner screen with the configuration built below. The result callback switches
     * smart mode off first and then handles success, failure or cancel.
     */
    private void startScan() {
        MNScanManager.startScan(QrCodeActivity.this, new MNScanConfig.Builder()
                        .isShowVibrate(false) //震动
                        .isShowBeep(true) // 声音
                        .isShowPhotoAlbum(true) //是否显示相册
                        .isShowLightController(true) //是否显示手电筒
                        .setActivityOpenAnime(R.anim.activity_anmie_in) // 打开activity的动画效果
                        .setActivityExitAnime(R.anim.activity_anmie_out) // 关闭activity的动画效果
                        .setScanHintText("请将二维码放入框中") // 显示的文本提示
                        .setScanHintTextColor("#FFFF00")
                        .setScanHintTextSize(16) // 单位sp
                        .setScanColor("#FFFF00")
                        .isShowZoomController(true) // 是否显示变焦控件
                        .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom) // "变焦"控件在扫码界面的位置
                        .setLaserStyle(MNScanConfig.LaserStyle.Grid) // 激光/扫码线的样式
                        .setBgColor("#33FF0000") // 背景色
                        .setGridScanLineColumn(30) // 网格线列数
                        .setGridScanLineHeight(150) // 网格线总高度
                        .setScanFrameHeightOffsets(150) // 扫描框顶部提示文字 中心线 底部提示文字的 向下偏移量
                        .setFullScreenScan(true) // 是否全屏识别
                        .isShowResultPoint(true) // 是否显示图码点
                        .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F") // 图码点大小宽度颜色等
                        .setStatusBarConfigs("#00000000", true) // 状态栏字体深色或浅色
                        .setSupportMultiQRCode(true) // 是否支持多码扫描
                        .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {
                            @Override
                            public void onBindView(View customShadeView) {
                            }
                        }).builder(),
                new MNScanCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                            WriteOrNotify.write(IssuedData.offSmart());
                        } else {
                            showToast(getString(R.string.device_not_connected));
                        }

                        switch (resultCode) {
                            // On success, the result JSON gives the points and the "uri" extra
                            // gives the captured image, which is warped by those points and set as
                            // the background.
                            case 0:
                                //扫码成功
                                String resultSuccess = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                                Uri uri = data.getParcelableExtra("uri");
                                List<Point> listPoint = JsonUtils.getlistc(resultSuccess);
                                Bitmap bitmap = null;
                                // Try-with-resources closes the stream. An IOException leaves the
                                // switch without drawing anything.
                                try (InputStream in = getContentResolver().openInputStream(uri)) {
                                    bitmap = BitmapFactory.decodeStream(in);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }

                                Log.e(TAG, "onActivityResult: " + bitmap.getHeight() + "-------" + bitmap.getWidth());
                                srcOrig = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                                Utils.bitmapToMat(bitmap, srcOrig);  //bitmap转Mat

                                Point[] points = listPoint.toArray(new org.opencv.core.Point[0]);
                                Mat warpPersPective = OpencvUtil.getWarpPersPective(srcOrig, points);
                                Log.e(TAG, "onActivityResult2: " + warpPersPective.cols() + "-------" + warpPersPective.rows());
                                Bitmap bitmap2 = Bitmap.createBitmap(warpPersPective.cols(), warpPersPective.rows(), Bitmap.Config.ARGB_8888);
                                Utils.matToBitmap(warpPersPective, bitmap2);
                                img_view.drawBg(bitmap2);
                                break;
                            case 1:
                                //扫码失败
                                data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                                break;
                            case 2:
                                showToast("取消扫码");
                                break;
                        }
                    }
                });
    }

    /**
     * Detects a sheet of paper in the reduced image on a background thread and draws the warped
     * full-size page in onPostExecute. If fewer than 4 corners are found, the result is null and a
     * toast appears.
     */
    private void getPage(Mat mat, int scaleFactor) {
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Object... voids) {

                //========================= KMeans start
                Log.i("samples", "--------start--------");

                // One sample row per pixel with the first three channels as float features. The
                // row index is x + y*cols, so in a 240-column image pixel (5, 2) is row 485.
                Mat samples = new Mat(mat.rows() * mat.cols(), 3, CvType.CV_32F);
                for (int y = 0; y < mat.rows(); ++y) {
                    for (int x = 0; x < mat.cols(); ++x) {
                        for (int z = 0; z < 3; z++) {
                            samples.put(x + y * mat.cols(), z, mat.get(y, x)[z]);
                        }
                    }
                }
                Log.i("samples", "--------end--------");

                Mat labels = new Mat();
                Mat centers = new Mat();

                int clusterCount = 2;
                Log.i("kmeans", "--------start--------");
                // Splits the pixels into 2 color clusters. It stops after 10000 iterations or when
                // the centers move less than 0.0001, and runs 5 attempts with k-means++ seeding.
                Core.kmeans(samples, clusterCount, labels, new TermCriteria(TermCriteria.EPS + TermCriteria.MAX_ITER, 10000, 0.0001), 5, Core.KMEANS_PP_CENTERS, centers);
                Log.i("kmeans", "--------end--------");

                Log.i("calcWhiteDist", "--------start--------");
                double dist0 = calcWhiteDist(centers.get(0, 0)[0], centers.get(0, 1)[0], centers.get(0, 2)[0]);
                double dist1 = calcWhiteDist(centers.get(1, 0)[0], centers.get(1, 1)[0], centers.get(1, 2)[0]);
                Log.i("calcWhiteDist", "--------end--------");

                // The cluster whose center is closer to pure white is taken as the page.
                int white = (dist0 < dist1 ? 0 : 1);

                // Builds a 4-channel mask in which page pixels are white and all other pixels are
                // opaque black.
                Mat pageMask = new Mat(mat.size(), mat.type());
                Mat edges = new Mat();

                for (int y = 0; y < mat.rows(); ++y) {
                    for (int x = 0; x < mat.cols(); ++x) {
                        int color = (int) labels.get(x + y * mat.cols(), 0)[0];
                        if (color != white) {
                            pageMask.put(y, x, 0, 0, 0, 255);
                        } else {
                            pageMask.put(y, x, 255, 255, 255, 255);
                        }
                    }
                }

                //========================= Canny + findContours start
                Log.i("Canny", "--------start--------");
                // Turns the mask to gray, then finds edges with Canny using thresholds 50 and 150.
                Imgproc.cvtColor(pageMask, edges, Imgproc.COLOR_BGR2GRAY);
                Imgproc.Canny(edges, edges, 50, 150);
                Log.i("Canny", "--------end--------");

                Log.i("findContours", "--------start--------");
                List<MatOfPoint> contours = new ArrayList<>();
                Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
                Log.i("contours", "contours.size:" + contours.size());
                Log.i("findContours", "--------end--------");

                // find biggest contour
                Log.i("contourArea", "--------start--------");
                // Keeps the index of the contour with the largest area, assumed to be the page
                // outline.
                double maxArea = Imgproc.contourArea(contours.get(0));
                int maxAreaIdx = 0;
                for (int c = 0; c < contours.size(); c++) {
                    double s = Imgproc.contourArea(contours.get(c));
                    if (maxArea < s) {
                        maxArea = s;
                        maxAreaIdx = c;
                    }
                }
                Log.i("contourArea", "--------end--------");

                Mat contoursMat = Mat.zeros(pageMask.size(), CvType.CV_8UC1);

                // show biggest contour in mask
                Imgproc.drawContours(contoursMat, contours, maxAreaIdx, new Scalar(255), 1);

                // find lines
                Log.i("HoughLinesP", "--------start--------");
                Mat lines = new Mat();
                // Finds segments on the single outline. It uses a 1 px and 1 degree resolution,
                // needs 70 votes and a minimum length of 30, and bridges gaps up to 10.
                Imgproc.HoughLinesP(contoursMat, lines, 1, Math.PI / 180, 70, 30, 10);
                DriverManager.println(lines.rows() + "---------" + lines.cols());

                List<Point> corners = new ArrayList<>();
                // Intersects every pair of segments as infinite lines. Only points strictly inside
                // the image are kept, and parallel pairs return (-1, -1), which fails the x > 0
                // test.
                for (int l1 = 0; l1 < lines.rows(); l1++) {
                    for (int l2 = l1 + 1; l2 < lines.rows(); l2++) {
                        double line1[] = lines.get(l1, 0);
                        double line2[] = lines.get(l2, 0);

                        Point pt = findIntersection(line1, line2);

                        if (pt.x > 0 && pt.x < contoursMat.width() && pt.y > 0 && pt.y < contoursMat.height()) {

                            // Add corner to List
                            corners.add(pt);
                        }
                    }
                }
                Log.i("HoughLinesP", "--------end--------");

                if (corners.size() < 4) {
                    Log.i("------------", "不能完美检测到角点");
                    return null;
                }

                // get page corners
                Log.i("setCorners", "--------start--------");
                // Reduces the points to four quadrant corners in tl, tr, br, bl order, scaled back
                // to the full image.
                List<Point> pageCorners = setCorners(corners, scaleFactor);
                Log.i("setCorners", "--------end--------");

                // get page size
                double len12 = Math.sqrt(Math.pow(pageCorners.get(0).x - pageCorners.get(1).x, 2) + Math.pow(pageCorners.get(0).y - pageCorners.get(1).y, 2));
                double len34 = Math.sqrt(Math.pow(pageCorners.get(1).x - pageCorners.get(2).x, 2) + Math.pow(pageCorners.get(1).y - pageCorners.get(2).y, 2));

                double len23 = Math.sqrt(Math.pow(pageCorners.get(3).x - pageCorners.get(2).x, 2) + Math.pow(pageCorners.get(3).y - pageCorners.get(2).y, 2));
                double len41 = Math.sqrt(Math.pow(pageCorners.get(3).x - pageCorners.get(0).x, 2) + Math.pow(pageCorners.get(3).y - pageCorners.get(0).y, 2));

                // The output width is the longer of the top (tl-tr) and bottom (bl-br) edges, and
                // the height is the longer of the left (bl-tl) and right (tr-br) edges.
                final int w = (int) Math.max(len12, len23);
                final int h = (int) Math.max(len41, len34);

                // The target corners follow the same tl, tr, br, bl order as pageCorners, so the
                // transform maps each corner to its own rectangle corner.
                Mat warp = Mat.zeros(new org.opencv.core.Size(w, h), CvType.CV_8UC3);
                List<Point> dest = new ArrayList<Point>();
                dest.add(new Point(0, 0));
                dest.add(new Point(warp.cols(), 0));
                dest.add(new Point(warp.cols(), warp.rows()));
                dest.add(new Point(0, warp.rows()));

                Mat startM = Converters.vector_Point2f_to_Mat(pageCorners);
                Mat endM = Converters.vector_Point2f_to_Mat(dest);

                Log.i("getPerspectiveTransform", "--------start--------");
                Mat perspectiveTransform = Imgproc.getPerspectiveTransform(startM, endM);
                // Warps srcOrig rather than the reduced image, because the corners were already
                // multiplied by scaleFactor.
                Imgproc.warpPerspective(srcOrig, warp, perspectiveTransform, new org.opencv.core.Size(w, h));
                Imgproc.cvtColor(warp, warp, Imgproc.COLOR_BGR2RGBA);
                Log.i("getPerspectiveTransform", "--------end--------");

                return returnBitmap(warp);
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }

            // Runs on the UI thread, so the result can be drawn directly.
            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                if (result == null) {
                    showToast("不能完美检测到角点,请重新拍摄");
                } else {
                    Log.e(TAG, "onPostExecute:66666666666666 " + result.getHeight());
                    img_view.drawBg(result);
                }

            }
        }.execute();
    }

    /**
     * Euclidean distance from (255, 255, 255). For example, (200, 200, 200) gives sqrt(3*55^2) ≈
     * 95.3.
     */
    private double calcWhiteDist(double r, double g, double b) {
        return Math.sqrt(Math.pow(255 - r, 2.0) +
                Math.pow(255 - g, 2.0) +
                Math.pow(255 - b, 2.0));
    }

    /**
     * Copies the Mat into a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap returnBitmap(Mat mat) {
        Bitmap bitmap2 = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap2);
        return bitmap2;
    }

    /**
     * Get page corners.
     *
     * @param approxContours intersection points of the detected lines.
     * @param scaleFactor    factor the points are scaled back by.
     */
    private List<Point> setCorners(List<Point> approxContours, int scaleFactor) {

        // A quadrant that gets no point keeps the default (0, 0).
        Point temp_tl = new Point();
        Point temp_tr = new Point();
        Point temp_bl = new Point();
        Point temp_br = new Point();

        double cen_y = 0;
        double cen_x = 0;

        // The centroid is built by adding each coordinate divided by the count, which gives the
        // mean point.
        for (int i = 0; i < approxContours.size(); i++) {
            cen_x += approxContours.get(i).x / approxContours.size();
            cen_y += approxContours.get(i).y / approxContours.size();
        }

        // Points are sorted into quadrants around the centroid, and a later point in the same
        // quadrant overwrites an earlier one. For example, (10,10), (90,12), (88,80) and (12,78)
        // have centroid (50,45) and land in tl, tr, br and bl.
        for (int i = 0; i < approxContours.size(); i++) {
            Point p = approxContours.get(i);
            if ((p.y < cen_y) && (p.x > cen_x)) {
                temp_tr.x = p.x * scaleFactor;
                temp_tr.y = p.y * scaleFactor;
            } else if ((p.y < cen_y) && (p.x < cen_x)) {
                temp_tl.x = p.x * scaleFactor;
                temp_tl.y = p.y * scaleFactor;
            } else if ((p.y > cen_y) && (p.x < cen_x)) {
                temp_bl.x = p.x * scaleFactor;
                temp_bl.y = p.y * scaleFactor;
            } else if ((p.y > cen_y) && (p.x > cen_x)) {
                temp_br.x = p.x * scaleFactor;
                temp_br.y = p.y * scaleFactor;
            }
        }

        // Reuses and returns the caller's list, now holding exactly four corners.
        approxContours.clear();
        approxContours.add(temp_tl);
        approxContours.add(temp_tr);
        approxContours.add(temp_br);
        approxContours.add(temp_bl);

        return approxContours;
    }


    /**
     * Find intersection of two lines.
     *
     * @param line1 line.
     * @param line2 line.
     * @return intersection point if find OR point (-1, -1) if not.
     */
    private Point findIntersection(double[] line1, double[] line2) {
        Log.i("findIntersection", "--------start--------");
        // Each array holds the two endpoints of a HoughLinesP segment as x1, y1, x2, y2. The
        // result is where the infinite lines cross, not where the segments cross.
        double x1 = line1[0], y1 = line1[1], x2 = line1[2], y2 = line1[3], x3 = line2[0], y3 = line2[1], x4 = line2[2], y4 = line2[3];
        //Check if lines intersect
        double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d != 0) {
            //Found and intersection.
            //returns point
            Point pt = new Point();
            // Uses the two-line determinant formula. For example, (0,0)-(10,0) and (5,-5)-(5,5)
            // give d 100 and the point (5, 0).
            pt.x = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
            pt.y = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;
            return pt;
        } else
            //no intersection. lines are parallel.
            //(-1, -1) we don't use negative coordinates.
            return new Point(-1, -1);
    }

    /**
     * Opens the transfer-progress popup and keeps it in popWindow so packageListener can close it
     * at 100%.
     */
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: " + ScreenUtil.getScreenWidth(QrCodeActivity.this));
        View contentView = LayoutInflater.from(QrCodeActivity.this).inflate(R.layout.pop_schedule_view, null);

        // Outside touches do not dismiss it. It is placed at offset (-300, -300) from img_view.
        popWindow = new CustomPopWindow.PopupWindowBuilder(QrCodeActivity.this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(QrCodeActivity.this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableOutsideTouchableDissmiss(false)//是否PopupWindow 以外触摸dissmiss
                .create()//创建PopupWindow
                .showAsDropDown(img_view, -300, -300);//显示PopupWindow


        // Binds the progress views that packageListener updates, and the bar only displays, so
        // dragging is off.
        transfer_schedule = contentView.findViewById(R.id.transfer_schedule);
        transfer_schedule.setDrag(false);
        text_sc = contentView.findViewById(R.id.text_sc);
    }

    /**
     * BaseActivity inflates this layout.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_qr_code;
    }
}
