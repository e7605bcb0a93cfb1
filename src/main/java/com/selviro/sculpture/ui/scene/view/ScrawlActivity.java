/*
 * Drives a five-step flow that turns freehand strokes on a GraffitiView into an engraving job for
 * a connected laser device: draw, size and place, set power and depth, send and watch progress,
 * then save. The field status holds the step, which leftOnClick and rightOnClick step through.
 * updateStatus() reconfigures the title bar, the five include panels and the view for each step.
 * Device commands go out through WriteOrNotify.write, mostly only while App reports CONNECT, and
 * status and packet progress come back through issueMsg and packageListener. An OpenCV path
 * perspective-corrects a photo or QR-scan image and draws it as the view's background.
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
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.selviro.sculpture.graffiti.utils.GraffitiViewUtil;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.scene.contract.ScrawlContract;
import com.selviro.sculpture.ui.scene.presenter.ScrawlPresenter;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.utils.MyImageSize;
import com.selviro.sculpture.utils.OpencvUtil;
import com.selviro.sculpture.utils.PathUtils;
import com.selviro.sculpture.utils.ProgressUtil;
import com.selviro.sculpture.utils.ScreenTools;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.view.TouchProgressView;
import com.selviro.sculpture.view.help.ViewPoint;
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

public class ScrawlActivity extends BaseActivity<ScrawlPresenter> implements
        ScrawlContract.View, TitleBarScene.OnStepOnClick, BleStateListener, ScheduleListener {

    /**
     * Title bar whose left and right buttons call leftOnClick and rightOnClick, and whose title
     * and next button updateStatus() changes per step.
     */
    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;

    /**
     * Panel shown only in step 2, where the captured drawing is resized and placed.
     */
    @BindView(R.id.include2)
    View include2;

    @BindView(R.id.tv_depth)
    TextView tv_depth;

    @BindView(R.id.tv_repetition)
    TextView tv_repetition;

    @BindView(R.id.tv_progess)
    TextView tv_progess;

    @BindView(R.id.intelligent_positioning)
    CheckBox intelligent_positioning;

    /**
     * Panel shown only in step 3, the parameter step.
     */
    @BindView(R.id.include3)
    View include3;

    @BindView(R.id.text_sculptrue_power)
    TextView textSculptruePower;
    @BindView(R.id.text_sculptrue_depth)
    TextView textSculptrueDepth;

    @BindView(R.id.sculptrue_power)
    ColorSeekBar sculptrue_power;
    @BindView(R.id.sculptrue_depth)
    ColorSeekBar sculptrueDepth;

    /**
     * Panel shown only in step 1, the drawing step.
     */
    @BindView(R.id.include)
    View include;

    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.cb_tab)
    CheckBox cb_tab;

    @BindView(R.id.tv_paun)
    TextView tv_paun;

    @BindView(R.id.view1064)
    LinearLayout view1064;

    @BindView(R.id.simulated_engraving)
    CheckBox simulated_engraving;

    @BindView(R.id.et_width)
    EditText et_width;
    @BindView(R.id.et_height)
    EditText et_height;

    /**
     * Drawing surface used in every step: it records strokes in step 1, shows the cropped bitmap
     * for zoom and move in step 2, and shows the preview in step 4.
     */
    @BindView(R.id.img_view)
    GraffitiView img_view;
    /**
     * Its progress sets the stroke width used for bitmap-mode drawing; see the listener in init().
     */
    @BindView(R.id.touch_view)
    TouchProgressView touch_view;

    /**
     * cb_bitmap and vector both write vType, so whichever was clicked last decides the mode.
     */
    @BindView(R.id.cb_bitmap)
    CheckBox cb_bitmap;
    @BindView(R.id.vector)
    CheckBox vector;

    @BindView(R.id.cb_power)
    ColorSeekBar cb_power;
    @BindView(R.id.cb_depth)
    ColorSeekBar cb_depth;

    @BindView(R.id.cb_repetition)
    ColorSeekBar cb_repetition;

    @BindView(R.id.sp_exception_texture)
    Spinner sp_exception;
    /**
     * include4 is shown only in step 4, sending and progress, and include5 only in step 5,
     * finished.
     */
    @BindView(R.id.include4)
    View include4;
    @BindView(R.id.include5)
    View include5;

    /**
     * Engraving progress bar; it takes a fraction from 0 to 1, while mProgress holds a percentage,
     * so callers divide by 100.
     */
    @BindView(R.id.seek_schedule)
    ColorSeekBar seekSchedule;

    /**
     * Not bound by ButterKnife: schedulePopwindow() assigns it from the popup layout, so it stays
     * null until step 4 has opened that popup.
     */
    ColorSeekBar transfer_schedule;

    @BindView(R.id.zone_location)
    CheckBox zone_location;

    @BindView(R.id.lock_proportion)
    CheckBox lock_proportion;

    @BindView(R.id.set_ictx)
    ImageView set_ictx;

    /**
     * Also taken from the transfer popup in schedulePopwindow(), and written by packageListener().
     */
    TextView text_sc;



    /**
     * Material presets shown in the spinner; loaded by initSp() from the "materialList" preference
     * and extended by addMaterial(). Each entry's depth is stored inverted, as 100 minus the
     * slider percent.
     */
    private List<AddMaterial> list;

    /**
     * Name, power and depth entered in the add-material popup; power and depth keep their previous
     * values, 0 at first, if the user does not move those sliders.
     */
    private String nameValue;

    private  int powerValue;
    private  int depthValue;

    /**
     * Current step, 1 to 5; updateStatus() finishes the activity when it drops to 0.
     */
    private int status = 1;



    /**
     * Progress as a percentage, 0 to 100, written by issueMsg() from the device report and by the
     * timer task.
     */
    private float mProgress = 0;

    /**
     * Mirrors the device cutStatus, 1 paused and 0 running, through initDeviceParam() and
     * initDeviceParam2(); the pause button reads it to choose which command to send.
     */
    private boolean isPaused = false;

    private Bitmap scrawlBitmap;
    /**
     * Cropped drawing captured in step 2. It stays the source for every later resize, the step-4
     * packing and saveImage(), so repeated resizes never compound.
     */
    private Bitmap bitmap;

    private Bitmap photo;

    /**
     * Full-resolution image as a four-channel Mat. getPage() finds corners on a downscaled copy
     * but warps this Mat, which is why the corners are multiplied back by the scale factor.
     */
    private Mat srcOrig;

    /**
     * 1 sends the drawing as a bitmap, 2 rebuilds and sends the strokes as lines; set by cb_bitmap
     * and vector and read in step 4.
     */
    private int vType=1;

    /**
     * Half of touch_view's progress, kept so that leaving line mode can restore it.
     */
    private int strokeWidth;

    /**
     * True while the width field has focus and false for the height field; the watchers use it so
     * only the field not being typed in is rewritten.
     */
    private boolean isEt;

    /**
     * Stroke points snapshotted when step 2 starts; vType 2 redraws them scaled by widthScale and
     * heightScale.
     */
    private List<List<ViewPoint>> viewPointList;


    /**
     * Job parameters handed to PackCutUtil: setSb() fills w, h, x and y from the displayed bitmap,
     * the repetition bar sets count and cb_tab sets off.
     */
    private SculptrueBean sb = new SculptrueBean();

    /**
     * isProportion locks the aspect ratio; mProportion is height divided by width, for example 0.5
     * for a 400 by 200 bitmap. sizeWatchersOn false makes both text watchers ignore changes, so
     * code can write the fields without triggering a resize.
     */
    private boolean isProportion = false;
    private float mProportion;
    private boolean sizeWatchersOn=true;

    /**
     * progressCut from the previous device report. A change from 1 to 0 is read as the end of the
     * job; starting at 0 keeps the first report from completing anything.
     */
    private int lastProgressCut = 0;

    /**
     * Message 666 runs complete() on this handler's thread; issueMsg() sends it when the job ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 666){
                Log.e(TAG, "handleMessage: 666" );
                complete();

            }
        }
    };

    private Handler handler = new Handler();

    // 每秒将进度增加10，到100时进入完成状态
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Posting the next run first keeps a one-second cadence; the
            // removeCallbacksAndMessages(null) below cancels that pending post once mProgress
            // reaches 100, which takes ten runs from 0.
            handler.postDelayed(this, 1000);
            mProgress = mProgress + 10;
            Log.e("dingshi", "run: " + mProgress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mProgress / 100 turns the percent into the bar's 0 to 1 range, for example
                    // 30 into 0.3.
                    seekSchedule.setProgress(mProgress / 100);
                    if (mProgress == 100) {
                        handler.removeCallbacksAndMessages(null);
                        status = 5;
                        updateStatus();
                    }
                }
            });
        }
    };

    @Override
    protected ScrawlPresenter createPresenter() {
        return new ScrawlPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scrawl;
    }

    @Override
    protected void init() {

            // initSp() fills and selects the material spinner, updateStatus() sets up step 1, and
            // initDeviceParam() copies the device's power, depth, pause and stats2 values into the
            // controls; it does nothing while DeviceInfoUtil.deviceInfo is null.
            initSp();
        updateStatus();

        initDeviceParam(DeviceInfoUtil.deviceInfo);

        isProportion = lock_proportion.isChecked();

        // Registers for device status and packet progress; onDestroy() removes both.
        App.getInstance().addmBleSppListeners(this);
        ScheduleListenerHelper.getInstance().setScheduleListener(this);
        BitmapFactory.decodeResource(getResources() , R.drawable.material3x, null);

        // Draw type 9, the same type step 1 sets in updateStatus().
        img_view.setDrawType(9);
        img_view.setInner(false);

        bar_scene.setOnStepOnClick(this);
        touch_view.setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View view, int progress) {
                // Line mode always uses style 1; otherwise the width is half the progress, so
                // progress 20 gives stroke width 10.
                if(vType==2){
                    img_view.setStyle(1);
                }else{
                    strokeWidth = progress / 2;
                    img_view.setStyle(strokeWidth);
                }
            }
        });

        img_view.setOnZoomListener(new GraffitiView.OnZoomListener() {
            @Override
            public void zoomListener() {
                // Watchers are turned off before setEt() writes the new size so that the write
                // does not resize the bitmap again; setEt() turns them back on at its end.
                sizeWatchersOn = false;
                setEt();
                int currentMaterialWidth = img_view.getOriginalBitmap().getWidth();
                int currentMaterialHeight = img_view.getOriginalBitmap().getHeight();
                Log.e(TAG, "setWidthHeight比例: "+baseWidth+"-----"+currentMaterialWidth);
                // Scale of the zoomed drawing against baseWidth, the width recorded in step 2.
                // Example: baseWidth 400 and a current width of 600 give 1.5. vType 2 uses it to
                // rebuild the lines.
                widthScale = (float)currentMaterialWidth / (float) baseWidth;
                heightScale = (float)currentMaterialHeight / (float) baseHeight;
            }

            @Override
            public void moveListener() {

               // Re-sends the region while zone_location is checked, so the device follows the
               // drawing as it is moved.
               zoneLocation();
            }
        });

        et_width.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing a field records which one the user edits and re-enables the watchers that
            // setEt() or step 2 may have switched off.
            if(hasFocus){
                isEt=true;
                sizeWatchersOn=true;
            }
        });

        et_height.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                isEt=false;
                sizeWatchersOn=true;
            }
        });

        et_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips writes made by code while watchers are off.
                if(!sizeWatchersOn){
                    return;
                }
                Log.e(TAG, "afterTextChanged: 11111111" );
                // Empty text in either field only shows a toast and leaves the bitmap as it was.
                if(s.toString().isEmpty()){
                  showToast("宽度不能为空");

                  return;
                }
                if(et_height.getText().toString().isEmpty()){
                    showToast("高度不能为空");

                    return;
                }


                // Both fields are parsed as decimal integers.
                int currentMaterialWidth = Integer.parseInt(s.toString());
                int currentMaterialHeight = Integer.parseInt(et_height .getText().toString());

                // Widths above App.getInstance().getWidth(), the full size that setWidthHeight()
                // also scales against, are refused with a toast.
                if (currentMaterialWidth>App.getInstance().getWidth()) {
                    showToast("宽度超过最大");
                    return;
                }

               // 等比例
                if(isProportion){
                  Log.e(TAG, "afterTextChanged: "+mProportion );


                    // Height follows from the width: with mProportion 0.5, a width of 80 gives 40.
                    setWidthHeight(currentMaterialWidth, (int)(mProportion*(float)currentMaterialWidth));
                    // The height field is rewritten only when the width field has focus. That
                    // write fires the height watcher, which computes 40 / 0.5 = 80 again and,
                    // since isEt is true, does not write the width back, ending the exchange.
                    if(isEt){
                        et_height.setText(((int)(currentMaterialWidth * mProportion))+"");
                    }
                }else{

                    Log.e(TAG, "afterTextChanged: ceshi2" );
                    setWidthHeight(currentMaterialWidth, currentMaterialHeight);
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
            public void afterTextChanged(Editable s) {
                if(!sizeWatchersOn){
                    return;
                }
                if(s.toString().isEmpty()){
                    showToast("高度不能为空");
                    return;
                }
                if(et_width.getText().toString().isEmpty()){
                    showToast("宽度不能为空");
                    return;
                }



                int currentMaterialWidth = Integer.parseInt(et_width .getText().toString());
                int currentMaterialHeight = Integer.parseInt(s.toString());

                // Heights above App.getInstance().getHeight() are refused with a toast.
                if (currentMaterialHeight>App.getInstance().getHeight()) {
                    showToast("高度超过最大");

                    return;
                }

                // 等比例
                if(isProportion){
                    Log.e(TAG, "afterTextChanged:suobi "+currentMaterialHeight );
                    // Width follows from the height: with mProportion 0.5, a height of 40 gives
                    // 80; the int cast truncates, so a ratio of 0.3 and height 50 give 166.
                    setWidthHeight((int)((float)currentMaterialHeight / mProportion), currentMaterialHeight);
                    // Mirror of the width watcher: only the field without focus is rewritten, so
                    // the two watchers do not keep setting each other.
                    if(!isEt){
                        et_width.setText(((int)((float)currentMaterialHeight / mProportion))+"");
                    }

                }else{
                    Log.e(TAG, "afterTextChanged: ceshi1" );
                    setWidthHeight(currentMaterialWidth, currentMaterialHeight);
                }

            }
        });

        // The schedule bar only shows progress; it cannot be dragged.
        seekSchedule.setDrag(false);

        // Power and depth bars come in two sets, cb_* and sculptrue_*. A release sends both values
        // through setPower(), which also updates the labels of both sets; moving only updates the
        // moved bar's label.
        cb_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {
                setPower(currentPercent,cb_depth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {
                tv_power.setText(getString(R.string.laser_power)+(int)(currentPercent*100)+"%");
            }
        });

        sculptrue_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {

                setPower(currentPercent,sculptrueDepth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {

                textSculptruePower.setText(getString(R.string.laser_power)+(int)(currentPercent*100)+"%");
            }
        });

        cb_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {

                setPower(cb_power.getmProgress(),currentPercent);
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {

                tv_depth.setText(getString(R.string.laser_depth)+(int)(currentPercent*100)+"%");
            }
        });

        sculptrueDepth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {

                setPower(sculptrue_power.getmProgress(),currentPercent);
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {

                textSculptrueDepth.setText(getString(R.string.laser_depth)+(int)(currentPercent*100)+"%");
            }
        });

        // Shows the repetition count sb starts with, before the bar is touched.
        tv_repetition.setText(getString(R.string.times_repetition)+sb.count);

        cb_repetition.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {

                // The bar maps to 0 to 10 repetitions, truncated, with at least 1: 0.05 gives 1,
                // 0.37 gives 3 and 1.0 gives 10.
                float repetitions =currentPercent * 10;
                if(repetitions<1){

                    sb.count =1;
                } else {
                    sb.count = (int) repetitions;
                }
                tv_repetition.setText(getString(R.string.times_repetition )+sb.count);
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {
                // Same mapping as on release, so sb.count already holds the value shown while the
                // thumb is still moving.
                float repetitions =currentPercent * 10;
                if(repetitions<1){

                    sb.count =1;
                } else {
                    sb.count = (int) repetitions;
                }
                tv_repetition.setText(getString(R.string.times_repetition )+sb.count);
            }
        });


    }

    /**
     * baseWidth and baseHeight start at 1 so the ratios below never divide by zero before step 2
     * sets them.
     */
    private int baseWidth = 1;
    private int baseHeight=1;
    /**
     * Zero until step 2 or a zoom computes them.
     */
    private float widthScale=0;
    private float heightScale=0;

    /**
     * Resizes the step-2 bitmap to a size typed in the units of App.getInstance().getWidth() and
     * getHeight(), mapping it onto the view proportionally: width 50 with a 1000 px view and a
     * full width of 100 gives round(50 * 1000 / 100) = 500 px. bitmap must already be set, so this
     * works only after step 2 has run.
     */
    private void setWidthHeight(int width,int height){
        // A zero in either dimension leaves the view unchanged.
        if(width!=0&&height!=0) {
            Log.e(TAG, "setWidthHeight前: " + width + "-----" + height+"-----bitmap"+bitmap.getWidth());
            int currentMaterialWidth = (int) Math.round((double) (width*img_view.getWidth()) / App.getInstance().getWidth());
            int currentMaterialHeight = (int) Math.round((double) (height * img_view.getHeight()) / App.getInstance().getHeight());
            Log.e(TAG, "setWidthHeight后: " + currentMaterialWidth + "-----" + currentMaterialHeight);

            // Starts from bitmap, not from the displayed image, so sizes do not drift after
            // several edits.
            Bitmap resized = BlackWhiteUtil.getOpenCVSize(bitmap, currentMaterialWidth, currentMaterialHeight);



            img_view.drawAllImg(resized);


            int shownWidth = img_view.getOriginalBitmap().getWidth();
            int shownHeight = img_view.getOriginalBitmap().getHeight();
            Log.e(TAG, "setWidthHeight比例: "+baseWidth+"-----"+shownWidth);
            // Scale against the step-2 baseline, measured on what the view now holds; vType 2 uses
            // these to redraw the strokes at the new size.
            widthScale = (float)shownWidth / (float) baseWidth;
            heightScale = (float)shownHeight / (float) baseHeight;
            Log.e(TAG, "setWidthHeight: "+widthScale+"--------"+heightScale);

        }
    }


    @OnClick({R.id.pa_un, R.id.cb_tab, R.id.revocation, R.id.stop, R.id.cb_bitmap, R.id.zone_location, R.id.add_material, R.id.vector, R.id.lock_proportion, R.id.intelligent_positioning, R.id.simulated_engraving})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.revocation:
                img_view.revocationLine();
                break;
            case R.id.stop:
                // Stop sends the stop command and moves straight to step 5 without waiting for the
                // device to report the end.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.stop());
                    complete();
                }else{
                    showToast(getString(R.string.device_not_connected));
                }

                break;
            case R.id.pa_un:
                // isPaused is not toggled here. initDeviceParam2() sets it from the device's
                // cutStatus on each status message.
                if (isPaused) {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        Log.e(TAG, "isPaun: 继续");
                        // The icon switches at once, while tv_paun changes only when the next
                        // device report arrives.
                        WriteOrNotify.write(IssuedData.goOn());
                        set_ictx.setImageResource(R.drawable.pause_continue3x);
                    }else{

                        showToast(getString(R.string.device_not_connected));
                    }

                } else {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        Log.e(TAG, "isPaun: 暂停");
                        WriteOrNotify.write(IssuedData.pause());
                        set_ictx.setImageResource(R.drawable.stop3x);
                    }else{

                        showToast(getString(R.string.device_not_connected));
                    }
                }

                break;
            case R.id.cb_tab:
                // Sends onLaser or offLaser without checking the connection state, then records
                // the choice in sb.off.
                if (cb_tab.isChecked()) {
                    Log.e(TAG, "1064激光: 打开");
                    WriteOrNotify.write(IssuedData.onLaser());
                }else{
                    Log.e(TAG, "1064激光: 关");
                    WriteOrNotify.write(IssuedData.offLaser());
                }
                sb.off = cb_tab.isChecked();
                break;
            case R.id.cb_bitmap:
                // Checked means bitmap mode, 1; unchecked means line mode, 2.
                if (cb_bitmap.isChecked()) {
                    vType = 1;
                } else {
                    vType = 2;
                }

                break;
            case R.id.simulated_engraving:
                // When checked, and the device's zt3 value is not 1, sb is refreshed and the
                // strokes are rebuilt at the current scale and sent through simulationSculpture;
                // unchecking sends stopLocation while connected.
                if (simulated_engraving.isChecked()) {
                    if(DeviceInfoUtil.deviceInfo.zt3 !=1){
                        setSb();
                        PackCutUtil.simulationSculpture(GraffitiViewUtil.getScrawlBitmap(img_view, viewPointList,widthScale,heightScale), sb);
                    }

                }else{
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        WriteOrNotify.write(IssuedData.stopLocation());

                    }


                }

                break;
            case R.id.add_material:
                popwindowMaterial();
                break;
            case R.id.vector:
                // Line mode fixes the style to 1 and calls setSW(false); leaving it restores the
                // width chosen on touch_view.
                if (vector.isChecked()) {
                    vType = 2;
                    img_view.setStyle(1);
                    img_view.setSW(false);
                } else {
                    vType = 1;
                    img_view.setStyle(strokeWidth);
                    img_view.setSW(true);
                }
                break;

            case R.id.lock_proportion:
                // The ratio is taken from what the view shows at the moment of checking, so a 300
                // by 150 bitmap locks 0.5.
                isProportion = lock_proportion.isChecked();
                mProportion = (float)img_view.getOriginalBitmap().getHeight()/(float)img_view.getOriginalBitmap().getWidth();
                break;
            case R.id.intelligent_positioning:
                // onSmart is sent before the scanner opens; the scan callback sends offSmart when
                // it returns.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.onSmart());
                    startScan();
                }else{

                    showToast(getString(R.string.device_not_connected));
                }

                break;

            case R.id.zone_location:

                // With no connection the click only shows a toast.
                if (App.getInstance().getDeviceState() != DeviceState.CONNECT) {
                    showToast(getString(R.string.device_not_connected));
                    return ;
                }

                if (zone_location.isChecked()) {

                   zoneLocation();
                } else {
                    Log.e(TAG, "onClick: f" );
                    WriteOrNotify.write(IssuedData.stopLocation());
                }

                break;


        }
    }

    /**
     * Sends the region as its centre and size: sb.x 10 with sb.w 40 gives a centre x of 30.
     */
    private void zoneLocation() {
        if(zone_location.isChecked()){
            setSb();
            Log.e(TAG, "onClick: t"+ sb.w/2+"-"+ sb.h/2+"-"+sb.w+"-"+sb.h);

            WriteOrNotify.write(IssuedData.startZoneLocation(sb.x+ sb.w/2, sb.y+ sb.h/2, sb.w, sb.h));
        }
    }

    /**
     * Transfer popup from step 4, kept so packageListener() can dismiss it; popwindowMaterial()
     * uses its own local popup instead.
     */
    CustomPopWindow popWindow;
    /**
     * Gallery entry made by saveImage(); onDestroy() deletes it through FileUtil.deleteUri.
     */
    Uri uri;

    /**
     * Back finishes from steps 4 and 5; from steps 2 and 3 it goes one step back, and from step 1
     * it reaches 0, which updateStatus() turns into finish().
     */
    @Override
    public void leftOnClick() {

        if (status == 5 || status == 4) {
            finish();
        } else {
            --status;
            updateStatus();
        }
    }

    /**
     * In step 5 the right button saves the image instead of advancing. Leaving step 1 needs a
     * connected device and shows the intelligent-positioning box only when the device reports
     * isIntelligent 1. Step 2 undoes the advance itself when nothing has been drawn.
     */
    @Override
    public void rightOnClick() {

        if (status == 5) {
            saveImage();
            return;
        }

        if (status == 1) {
            if (App.getInstance().getDeviceState() != DeviceState.CONNECT) {
                showToast(getString(R.string.device_not_connected));
                return;
            }
            if(DeviceInfoUtil.deviceInfo!=null){

                if(DeviceInfoUtil.deviceInfo.isIntelligent ==1){
                    intelligent_positioning.setVisibility(View.VISIBLE);
                }else{
                    intelligent_positioning.setVisibility(View.GONE);
                }
            }
        }
        ++status;
        updateStatus();
    }

    /**
     * Shared end point for the stop button and for message 666 sent by issueMsg().
     */
    public void complete() {
        status = 5;
        updateStatus();
    }

    /**
     * Inserts the step-2 bitmap into the media store, using the current time in milliseconds as
     * both title and description.
     */
    private void saveImage() {
        uri = Uri.parse(MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), this.bitmap, new Date().getTime()+"", new Date().getTime()+""));
        showToast(getString(R.string.save_text));
    }


    /**
     * Popup for adding a material preset. Confirm saves only when the name is not empty; cancel
     * closes without saving.
     */
    private void popwindowMaterial() {

        View contentView = LayoutInflater.from(ScrawlActivity.this).inflate(R.layout.pop_add_material, null);

        int screenHeight = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(ScrawlActivity.this));
        int screenWidth = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(ScrawlActivity.this));

        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局
                .size(ScreenUtil.getScreenWidth(ScrawlActivity.this), 0)
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(false)//点击外部是否消失
                .create()
                .showAsDropDown(bar_scene, (screenWidth - 240) / 2, (screenHeight) / 2);

        ColorSeekBar add_power = contentView.findViewById(R.id.add_power);
        ColorSeekBar add_depth = contentView.findViewById(R.id.add_depth);


        TextView tv_add_power = contentView.findViewById(R.id.tv_add_power);
        TextView tv_add_depth = contentView.findViewById(R.id.tv_add_depth);

        Button add_material_qx = contentView.findViewById(R.id.add_material_qx);
        Button add_material_qr = contentView.findViewById(R.id.add_material_qr);


        EditText material_name = contentView.findViewById(R.id.material_name);

        // These lambdas use the local popWindow, not the field of the same name.
        add_material_qx.setOnClickListener(v -> {
            popWindow.dissmiss();
        });
        add_material_qr.setOnClickListener(v -> {

            nameValue = material_name.getText().toString();

            if(!nameValue.isEmpty()){
                addMaterial();
                popWindow.dissmiss();
            }

        });

        // Release updates powerValue as a whole percent, 0.75 giving 75; moving changes nothing.
        add_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {
                powerValue=(int)(currentPercent*100);
                tv_add_power.setText(getString(R.string.laser_power)+powerValue+"%");
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {

            }
        });

        // Depth is kept here as the slider shows it; addMaterial() stores 100 minus this value.
        add_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float currentPercent) {
                depthValue=(int)(currentPercent*100);
                tv_add_depth.setText(getString(R.string.laser_depth)+depthValue+"%");
            }

            @Override
            public void onProgressChangeMove(float currentPercent) {

            }
        });

    }


    /**
     * Configures the screen for the current status. Cases 1 to 5 each set title, next button and
     * draw type and show exactly one of the five include panels; case 2 may reset status and
     * return early.
     */
    private void updateStatus() {
        Log.e(TAG, "updateStatus: " + status);
        switch (status) {
            // Reached by going back from step 1.
            case 0:
                finish();
                break;
            // Drawing step: strokes are allowed on a white background.
            case 1:
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);
                img_view.setDrawType(9);
                img_view.setScrawl(true);
                img_view.setBgColor(Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"));
                include.setVisibility(View.VISIBLE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);

                // Clears the view's base graffiti list through removelistBaseGraffitiBean().
                img_view.removelistBaseGraffitiBean();
                break;
            case 2:


                // Without any stroke, step 2 shows a toast, moves status back to 1 and returns
                // before any panel changes, so the screen stays on step 1.
                if(img_view.getScrawlListSize()==0){
                    showToast(getString(R.string.weicetuy));
                    --status;
                    return;

                }
                ProgressUtil.getInstance().show(this);
                // The strokes are snapshotted before the view switches modes; vType 2 later
                // redraws them from this list.
                viewPointList = img_view.getViewPointList();

                img_view.postInvalidate();

                img_view.setDrawType(3);
                bar_scene.setNextShow(true);
                img_view.setZoomMove(true);
                img_view.setInner(false);
                img_view.setIdEdit(true);
                Log.e(TAG, "getScrawlListSize: "+img_view.getScrawlListSize());
                // The view is captured at App W by H and then trimmed of unused white space; if
                // trimming throws, the untrimmed capture is kept.
                bitmap = BlackWhiteUtil.transViewToBitmap(img_view ,App.getInstance().W ,App.getInstance().H);
                try {
                    bitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Watchers off so that setEt() below can fill the size fields without resizing;
                // setEt() turns them back on.
                sizeWatchersOn=false;
                Log.e(TAG, "updateStatus---bitmap: "+bitmap.getWidth() );
                img_view.setCurrentStatus(GraffitiView.STATUS_INIT);
                img_view.setScrawl(false);
              // The trimmed bitmap becomes the displayed image, and its displayed size becomes the
              // baseline for widthScale and heightScale.
              img_view.drawAllImg(bitmap);
                // Baseline size for widthScale/heightScale. Later zooms and resizes are measured
                // against it.
                baseWidth=img_view.getOriginalBitmap().getWidth();
                baseHeight=img_view.getOriginalBitmap().getHeight();
                // Aspect ratio for the lock, height over width, from the captured bitmap.
                mProportion = (float) bitmap.getHeight()/ (float)bitmap .getWidth();
                Log.e(TAG, "updateStatus---bitmap-widthq: "+baseWidth  );
                // sb and the size fields are filled from the displayed image before the view is
                // made editable.
                setSb();
                setEt();
                img_view.setInner(true);

                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.VISIBLE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);

                visibilitySimulated();

                // Centres the lintop row for this step.
                LinearLayout lintop = findViewById(R.id.lintop);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lintop.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                lintop.setLayoutParams(layoutParams);
                ProgressUtil.getInstance().hide();
                break;
            case 3:
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.parameter_setting));
                img_view.setDrawType(0);
                bar_scene.setNextText(getString(R.string.start_carving), false);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.VISIBLE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                img_view.setInner(false);
                // Leaving placement stops region positioning when a connected device reports
                // regionalPositioning 1, and also whenever zone_location is checked, which is then
                // cleared.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    if (DeviceInfoUtil.deviceInfo.regionalPositioning==1) {
                        WriteOrNotify.write(IssuedData.stopLocation());
                    }
                }

                if(zone_location.isChecked()){
                    WriteOrNotify.write(IssuedData.stopLocation());
                    zone_location.setChecked(false);
                }
                break;
            // Send step: device parameters are reloaded, the transfer popup is opened before
            // packing so packageListener() has its views, sb is recomputed from the final
            // placement and the progress bar is reset.
            case 4:
                ProgressUtil.getInstance().show(this);
                initDeviceParam(DeviceInfoUtil.deviceInfo);
                bar_scene.setNextShow(false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setDrawType(0);

                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.VISIBLE);
                include5.setVisibility(View.GONE);

                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    schedulePopwindow();


                    setSb();

                    seekSchedule.setProgress(0.0f);
                    if (vType == 1) {

                        Log.e(TAG, "rrrrrrrrrrrrr雕刻前发送w="+sb.w);
                        Log.e(TAG, "rrrrrrrrrrrrr雕刻前发送h="+sb.h);
                        Log.e(TAG, "rrrrrrrrrrrrr雕刻前发送x="+sb.x);
                        Log.e(TAG, "rrrrrrrrrrrrr雕刻前发送y="+sb.y);
                        // Bitmap mode: the step-2 bitmap is scaled to sb.w by sb.h pixels,
                        // binarised and handed to PackCutUtil.cut with type 1.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, sb.w,  sb.h, true);
                        Log.e(TAG, "rrrrrrrrrrrrr: "+scaledBitmap.getWidth()+"---"+scaledBitmap.getHeight() );
                        PackCutUtil.cut(BlackWhiteUtil.getBinaryzationBitmap(scaledBitmap), null, null, 1, sb);

                            Bitmap preview;
                            // The preview fits the view on its narrower side: a 400 by 200 bitmap
                            // in a 1000 by 1500 view becomes 1000 by 500. Multiplying before
                            // dividing keeps the integer result close to the true ratio.
                            if (img_view.getWidth() < img_view.getHeight()) {
                                preview = MyImageSize.createScaledBitmap(bitmap, img_view.getWidth(),  bitmap.getHeight()*img_view.getWidth()/ bitmap.getWidth(), true);

                                                    } else {
                                preview = MyImageSize.createScaledBitmap(bitmap, bitmap.getWidth()*img_view.getHeight()/bitmap.getHeight(),  img_view.getHeight(), true);

                                                    }
                                                        // Zoom and move are turned off so the preview stays
                                                        // fixed while engraving.
                                                        img_view.setZoomMove(false);
                                                        img_view.setAllImgBeanMatrix();
                                                        img_view.drawAllImg(preview);

                    } else if (vType == 2) {

                        Log.e(TAG, "updateStatuschuanhbili: "+widthScale+"---"+heightScale);
                        // Line mode: strokes are redrawn at the current widthScale and
                        // heightScale, binarised and packed with vType 2.
                        Bitmap lineBitmap=GraffitiViewUtil.getScrawlBitmap(img_view, viewPointList,widthScale,heightScale);
                        Log.e(TAG, "rrrrrrrrrrrrr雕刻前："+lineBitmap.getWidth() +"*"+lineBitmap.getHeight());
                        PackCutUtil.cut(BlackWhiteUtil.getBinaryzationBitmap(lineBitmap), null, null, vType, sb);

                        Bitmap scaledBitmap;
                            // Same fit-to-view rule as the bitmap preview, applied to the
                            // qu_lunkuo result of the binarised step-2 bitmap.
                            if (img_view.getWidth() < img_view.getHeight()) {
                                scaledBitmap = MyImageSize.createScaledBitmap(BlackWhiteUtil.qu_lunkuo(BlackWhiteUtil.getBinaryzationBitmap(bitmap)), img_view.getWidth(),  bitmap.getHeight()*img_view.getWidth()/ bitmap.getWidth(), true);

                            } else {
                                scaledBitmap = MyImageSize.createScaledBitmap(BlackWhiteUtil.qu_lunkuo(BlackWhiteUtil.getBinaryzationBitmap(bitmap)), bitmap.getWidth()*img_view.getHeight()/bitmap.getHeight(),  img_view.getHeight(), true);

                        }



                        img_view.setZoomMove(false);
                        img_view.setAllImgBeanMatrix();
                        img_view.drawAllImg(scaledBitmap);
                    }
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                // The loading dialog shown at the start of step 4 is hidden on both the connected
                // and the disconnected path.
                ProgressUtil.getInstance().hide();
                break;
            // Done step: the next button turns into share, which rightOnClick() maps to
            // saveImage().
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
     * 设置模拟雕刻可见度
     */
    private void visibilitySimulated() {
        // Only switches the simulation box and the view1064 row to visible; it never hides them.
        // Simulation is offered only in line mode with isSimulated 1.
        if (DeviceInfoUtil.deviceInfo == null) return;
        if (DeviceInfoUtil.deviceInfo.isSimulated == 1 && vType ==2) {
            simulated_engraving.setVisibility(View.VISIBLE);
        }

        if (DeviceInfoUtil.deviceInfo.is1064 == 1) {
            view1064.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Converts the displayed bitmap's size and its dot position into device units: each value is
     * divided by App W or H and multiplied by the device width or height and by getRatio(). A 500
     * px width with W 1000, width 100 and ratio 10 gives 500. The int cast truncates.
     */
    private void setSb() {
        sb.w = (int)((double) img_view.getOriginalBitmap().getWidth() / App.getInstance().W * ((double) App.getInstance().getWidth()*App.getInstance().getRatio()));
        sb.h = (int)((double) img_view.getOriginalBitmap().getHeight() / App.getInstance().H * ((double) App.getInstance().getHeight()*App.getInstance().getRatio()));
        Dot dot = img_view.getDot();
        sb.x = (int)((double) dot.x / App.getInstance().W * App.getInstance().getWidth() * App.getInstance().getRatio());
        sb.y = (int)((double) dot.y / App.getInstance().H * App.getInstance().getHeight() * App.getInstance().getRatio());

        Log.e(TAG, "rrrrrrrrrrrrr: "+sb.w );
        Log.e(TAG, "rrrrrrrrrrrrr: "+sb.h );
        Log.e(TAG, "rrrrrrrrrrrrr: "+sb.x );
        Log.e(TAG, "rrrrrrrrrrrrr: "+sb.y );

    }


    /**
     * Writes the displayed size into the two fields in the units the watchers read. Width is
     * rounded: 500 px with device width 100 and W 1000 gives 50. Height divides by W * height /
     * width, the width's scale, so 250 px with height 80 gives 25; it is truncated, not rounded.
     */
    private void setEt() {


        Log.e(TAG, "setEt宽: " + img_view.getOriginalBitmap().getWidth() );
        Log.e(TAG, "setEt高: " + img_view.getOriginalBitmap().getHeight() );

        Log.e(TAG, "控件宽：" + App.getInstance().W + "----高：" + App.getInstance().H+"------"+img_view.getWidth()+"---"+App.getInstance().getWidth()+"-----"+img_view.getOriginalBitmap().getWidth());
        int w = (int) Math.round((double)(img_view.getOriginalBitmap().getWidth()*App.getInstance().getWidth())/App.getInstance().W.doubleValue() );
        int h =(int) ((double)(img_view.getOriginalBitmap().getHeight()*App.getInstance().getHeight())/(App.getInstance().W.doubleValue()*App.getInstance().getHeight()/App.getInstance().getWidth()));
        Log.e(TAG, "setEt: "+w+"---------"+h );
        et_width.setText(w+"");
        et_height.setText(h+"");
        sizeWatchersOn = true;
    }


    //添加材料

    private void addMaterial() {

        // The new preset is appended and the whole list is written back as JSON. Depth is stored
        // as 100 minus the slider value, so 30 becomes 70, and the spinner listener inverts it
        // again when the preset is selected.
        if (list == null) {
            list = new ArrayList<>();
            list.add(new AddMaterial(powerValue, 100 - depthValue, nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(list));

        } else {
            list.add(new AddMaterial(powerValue, 100 - depthValue, nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(list));
        }
    }

    /**
     * Loads presets from the "materialList" preference or, if none are stored, five built-in ones
     * that are not saved until addMaterial() runs. Stored depth is inverted for display: cork at
     * 10 sets the depth bar to 0.9.
     */
    private void initSp() {
        String materialList = SPHelper.get("materialList", "");
        Log.e(TAG, "materialList: " + materialList);
        if(this.list == null){
            this.list = new ArrayList<>();
        }
        if (!materialList.isEmpty()) {
            this.list = JsonUtils.getAddMaterialList(materialList);
        }
        if(this.list.size() <=0){
            list.add(new AddMaterial(100,10,getString(R.string.cork_wood)));
            list.add(new AddMaterial(100,30,getString(R.string.bamboo_chip)));
            list.add(new AddMaterial(80,10,getString(R.string.cloth)));
            list.add(new AddMaterial(80,15,getString(R.string.leather)));
            list.add(new AddMaterial(100,60,getString(R.string.stainless_steel)));
        }
        ArrayAdapter<AddMaterial> sp_adapter = new ArrayAdapter<AddMaterial>(this,
                R.layout.spinner_layout, list) {

            // Drop-down rows show only the preset name.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                LayoutInflater inflater =
                        LayoutInflater.from(ScrawlActivity.this);
                View view = inflater.inflate(R.layout.spinner_item, parent, false);
                TextView tv = view.findViewById(R.id.spinner_item_label);
                tv.setText(list.get(position).nameValue);
                return view;
            }
        };


        sp_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_exception.setAdapter(sp_adapter);
        sp_exception.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + position);

                // Selecting a preset moves both bars and sends the pair through setPower(), which
                // needs a connection or shows a toast.
                cb_power.setProgress((float) list.get(position).powerValue / 100);

                cb_depth.setProgress(1 - ((float) list.get(position).depthValue / 100));


                setPower((float) list.get(position).powerValue / 100,1-((float) list.get(position).depthValue / 100));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selects the first preset so its values are applied at start.
        sp_exception.setSelection(0);
    }


    @Override
    public void connect() {



    }

    @Override
    public void disconnect() {

    }

    /**
     * Called with each device status report. mProgress comes from the passed object; the UI update
     * runs on the main thread and reads DeviceInfoUtil.deviceInfo for pause state and progressCut.
     * A progress of 45 shows as 0.45 on the bar and 45% in the label.
     */
    @Override
    public void issueMsg(DeviceInfo deviceInfo) {
        Log.e(TAG, "issueMsg: 雕刻返回消息");
        mProgress = deviceInfo.cutProgess;
        runOnUiThread(() -> {

            initDeviceParam2(DeviceInfoUtil.deviceInfo);
            float fraction = mProgress / 100;
            Log.e(TAG, "issueMsg: "+mProgress );
            seekSchedule.setProgress(fraction);
            tv_progess.setText(getString(R.string.carving_progress)+(int)mProgress+"%");

            // Only a change of progressCut from 1 to 0 ends the job, through message 666; the
            // value is stored afterwards for the next report.
            if (lastProgressCut ==1 && DeviceInfoUtil.deviceInfo.progressCut == 0){
                mHandler.sendEmptyMessage(666);
            }
            lastProgressCut = DeviceInfoUtil.deviceInfo.progressCut;
        });

    }

    /**
     * 根据设备信息初始化机器参数
     */
    private void initDeviceParam(DeviceInfo deviceParamInfo) {

        // Skipped while no device info has arrived.
        if (deviceParamInfo == null) {
            return;
        }
        // Device depth is inverted for display: a device depth of 30 shows as 70% and a bar
        // position of 0.7.
        sculptrue_power.setProgress( (float) deviceParamInfo.power / 100);
        textSculptruePower.setText(getString(R.string.laser_power) + deviceParamInfo.power+"%");
        Log.e(TAG, "initDeviceParam: ");
        sculptrueDepth.setProgress( (float) (100 -deviceParamInfo.depth) / 100);
        textSculptrueDepth.setText(getString(R.string.laser_depth) + (100 -deviceParamInfo.depth)+"%");

        // cutStatus 1 means paused and 0 running; any other value leaves isPaused and the label
        // unchanged.
        if (deviceParamInfo.cutStatus == 1) {
            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceParamInfo.cutStatus == 0) {
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }

        // cb_tab is checked exactly when stats2 is 1.
        cb_tab.setChecked(deviceParamInfo.stats2 == 1);
    }

    /**
     * Per-report update of the pause state only, with the same rule as initDeviceParam().
     */
    private void initDeviceParam2(DeviceInfo deviceParamInfo) {

        if (deviceParamInfo == null) {
            return;
        }
        if (deviceParamInfo.cutStatus == 1) {

            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceParamInfo.cutStatus == 0) {
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }

    }


    /**
     * Takes fractions from 0 to 1 and truncates them to whole percents, 0.756 giving 75, so both
     * label sets and the sent command use the same integers. Every call while disconnected shows a
     * toast.
     */
    private void setPower(float power, float depth) {

        int powerPercent=(int)(power*100);
        int depthPercent=(int)(depth*100);
        Log.e(TAG, "setPower: "+power*100+"----"+depth*100);

        textSculptruePower.setText(getString(R.string.laser_power)+powerPercent+"%");
        textSculptrueDepth.setText(getString(R.string.laser_depth)+ depthPercent+"%");

        tv_power.setText(getString(R.string.laser_power)+ powerPercent+"%");
        tv_depth.setText(getString(R.string.laser_depth)+ depthPercent+"%");

        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            Log.e(TAG, "setPower: " + power*100 + "---" + depth*100);
            WriteOrNotify.write(IssuedData.depthPower(powerPercent, depthPercent));
        }else{
            showToast(getString(R.string.device_not_connected));
        }

    }


    /**
     * Captures a photo with the camera, decodes it into srcOrig and runs page detection. On
     * Android Q and later the returned path is turned into a file path first; if that throws, the
     * original path is used.
     */
    private void photograph() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 结果回调
                        Log.e(TAG, "photograph: " + result.size() + "----" + result.get(0).getPath());
                        String path = result.get(0).getPath();//得到路径，进行bitmap加载bitmap
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (path != null) {
                                try {
                                    path = PathUtils.getRealPathFromUri(ScrawlActivity.this, Uri.parse(path));
                                } catch (Exception e) {

                                }
                            }
                        }
                        photo = BitmapFactory.decodeFile(path);

                        // bitmapToMat fills srcOrig with the photo's pixels as RGBA.
                        srcOrig = new Mat(img_view.getHeight(), img_view.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(photo, srcOrig);
                        paperToIdentify();
                    }

                    @Override
                    public void onCancel() {

                        Log.e(TAG, "photograph: null");
                        // 取消
                    }
                });

    }

    /**
     * Shrinks the image by an integer factor and blurs it before detection, keeping k-means cheap;
     * getPage() gets the factor so it can scale corners back to srcOrig.
     */
    private void paperToIdentify() {

        int scaleFactor = calcScaleFactor(srcOrig.rows(), srcOrig.cols());
        Mat src = new Mat();//用于计算的图像
        double scaleD = scaleFactor;

        Mat mat = srcOrig;

        Imgproc.resize(mat, src, new Size(mat.cols() / scaleD, mat.rows() / scaleD));//显示的不同比例
        // A 5 by 5 Gaussian with sigma 1 smooths noise before clustering.
        Imgproc.GaussianBlur(src, src, new org.opencv.core.Size(5, 5), 1);
        //高斯滤波
        getPage(src, scaleFactor);
    }

    /**
     * Returns the largest whole factor that keeps the image at least 320 by 240, oriented like the
     * image, and never less than 1. A 3000 by 4000 landscape image gives min(12, 12) = 12, a 1920
     * by 1080 portrait one gives min(6, 4) = 4, and a 200 by 200 image gives 1.
     */
    private int calcScaleFactor(int rows, int cols) {

        int targetRows = 320;
        int targetCols = 240;
        if (rows < cols) {
            targetRows = 240;
            targetCols = 320;
        }
        int rowFactor = rows / targetRows;
        int colFactor = cols / targetCols;
        if (rowFactor > colFactor) {
            rowFactor = colFactor;
        }
        if (rowFactor <= 0) {
            rowFactor = 1;
        }
        return rowFactor;
    }

    /**
     * Opens the QR scanner. On return offSmart is sent; result 0 then warps the returned image by
     * the corner points and draws it as the background, 1 is ignored and 2 shows a toast.
     */
    private void startScan() {
        MNScanManager.startScan(this,
                new MNScanConfig.Builder()
                        .isShowVibrate(false)  //扫描成功后是否震动
                        .isShowBeep(true) //是否播放音效
                        .isShowPhotoAlbum(true) //是否显示相册
                        .isShowLightController(true) //是否显示灯光
                        .setActivityOpenAnime(R.anim.activity_anmie_in) //打开新页面的动画
                        .setActivityExitAnime(R.anim.activity_anmie_out) //销毁页面的动画
                        .setScanHintText("请将二维码放入框中") //扫描提示文本
                        .setScanHintTextColor("#FFFF00") //扫描提示文本颜色
                        .setScanHintTextSize(16) //扫描提示文本字体大小
                        .setScanColor("#FFFF00") //扫描线颜色或扫描网格颜色
                        .isShowZoomController(true) //是否显示缩放控制器
                        .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom) //配置缩放控制器位置
                        .setLaserStyle(MNScanConfig.LaserStyle.Grid) //扫描线或扫描网格
                        .setBgColor("#33FF0000") //扫描边框或网格八角背景色
                        .setGridScanLineColumn(30) //配置扫描成网格时x轴的线条数
                        .setGridScanLineHeight(150) //配置扫描成网格时y轴的线条数
                        .setScanFrameHeightOffsets(150) //扫描区域高度偏移量
                        .setFullScreenScan(true) //是否全屏扫码
                        .isShowResultPoint(true) //是否显示识别到的二维码角点
                        .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F") //设置识别到的二维码角点配置
                        .setStatusBarConfigs("#00000000", true) //配置状态栏背景色和颜色亮度
                        .setSupportMultiQRCode(true)
                        .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {
                            @Override
                            public void onBindView(View customView) {
                            }
                        })
                        .builder(), new MNScanCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                            WriteOrNotify.write(IssuedData.offSmart());
                        }else{
                            showToast(getString(R.string.device_not_connected));
                        }
                        switch (resultCode) {
                            case 0: {
                                // The result string is parsed into corner points by
                                // JsonUtils.getlistc; the uri extra points to the scanned image.
                                String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                                Uri uri = data.getParcelableExtra("uri");
                                List<Point> corners = JsonUtils.getlistc(result);

                                Bitmap image = null;
                                // If the image cannot be opened, the case ends without drawing
                                // anything.
                                try (InputStream in = getContentResolver().openInputStream(uri)) {
                                    image = BitmapFactory.decodeStream(in);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    break;
                                }

                                Log.e(TAG, "onActivityResult: " + image.getHeight() + "-------" + image.getWidth());

                                srcOrig = new Mat(image.getHeight(), image.getWidth(), CvType.CV_8UC4);
                                Utils.bitmapToMat(image, srcOrig);

                                Point[] cornerPoints = corners.toArray(new Point[0]);

                                // OpencvUtil.getWarpPersPective maps the quadrilateral given by
                                // the corners onto a rectangle.
                                Mat mat = OpencvUtil.getWarpPersPective(srcOrig, cornerPoints);
                                Log.e(TAG, "onActivityResult2: " + mat.cols() + "-------" + mat.rows());
                                Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
                                Utils.matToBitmap(mat, bitmap);
                                img_view.drawBg(bitmap);

                                break;
                            }
                            case 1: //失败
                                data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                                break;
                            case 2: //取消
                                showToast("取消扫码");
                                break;
                        }
                    }
                });
    }


    /**
     * Finds a sheet of paper in the downscaled image off the main thread and returns it
     * perspective-corrected from srcOrig, or null when fewer than four corners are found; the
     * result is drawn on the main thread.
     */
    private void getPage(Mat mat, int scaleFactor) {
        new AsyncTask<Object, Object, Bitmap>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Object... params) {
                Log.i("samples", "--------start--------");
                int i, j, z;
                // One row per pixel, at index j + cols * i, holding the first three channels as
                // floats; alpha is left out.
                Mat points = new Mat(mat.rows() * mat.cols(), 3, CvType.CV_32F);
                for (i = 0; i < mat.rows(); i++) {
                    for (j = 0; j < mat.cols(); j++) {
                        for (z = 0; z < 3; z++) {
                            points.put(j + mat.cols() * i, z, mat.get(i, j)[z]);
                        }
                    }
                }
                Log.i("samples", "--------end--------");
                Mat labels = new Mat();
                Mat centers = new Mat();
                // kmeans splits the pixels into 2 colour clusters, stopping after 10000 iterations
                // or a change below 0.0001, with 5 attempts and k-means++ seeding.
                Log.i("kmeans", "--------start--------");
                //使用kmeans聚类
                Core.kmeans(points, 2, labels, new TermCriteria(TermCriteria.MAX_ITER | TermCriteria.EPS, 10000, 0.0001), 5, Core.KMEANS_PP_CENTERS, centers);
                Log.i("kmeans", "--------end--------");
                Log.i("calcWhiteDist", "--------start--------");
                //计算图像中的白色区域
                double dist0 = calcWhiteDist(centers.get(0, 0)[0], centers.get(0, 1)[0], centers.get(0, 2)[0]);
                // The cluster whose centre is closer to pure white is taken as paper; a tie picks
                // cluster 1.
                double dist1 = calcWhiteDist(centers.get(1, 0)[0], centers.get(1, 1)[0], centers.get(1, 2)[0]);
                Log.i("calcWhiteDist", "--------end--------");
                //获取白色区域的类标签label
                int white_cluster = dist0 < dist1 ? 0 : 1;
                // Paper pixels become white and all others black, giving a two-tone image for edge
                // detection.
                Mat clustered = new Mat(mat.size(), mat.type());//创建图像
                Mat result = new Mat();
                for (int k = 0; k < mat.rows(); k++) {
                    for (int l = 0; l < mat.cols(); l++) {
                        int index = l + k * mat.cols();
                        if ((int) labels.get(index, 0)[0] != white_cluster) {
                            //label不等于white_cluster的点设为黑色
                            clustered.put(k, l, new double[]{0, 0, 0, 255});
                        } else {
                            //label等于white_cluster的点设为白色
                            clustered.put(k, l, new double[]{255, 255, 255, 255});
                        }
                    }
                }
                Log.i("Canny", "--------start--------");
                //NO.4 Canny边缘检测，获得边缘edges
                Imgproc.cvtColor(clustered, result, Imgproc.COLOR_BGR2GRAY);
                // Canny with thresholds 50 and 150 runs on the grey version of the two-tone image.
                Imgproc.Canny(result, result, 50, 150);
                Log.i("Canny", "--------end--------");

                Log.i("findContours", "--------start--------");
                //NO.5 根据edges查找图中轮廓
                List<MatOfPoint> contours = new ArrayList<>();
                //创建轮廓容器，用于存放找到的轮廓
                Imgproc.findContours(result, contours, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
                Log.i("contours", "contours.size:" + contours.size());
                Log.i("findContours", "--------end--------");
                Log.i("contourArea", "--------start--------");
                //如果找到的不止一个轮廓，认为面积最大的那个是paper
                int index = 0;
                // The largest contour by area is taken as the paper outline, defaulting to the
                // first.
                double maxArea = Imgproc.contourArea(contours.get(0));
                if (contours.size() > 1) {

                    for (int c = 0; c < contours.size(); c++) {
                        double area = Imgproc.contourArea(contours.get(c));
                        if (maxArea < area) {
                            index = c;
                            maxArea = area;
                        }
                    }

                }

                Mat dst = Mat.zeros(clustered.size(), CvType.CV_8UC1);//创建图像
                // Only that contour is drawn, one pixel thick, on a black mask so the line search
                // sees no other edges.
                Imgproc.drawContours(dst, contours, index, new Scalar(255), 1);
                Log.i("contourArea", "--------end--------");

                Log.i("HoughLinesP", "--------start--------");
                //NO.6 霍夫线检测，判断边界
                Mat lines = new Mat();
                // Probabilistic Hough with 1 px and 1 degree resolution, 70 votes, segments of at
                // least 30 px and gaps up to 10 px joined.
                Imgproc.HoughLinesP(dst, lines, 1, Math.PI / 180, 70, 30, 10);
                DriverManager.println(lines.rows() + "---------" + lines.cols());
                List<Point> corners = new ArrayList<>();
                for (int first = 0; first < lines.rows(); first++) {
                    for (int second = first + 1; second < lines.rows(); second++) {
                        double[] pointi = lines.get(first, 0);
                        double[] pointj = lines.get(second, 0);
                        //点(x1,y1), (x2, y2)确定一条线  -> (x1,y1), (x2, y2), (x3,y3), (x4, y4)确定两条线
                        Point crossPoint = findIntersection(pointi, pointj);

                        // Each pair of segments is intersected as infinite lines; only points
                        // strictly inside the image count, which also drops the (-1, -1) returned
                        // for parallel lines.
                        if (crossPoint.x > 0 && crossPoint.x < dst.width() && crossPoint.y > 0 && crossPoint.y < dst.height()) {
                            corners.add(crossPoint);
                        }
                    }
                }

                Log.i("HoughLinesP", "--------end--------");
                // Fewer than four intersections end detection with null, which onPostExecute()
                // reports with a toast.
                if (corners.size() < 4) {
                    Log.i("------------", "不能完美检测到角点");
                    return null;
                } else {
                    //筛选角点，计算得到用于透视转换的四个点
                    Log.i("setCorners", "--------start--------");
                    // setCorners() reduces the points to top-left, top-right, bottom-right and
                    // bottom-left, already multiplied back to srcOrig coordinates.
                    corners = setCorners(corners, scaleFactor);
                    Log.i("setCorners", "--------end--------");
                    // Side lengths: width0 top, width1 right, width2 bottom, width3 left. The
                    // output takes the longer of each opposite pair, so top 400, bottom 380, left
                    // 300 and right 310 give a 400 by 310 image.
                    double width0 = Math.sqrt(Math.pow((corners.get(0).x - corners.get(1).x), 2) + Math.pow((corners.get(0).y - corners.get(1).y), 2));
                    double width1 = Math.sqrt(Math.pow((corners.get(1).x - corners.get(2).x), 2) + Math.pow((corners.get(1).y - corners.get(2).y), 2));
                    double width2 = Math.sqrt(Math.pow((corners.get(3).x - corners.get(2).x), 2) + Math.pow((corners.get(3).y - corners.get(2).y), 2));
                    double width3 = Math.sqrt(Math.pow((corners.get(3).x - corners.get(0).x), 2) + Math.pow((corners.get(3).y - corners.get(0).y), 2));
                    Mat warpImage = Mat.zeros(new org.opencv.core.Size(Math.max(width0, width2), Math.max(width3, width1)), CvType.CV_8UC3);
                    // Target corners follow the same order setCorners() returns, so each source
                    // corner maps to the matching image corner.
                    List<Point> dst_obj = new ArrayList<>();
                    dst_obj.add(new Point(0, 0));
                    dst_obj.add(new Point(warpImage.cols(), 0));
                    dst_obj.add(new Point(warpImage.cols(), warpImage.rows()));
                    dst_obj.add(new Point(0, warpImage.rows()));
                    Mat corner_1 = Converters.vector_Point2f_to_Mat(corners);
                    Mat corner_2 = Converters.vector_Point2f_to_Mat(dst_obj);

                    Mat transMat;
                    Log.i("getPerspectiveTransform", "--------start--------");
                    transMat = Imgproc.getPerspectiveTransform(corner_1, corner_2);
                    // The warp reads srcOrig, the full-resolution image, not the downscaled mat.
                    Imgproc.warpPerspective(srcOrig, warpImage, transMat, warpImage.size());
                    Imgproc.cvtColor(warpImage, warpImage, Imgproc.COLOR_BGR2RGBA);
                    Log.i("getPerspectiveTransform", "--------end--------");
                    return returnBitmap(warpImage);

                }
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Bitmap page) {
                super.onPostExecute(page);

                // Runs on the main thread; null means corners were not found.
                if (page == null) {
                    showToast("不能完美检测到角点,请重新拍摄");
                } else {
                    Log.e(TAG, "onPostExecute:66666666666666 " + page.getHeight());
                    img_view.drawBg(page);
                }
            }
        }.execute();

    }

    /**
     * Euclidean distance of a colour from white: (245, 250, 240) gives sqrt(100 + 25 + 225), about
     * 18.7.
     */
    private double calcWhiteDist(double r, double g, double b) {
        return Math.sqrt(Math.pow(255 - r, 2) + Math.pow(255 - g, 2) + Math.pow(255 - b, 2));
    }

    private Bitmap returnBitmap(Mat warpImage) {
        Bitmap bitmap = Bitmap.createBitmap(warpImage.cols(), warpImage.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(warpImage, bitmap);
        return bitmap;

    }

    /**
     * Groups the points by their quadrant around the mean point. A later point in a quadrant
     * overwrites an earlier one, points exactly on a mean line are skipped, and a quadrant with no
     * point stays at (0, 0). Coordinates are multiplied by scaleFactor, and the passed list is
     * cleared, refilled and returned.
     */
    private List<Point> setCorners(List<Point> corners, int scaleFactor) {
        Point top_left = new Point();
        Point top_right = new Point();
        Point bottom_left = new Point();
        Point bottom_right = new Point();
        double mean_x = 0, mean_y = 0;

        // The mean is built as the sum of each coordinate divided by the count.
        for (int i = 0; i < corners.size(); i++) {
            mean_x += corners.get(i).x / corners.size();
            mean_y += corners.get(i).y / corners.size();
        }
        for (int i = 0; i < corners.size(); i++) {
            if (corners.get(i).y < mean_y && corners.get(i).x > mean_x) {
                top_right.x = scaleFactor * corners.get(i).x;
                top_right.y = scaleFactor * corners.get(i).y;
            } else if (corners.get(i).y < mean_y && corners.get(i).x < mean_x) {
                top_left.x = scaleFactor * corners.get(i).x;
                top_left.y = scaleFactor * corners.get(i).y;
            } else if (corners.get(i).y > mean_y && corners.get(i).x < mean_x) {
                bottom_left.x = scaleFactor * corners.get(i).x;
                bottom_left.y = scaleFactor * corners.get(i).y;
            } else if (corners.get(i).y > mean_y && corners.get(i).x > mean_x) {
                bottom_right.x = scaleFactor * corners.get(i).x;
                bottom_right.y = scaleFactor * corners.get(i).y;
            }
        }
        corners.clear();
        corners.add(top_left);
        corners.add(top_right);
        corners.add(bottom_right);
        corners.add(bottom_left);
        return corners;
    }

    /**
     * Undoes init(): removes both listeners, stops region positioning if connected, deletes the
     * image saved in step 5 and stores false under "vState".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().removeBleStateListener(this);
        ScheduleListenerHelper.getInstance().removeScheduleListener(this);
        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            WriteOrNotify.write(IssuedData.stopLocation());
        }
        if (uri != null) {
            FileUtil.deleteUri(this, uri);
        }

        SPHelper.commit("vState" , false);
    }

    /**
     * Intersects the infinite lines through two Hough segments, each given as x1, y1, x2, y2, with
     * the determinant formula. Segments (0,0)-(10,0) and (5,-5)-(5,5) give denom 100 and the point
     * (5, 0).
     */
    private Point findIntersection(double[] pointi, double[] pointj) {
        Log.i("findIntersection", "--------start--------");
        Point crossPoint = new Point(-1, -1);
        //             (x1, y1)   (x2, y2)
        double[] line1 = pointi;
        //             (x3, y3)   (x4, y4)
        double[] line2 = pointj;

        double x1 = line1[0];
        double y1 = line1[1];
        double x2 = line1[2];
        double y2 = line1[3];

        double x3 = line2[0];
        double y3 = line2[1];
        double x4 = line2[2];
        double y4 = line2[3];

        // 计算两线的交点
        double denom = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        // denom is 0 for parallel lines, and the point then stays at (-1, -1), which getPage()
        // filters out.
        if (denom != 0) {
            crossPoint.x = ((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2) * (x3 * y4 - y3 * x4)) / denom;
            crossPoint.y = ((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2) * (x3 * y4 - y3 * x4)) / denom;
        }
        return crossPoint;
    }

    /**
     * Share of transfer packets sent, done / total.
     */
    private  float percentage ;
    /**
     * Opens the transfer-progress popup over img_view and binds transfer_schedule and text_sc from
     * it; the popup is kept in popWindow.
     */
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: "+ScreenUtil.getScreenWidth(ScrawlActivity.this));

            View contentView = LayoutInflater.from(ScrawlActivity.this).inflate(R.layout.pop_schedule_view, null);
            popWindow = new CustomPopWindow.PopupWindowBuilder(ScrawlActivity.this)
                    .setView(contentView)//显示的布局
                    .size(ScreenUtil.getScreenWidth(ScrawlActivity.this), 0)
                    .setFocusable(true)//是否获取焦点
                    .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                    .enableOutsideTouchableDissmiss(false)//点击外部是否消失
                    .create()
                    .showAsDropDown(img_view, -300, -300);

            transfer_schedule = contentView.findViewById(R.id.transfer_schedule);
            transfer_schedule.setDrag(false);
            text_sc = contentView.findViewById(R.id.text_sc);

    }

    /**
     * Called for each sent packet. Below 1 the popup shows the percent, 5 of 20 giving 25%; once
     * done equals total the popup is dismissed.
     */
    @Override
    public void packageListener(int total, int done) {
        Log.e(TAG, "packageListener: "+total+"---"+done);
        percentage = (float)done /(float)total;


        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(percentage <1){
                    text_sc.setText(getString(R.string.csjd)+(int)(percentage*100)+"%");
                    transfer_schedule.setProgress(percentage);
                }else{
                    if(popWindow != null)
                        popWindow.dissmiss();
                }

            }
        });

    }
}
