/*
 * Builds a text design on GraffitiView, turns it into a black-and-white bitmap, and lets the user
 * turn, flip, invert, resize and place it. It then sends the image with power, depth and repeat
 * settings to the connected device through PackCutUtil and WriteOrNotify. rightOnClick advances
 * the integer status, and updateStatus switches the panels for steps 1 to 6: step 2 captures the
 * bitmap and step 5 sends it. The preview field bitmap takes each edit at once, while bm holds the
 * captured image; applyEdits replays mAngle, mirrorMatrix and the invert box on bm before sending.
 * Device reports arrive through issueMsg and packageListener and drive the progress views and the
 * move to step 6, and a camera photo or a code scan can be warped with OpenCV into a straightened
 * background picture.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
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
import com.selviro.sculpture.bean.DkMode;
import com.selviro.sculpture.bean.ItemAddTextMode;
import com.selviro.sculpture.bean.SculptrueBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.bean.TextBean;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.graffiti.utils.ImageProcessUtils;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetReturnDTO;
import com.selviro.sculpture.model.ReturnTextureDto;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.scene.contract.AddTextContract;
import com.selviro.sculpture.ui.scene.presenter.AddTextPresenter;
import com.selviro.sculpture.ui.test.view.Test2Activity;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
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
 * Implements the contract view for texture results, the title bar's step buttons, device state
 * callbacks and transfer progress callbacks. init registers it as a listener with App and
 * ScheduleListenerHelper, and onDestroy removes it again.
 */
public class AddTextActivity extends BaseActivity<AddTextPresenter> implements AddTextContract.View, TitleBarScene.OnStepOnClick, BleStateListener, ScheduleListener {
    @BindView(R.id.set_ictx)
    ImageView set_ictx;
    @BindView(R.id.contrast5)
    Button contrast5;// 旋转90度
    @BindView(R.id.contrast6)
    CheckBox contrast6;// 取反
    @BindView(R.id.contrast7)
    CheckBox contrast7;// 水平翻转
    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;
    @BindView(R.id.img_view)
    GraffitiView img_view;
    @BindView(R.id.img_view2)
    GraffitiView img_view2;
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
    @BindView(R.id.includecha)
    View includecha;
    @BindView(R.id.cb_power)
    ColorSeekBar cb_power;
    @BindView(R.id.cb_depth)
    ColorSeekBar cb_depth;
    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.tv_depth)
    TextView tv_depth;
    @BindView(R.id.tv_paun)
    TextView tv_paun;
    @BindView(R.id.add_text)
    EditText addText;
    @BindView(R.id.add_text_size)
    EditText addTextSize;
    @BindView(R.id.vertical)
    CheckBox vertical;
    @BindView(R.id.intelligent_positioning)
    CheckBox intelligent_positioning;
    @BindView(R.id.zone_location)
    CheckBox zone_location;
    @BindView(R.id.lock_proportion)
    CheckBox lock_proportion;
    @BindView(R.id.et_width)
    EditText et_width;
    @BindView(R.id.et_height)
    EditText et_height;
    @BindView(R.id.seek_schedule)
    ColorSeekBar seekSchedule;
    @BindView(R.id.sp_exception)
    Spinner sp_exception;
    @BindView(R.id.sp_exception_texture)
    Spinner sp_exceptionTexture;
    @BindView(R.id.shixin_rb)
    RadioButton shixin_rb;
    /**
     * Not bound by ButterKnife: schedulePopwindow finds it in the transfer popup each time that
     * popup is built, and packageListener moves it.
     */
    ColorSeekBar transfer_schedule;
    @BindView(R.id.cb_repetition)
    ColorSeekBar cb_repetition;
    @BindView(R.id.tv_repetition)
    TextView tv_repetition;
    @BindView(R.id.sculptrue_depth)
    ColorSeekBar sculptrueDepth;
    @BindView(R.id.sculptrue_power)
    ColorSeekBar sculptrue_power;
    @BindView(R.id.text_sculptrue_depth)
    TextView textSculptrueDepth;
    @BindView(R.id.text_sculptrue_power)
    TextView textSculptruePower;
    @BindView(R.id.cb_tab)
    CheckBox cb_tab;
    @BindView(R.id.tv_progess)
    TextView tv_progess;
    /**
     * Current step. rightOnClick, complete, issueMsg and the timer task change it, and
     * updateStatus applies it. 1 is text editing, 2 captures the image, 3 places and sizes it, 4
     * sets parameters, 5 sends and follows progress, and 6 offers saving; 0 finishes the screen.
     */
    private int status = 1;
    /**
     * Full-size OpenCV copy of a camera photo or scanned picture. getPage warps from it after
     * scaling the found corners back up, so it must still hold the image that paperToIdentify
     * shrank.
     */
    private Mat srcOrig;
    private Mat mRgb;
    /**
     * Job progress in percent, 0 to 100. issueMsg copies the device's cutProgess into it and
     * divides by 100 for the bars, which take 0 to 1.
     */
    private float mProgress = 0;
    /**
     * True when the width field last took focus and false for the height field. With the ratio
     * locked, only the focused field's watcher writes the other field, so the two watchers do not
     * keep rewriting each other.
     */
    private boolean isEt;
    /**
     * Text, size, style, typeface and fill flag that GraffitiView.drawText renders; each text
     * control edits this one object and then redraws it.
     */
    private TextBean textBean = new TextBean();
    /**
     * Device pause state, set from cutStatus by initDeviceParam and initDeviceParam2; the pa_un
     * case reads it to choose between goOn and pause.
     */
    private boolean isPaused = false;
    private boolean isProportion = false;
    /**
     * Height divided by width of the preview bitmap, for example 0.5 for 400 by 200. The width
     * watcher multiplies by it and the height watcher divides by it.
     */
    private float mProportion;
    /**
     * Black-and-white image captured in step 2 from the view and trimmed of blank space.
     * applyEdits builds the sent image from it, and step 5 then replaces it with the edited,
     * unscaled result for the preview. photograph also writes to it.
     */
    private Bitmap bm;
    /**
     * Font names shown in sp_exception; the selected name plus a file extension becomes typeface.
     */
    private List<String> list;
    private String typeface;
    private String path;
    /**
     * Gate for the width and height watchers. It is set false before code fills the fields itself,
     * so those setText calls do not resize the picture; setEt sets it back to true after filling
     * them.
     */
    private boolean sizeWatchersOn = true;


    /**
     * Content URI of the last picture stored by saveImage.
     */
    Uri uri;
    /**
     * Job settings for the device: w, h, x and y in device units from setSb, count from the repeat
     * bar and off from cb_tab. init replaces it with a new object.
     */
    private SculptrueBean sb = new SculptrueBean();
    /**
     * Name, depth and power picked in the add-material popup; addMaterial reads them later.
     */
    private String nameValue;
    private int depthValue;
    private int powerValue;
    /**
     * Materials for sp_exceptionTexture, each holding power, an inverted depth and a name.
     * addMaterial saves the whole list as JSON under "materialList".
     */
    private List<AddMaterial> listTexture;
    /**
     * Sum of all 90 degree turns applied to the preview. It is never reduced modulo 360, because
     * Matrix.setRotate accepts any angle. applyEdits uses it to turn bm the same way before
     * sending.
     */
    private int mAngle = 0;
    /**
     * Mirror matrix from setMirroring. It is kept so applyEdits can apply the same flip to bm.
     * It stays null until the mirror box has been clicked once.
     */
    Matrix mirrorMatrix = null;

    /**
     * Runs task on the main thread's queue. The queue must be emptied to stop the loop, which task
     * does at 100.
     */
    private Handler handler = new Handler();
    // Advances the progress by 10% every second until it reaches 100%
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Schedules the next run before doing any work, so each run books the one after it and
            // the loop repeats one second apart until the handler is cleared.
            handler.postDelayed(this, 1000);
            mProgress = mProgress + 10;
            Log.e("dingshi", "run: " + mProgress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // mProgress is a percent and the bar takes 0 to 1, so 30 becomes 0.3.
                    seekSchedule.setProgress(mProgress / 100);
                    // Starting from 0 in steps of 10, mProgress reaches exactly 100 on the tenth
                    // run, so the float comparison matches there.
                    if (mProgress == 100) {
                        // Passing null removes every pending callback and message on this handler,
                        // including the next run of task that was already posted.
                        handler.removeCallbacksAndMessages(null);
                        status = 5;
                        updateStatus();
                    }
                }
            });
        }
    };


    /**
     * Converts the preview bitmap's size and the position from getDot from view pixels into device
     * units and stores them in sb. Each value is divided by App's W or H, then multiplied by the
     * device width or height and by getRatio. For example, width 500 with W 1000, device width 200
     * and ratio 10 gives 500/1000*200*10 = 1000. The int cast drops any fraction.
     */
    private void setSb() {
        int w, h, x, y;
        Log.e(TAG, "rrrrrrrrrrrrr: W=" + App.getInstance().W + "----H=" + App.getInstance().H + "getOriginalBitmap().getWidth()=" + img_view.getOriginalBitmap().getWidth() + "---" + img_view.getOriginalBitmap().getHeight());

        // Both branches use the same formulas, so the result follows the current preview bitmap's
        // size whatever mAngle holds.
        if (mAngle == 0) {
            w = (int) ((img_view.getOriginalBitmap().getWidth() / App.getInstance().W.doubleValue()) * (App.getInstance().getWidth() * App.getInstance().getRatio()));
            h = (int) ((img_view.getOriginalBitmap().getHeight() / App.getInstance().H.doubleValue()) * (App.getInstance().getHeight() * App.getInstance().getRatio()));
        } else {
            w = (int) ((img_view.getOriginalBitmap().getWidth() / App.getInstance().W.doubleValue()) * (App.getInstance().getWidth() * App.getInstance().getRatio()));
            h = (int) ((img_view.getOriginalBitmap().getHeight() / App.getInstance().H.doubleValue()) * (App.getInstance().getHeight() * App.getInstance().getRatio()));
        }
        Dot d = img_view.getDot();
        Log.e(TAG, "得到d: " + d.x + "-----" + d.y);
        // The position uses the same factors as the size, so x and y share units with w and h. A
        // dot at x 250 with the numbers above gives 250/1000*200*10 = 500.
        x = (int) (((d.x / App.getInstance().W.doubleValue()) * App.getInstance().getWidth()) * App.getInstance().getRatio());
        y = (int) (((d.y / App.getInstance().H.doubleValue()) * App.getInstance().getHeight()) * App.getInstance().getRatio());
        Log.e(TAG, "rrrrrrrrrrrrr: " + w);
        Log.e(TAG, "rrrrrrrrrrrrr: " + h);
        Log.e(TAG, "rrrrrrrrrrrrr: " + x);
        Log.e(TAG, "rrrrrrrrrrrrr: " + y);
        // zoneLocation, the simulated engraving case and step 5 call this method just before they
        // read these four values.
        sb.w = w;
        sb.h = h;
        sb.x = x;
        sb.y = y;
    }

    /**
     * Share of packages sent so far, current divided by total. packageListener writes it, and the
     * UI runnable it posts reads it.
     */
    private float percentage;


    @Override
    protected AddTextPresenter createPresenter() {
        return new AddTextPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_text;
    }

    /**
     * Sets up step 1. It registers the listeners, draws the placeholder text, asks the presenter
     * for textures, wires each text, size and slider control, and loads the font spinner.
     */
    @Override
    protected void init() {
        // issueMsg only moves to step 6 while App's vState is true, so the flag starts false for
        // each new job.
        App.getInstance().setvState(false);
        sb = new SculptrueBean();
        isProportion = lock_proportion.isChecked();
        // Copies power, depth, pause state and cb_tab state from the last device report; a null
        // report leaves the defaults in place.
        initDeviceParam(DeviceInfoUtil.deviceInfo);
        App.getInstance().addmBleSppListeners(this);
        ScheduleListenerHelper.getInstance().setScheduleListener(this);

        bar_scene.setTitleText(R.string.add_text);
        bar_scene.setOnStepOnClick(this);
        textBean.setText(getString(R.string.please_addtext));
        // The size field's number is multiplied by 5 for the drawing size, so 10 becomes 50. The
        // field must hold digits here or parseInt throws.
        textBean.setTextSize(Integer.parseInt(addTextSize.getText().toString()) * 5);
        textBean.setItalic(false);
        img_view.drawText(textBean);
        img_view.setDrawType(4);
        // Requests page 1 of textures, 10 per page, in descending order. The reply reaches
        // OnGetTextureSucceed, which builds the material spinner.
        GetMaterialDTO getMaterialDTO = new GetMaterialDTO();
        getMaterialDTO.setCurrent(1);
        getMaterialDTO.setDesc(true);
        getMaterialDTO.setSize(10);
        getMaterialDTO.setSort("");
        mPresenter.GetTexture(getMaterialDTO);

        addTextSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips an empty field so clearing it does not reach parseInt; the last size stays
                // drawn.
                if (!editable.toString().isEmpty()) {
                    textBean.setTextSize(Integer.parseInt(editable.toString()) * 5);
                    img_view.drawText(textBean);
                }
            }
        });
        addText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field keeps the last text on the canvas instead of drawing nothing.
                if (!editable.toString().isEmpty()) {
                    textBean.setText(editable.toString());
                    img_view.drawText(textBean);
                }
            }
        });
        initSp();
        // zoomListener turns the size watchers off and lets setEt write the new size into the
        // fields, so a pinch does not feed back into setWidthHeight. moveListener resends the zone
        // while the zone box is checked.
        img_view.setOnZoomListener(new GraffitiView.OnZoomListener() {
            @Override
            public void zoomListener() {
                sizeWatchersOn = false;
                setEt();

            }

            @Override
            public void moveListener() {
                zoneLocation();
            }
        });

        // These focus flags record which size field the user is typing in; the watchers use isEt
        // to decide which field writes its partner.
        et_width.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                isEt = true;
            }
        });
        et_height.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                isEt = false;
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
            public void afterTextChanged(Editable editable) {
                // Ignores changes made while code is filling the fields.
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
                int width = Integer.parseInt(editable.toString());
                int height = Integer.parseInt(et_height.getText().toString());
                // Only the width is checked against the device width here; the height watcher
                // checks the height.
                if (width > App.getInstance().getWidth()) {
                    showToast("宽度超过最大");
                    return;
                }
                // With the ratio locked, the height follows from the width: width 100 with
                // mProportion 0.5 resizes to 100 by 50.
                if (isProportion) {
                    Log.e(TAG, "afterTextChanged: " + mProportion);
                    setWidthHeight(width, (int) (width * mProportion));
                    // Writes the height field only when the width field has focus. That setText
                    // fires the height watcher, which sees isEt true and does not write the width
                    // back, so the exchange stops after one round.
                    if (isEt) {
                        et_height.setText((int) (width * mProportion) + "");
                    }
                } else {
                    setWidthHeight(width, height);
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
                if (isProportion) {
                    Log.e(TAG, "afterTextChanged:suobi " + height + "-----" + "isEt=" + isEt + "------mProportion=" + mProportion);
                    // The width follows from the height: 55 with mProportion 0.5 gives 110. The
                    // int cast drops fractions, so 50 with 0.75 gives 66.
                    setWidthHeight((int) (height / mProportion), height);
                    // Mirrors the width watcher: only a focused height field writes the width.
                    if (!isEt) {
                        et_width.setText((int) (height / mProportion) + "");
                    }
                } else {
                    setWidthHeight(width, height);

                }
            }
        });

        // The job progress bar only displays progress; dragging is turned off.
        seekSchedule.setDrag(false);
        // onProgressChange sends power and depth to the device together, pairing the moved bar
        // with its partner's current value. onProgressChangeMove only updates the label during the
        // drag. The bars report values from 0 to 1.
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
        // Same pairing for the power and depth bars on the running-job panel, which
        // initDeviceParam fills from the device report.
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
        // Maps bar progress from 0 to 1 onto a repeat count of 1 to 10. For example, 0.37 becomes
        // 3.7 and then 3, and anything below 0.1 becomes 1. Both callbacks set sb.count, so the
        // count also changes during the drag.
        cb_repetition.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                progress = progress * 10;
                if (progress < 1) {
                    sb.count = 1;
                } else {
                    sb.count = (int) progress;
                }
                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
            }

            @Override
            public void onProgressChangeMove(float progress) {
                progress = progress * 10;
                if (progress < 1) {
                    sb.count = 1;
                } else {
                    sb.count = (int) progress;
                }
                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
            }
        });

        // Each edit changes the preview field bitmap at once. applyEdits later reads mAngle,
        // mirrorMatrix and these boxes' states to repeat the edits on bm.
        contrast5.setOnClickListener(view -> setRotate());
        contrast6.setOnClickListener(view -> setInvert());
        contrast7.setOnClickListener(view -> setMirroring());
    }

    /**
     * Turns the preview by 90 degrees on a worker thread and redraws it on the main thread, with
     * the progress dialog shown during the work. Four clicks bring the picture back to its
     * starting orientation, while mAngle reaches 360.
     */
    private void setRotate() {
        new Thread(() -> {
            runOnUiThread(() -> ProgressUtil.getInstance().show(this));
            // Updated before the turn so applyEdits later turns bm by the same total.
            mAngle += 90;
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            // A 90 degree turn swaps the sides, so a 300 by 100 bitmap becomes 100 by 300. The new
            // bitmap replaces the field that later edits start from.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            runOnUiThread(() -> {
                img_view.drawAllImg(bitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }

    /**
     * Each click inverts the preview again, so it matches the box's checked state. When sending,
     * applyEdits inverts bm once if the box is checked.
     */
    private void setInvert() {
        new Thread(() -> {
            runOnUiThread(() -> ProgressUtil.getInstance().show(this));
            try {
                // Inverts the current preview and keeps the result as the new preview.
                bitmap = ImageProcessUtils.invertBitmap(bitmap);

            } catch (Exception e) {
                // If inverting throws, bitmap stays as it was and the box is unchecked, so
                // applyEdits does not invert the sent image either. The preview is still redrawn
                // below.
                runOnUiThread(() -> {
                    contrast6.setChecked(false);
                    showToast("取反失败");
                    Log.e(TAG, "setTheNot: 取反失败" + e.toString());

                });
            }
            runOnUiThread(() -> {
                img_view.drawAllImg(bitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }

    /**
     * Each click flips the preview again. mirrorMatrix is stored so applyEdits can flip bm once when the
     * box is checked.
     */
    private void setMirroring() {
        new Thread(() -> {
            runOnUiThread(() -> ProgressUtil.getInstance().show(this));

            // The same flip matrix is rebuilt on each click; applyEdits only needs it to exist.
            mirrorMatrix = new Matrix();
            mirrorMatrix.postScale(-1, 1);   //镜像水平翻转
            // Flips the current preview, so two clicks restore the original orientation, which
            // matches an unchecked box.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirrorMatrix, true);
            runOnUiThread(() -> {
                img_view.drawAllImg(bitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives the text mode picked in ItemAddTextActivity, which was started with request code
     * 98. It passes that mode and the current fill mode to GraffitiView's text popup; a missing
     * intent or mode does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98) {
            Log.e(TAG, "onActivityResult: scccccssssss");
            if (data != null) {
                ItemAddTextMode itemAddTextMode = (ItemAddTextMode) data.getSerializableExtra("mode");
                if (itemAddTextMode != null) {
                    Log.e(TAG, "onActivityResult: scccccssssss" + itemAddTextMode.text + "----" + itemAddTextMode.typeface);
                    img_view.showTextPopup(mDkMode, itemAddTextMode);

                }
            }
        }
    }

    /**
     * Makes onWindowFocusChanged show the fill-mode popup only on the first focus gain.
     */
    boolean firstFocus = true;

    /**
     * The mode popup is anchored to bar_scene, so it is shown once the window has focus rather
     * than during init. Returning from other screens does not show it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus) {
            popwindowMode();

            firstFocus = false;
        }
    }


    /**
     * Single click handler for the bound controls; each case changes textBean, the fill mode or
     * the device state. The stop, pause, positioning and zone commands check DeviceState.CONNECT
     * first and show a toast when the device is not connected.
     */
    @OnClick({R.id.bt_addtext, R.id.italic_view, R.id.vertical, 2131296891, R.id.zone_location, R.id.shixin, R.id.loukong, R.id.add_material, R.id.lock_proportion, R.id.stop, R.id.pa_un, R.id.cb_tab, R.id.tv_add,
            R.id.simulated_engraving, R.id.hshixin, R.id.hloukong, R.id.intelligent_positioning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                showActivity(Test2Activity.class);
                break;
            case R.id.hshixin:
                // Sets the fill mode that steps 2 and 5 read and converts the drawn text at once.
                mDkMode = DkMode.SOLID;
                img_view.textToConversion(mDkMode);
                break;
            case R.id.hloukong:
                mDkMode = DkMode.HOLLOW;
                img_view.textToConversion(mDkMode);
                break;
            case R.id.italic_view:
                // Toggles italic and redraws; the flag lives only in textBean.
                if (textBean.isItalic()) {
                    textBean.setItalic(false);
                } else {
                    textBean.setItalic(true);
                }
                img_view.drawText(textBean);
                break;
            case R.id.vertical:
                textBean.setVertical(vertical.isChecked());
                img_view.drawText(textBean);
                break;
            case R.id.cb_tab:
                // Sends the on or off command from the box's new state and keeps that state in
                // sb.off for the job settings.
                if (cb_tab.isChecked()) {
                    Log.e(TAG, "1064激光: 打开");
                    WriteOrNotify.write(IssuedData.onLaser());
                } else {
                    Log.e(TAG, "1064激光: 关");
                    WriteOrNotify.write(IssuedData.offLaser());
                }
                sb.off = cb_tab.isChecked();
                break;
            case R.id.stop:
                // After sending stop, complete moves straight to step 6.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.stop());
                    complete();
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;
            case R.id.pa_un:
                // isPaused follows the device's cutStatus from initDeviceParam and initDeviceParam2.
                // True means the device is paused, so this sends goOn; otherwise it sends pause.
                if (isPaused) {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        WriteOrNotify.write(IssuedData.goOn());
                        set_ictx.setImageResource(R.drawable.pause_continue3x);
                    } else {
                        showToast(getString(R.string.device_not_connected));
                    }
                } else {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        WriteOrNotify.write(IssuedData.pause());
                        set_ictx.setImageResource(R.drawable.stop3x);
                    } else {
                        showToast(getString(R.string.device_not_connected));
                    }
                }

                break;
            case R.id.simulated_engraving:
                // When checked, builds the placement from the current preview and sends bm, scaled
                // to that size, for a simulation, unless the device reports zt3 as 1.
                if (simulated_engraving.isChecked()) {
                    if (DeviceInfoUtil.deviceInfo.zt3 != 1) {
                        setSb();
                        PackCutUtil.simulationSculpture(Bitmap.createScaledBitmap(bm, sb.w, sb.h, true), sb);
                    }
                } else {
                    // Unchecking stops the location output when the device is connected.
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                        WriteOrNotify.write(IssuedData.stopLocation());
                    }
                }
                break;
            case R.id.intelligent_positioning:
                // Switches the device's smart mode on and opens the scanner; the scanner's result
                // callback switches it off again.
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.onSmart());
                    startScan();
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;
            case R.id.bt_addtext:
                // 98 is both the extra value and the request code that onActivityResult checks.
                Intent intent = new Intent(this, ItemAddTextActivity.class);
                intent.putExtra("value", 98);
                startActivityForResult(intent, 98);
                break;
            case R.id.loukong:
                // loukong sets textBean's null flag and shixin clears it; both redraw at once.
                textBean.setNull(true);
                img_view.drawText(textBean);
                break;
            case R.id.add_material:
                popwindowMaterial();
                break;
            case R.id.shixin:
                // shixinUnchecked flips each click to toggle the radio button's checked state by hand.
                if (shixinUnchecked) {
                    shixin_rb.setChecked(true);
                    shixinUnchecked = false;
                } else {
                    shixin_rb.setChecked(false);
                    shixinUnchecked = true;
                }

                textBean.setNull(false);
                img_view.drawText(textBean);
                break;
            case R.id.lock_proportion:

                // Takes the ratio from the preview bitmap as it is at click time. For example, 400
                // wide by 200 high gives 0.5, which both size watchers then use.
                isProportion = lock_proportion.isChecked();
                mProportion = (float) img_view.getOriginalBitmap().getHeight() / (float) img_view.getOriginalBitmap().getWidth();
                break;
            case R.id.zone_location: {
                if (App.getInstance().getDeviceState() != DeviceState.CONNECT) {
                    showToast(getString(R.string.device_not_connected));
                    return;
                }
                // A checked box sends the current zone; an unchecked box stops the location
                // output.
                if (zone_location.isChecked()) {
                    zoneLocation();
                } else {
                    Log.e(TAG, "onClick: f");
                    WriteOrNotify.write(IssuedData.stopLocation());
                }
            }
            break;

        }
    }

    /**
     * Sends the zone as its center and size in device units. For x 100, y 40, w 200 and h 80, the
     * center is 100+100 = 200 and 40+40 = 80. Integer division drops half a unit for odd sizes.
     */
    private void zoneLocation() {
        if (zone_location.isChecked()) {
            Log.e(TAG, "onClick: t");
            setSb();
            WriteOrNotify.write(IssuedData.startZoneLocation(sb.x + sb.w / 2, sb.y + sb.h / 2, sb.w, sb.h));

        }
    }

    /**
     * Tracks the solid radio button by hand; true means the next shixin click checks it.
     */
    boolean shixinUnchecked = true;

    /**
     * Converts a size in device units to view pixels and redraws the preview at that size. Width
     * 100 on a 200-unit device with a 1000-pixel view gives round(100*1000/200) = 500 pixels. The
     * resized copy goes into a local variable, so the field bitmap keeps its size and each resize
     * starts from the same source rather than from an earlier copy.
     */
    private void setWidthHeight(int width, int height) {
        // A zero on either side would give an empty bitmap, so the call returns first.
        if (width == 0 || height == 0) {
            return;
        }
        Log.e(TAG, "setWidthHeight: " + width + "-----" + height);
        int w = (int) Math.round((double) (width * img_view.getWidth()) / App.getInstance().getWidth());
        int h = (int) Math.round((double) (height * img_view.getHeight()) / App.getInstance().getHeight());
        Bitmap bitmap = BlackWhiteUtil.getOpenCVSize(this.bitmap, w, h);
        // setTotalRatio is called before the new bitmap is drawn.
        img_view.setTotalRatio();

        img_view.drawAllImg(bitmap);
    }

    @Override
    public void leftOnClick() {
        finish();
    }

    /**
     * Handles the title bar's next button. In step 6 it saves the preview and stays. In step 1 it
     * requires a connected device and shows intelligent positioning only when the device reports
     * isIntelligent as 1. Otherwise it moves one step forward and applies the new step; step 2 can
     * move back by itself when capture fails.
     */
    @Override
    public void rightOnClick() {
        if (status == 6) {
            saveImage();
            return;
        }
        if (status == 1) {
            if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                if (DeviceInfoUtil.deviceInfo != null) {
                    if (DeviceInfoUtil.deviceInfo.isIntelligent == 1) {
                        intelligent_positioning.setVisibility(View.VISIBLE);
                    } else {
                        intelligent_positioning.setVisibility(View.GONE);
                    }
                }
            } else {
                showToast(getString(R.string.device_not_connected));
                return;
            }
        }
        status++;

        updateStatus();
    }

    /**
     * Stores the preview field bitmap, not the image sent to the device, in the media store. The
     * title and description are both the current time in milliseconds.
     */
    private void saveImage() {
        uri = Uri.parse(MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), bitmap, new Date().getTime() + "", new Date().getTime() + ""));
        showToast(getString(R.string.save_text));
    }

    /**
     * Takes a camera photo, decodes it into bm and srcOrig, and starts page detection on it. The
     * photo replaces bm, the same field that step 2 fills for the job.
     */
    private void photograph() {

        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e(TAG, "photograph: " + result.size() + "----" + result.get(0).getPath());
                        String path = result.get(0).getPath();
                        // On Android 10 and later, the returned path is turned into a file path;
                        // if that fails, the path stays as returned.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (path != null) {
                                try {
                                    path = PathUtils.getRealPathFromUri(AddTextActivity.this, Uri.parse(path));
                                } catch (Exception e) {
                                }
                            }
                        }
                        bm = BitmapFactory.decodeFile(path);
                        // srcOrig must hold the full image, because getPage warps from it after
                        // finding the corners on a shrunken copy.
                        srcOrig = new Mat(img_view.getHeight(), img_view.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(bm, srcOrig);

                        paperToIdentify();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "photograph: null");
                    }
                });
    }

    CustomPopWindow popWindow;

    /**
     * Shows a popup for a new material with name, power and depth. Confirm saves it through
     * addMaterial only when a name was typed, and cancel closes it without saving. Outside touches
     * do not close it.
     */
    private void popwindowMaterial() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add_material, null);
        int H = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(this));
        int W = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(this));

        //创建并显示popWindow
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(false)//是否public void onDismiss()/PopupWindow外部点击事件
                .create()
                .showAsDropDown(bar_scene, (W - 240) / 2, H / 2);
        // The popup's views are looked up after it is shown, because they live in contentView and
        // not in the activity layout.
        ColorSeekBar add_power = contentView.findViewById(R.id.add_power);
        ColorSeekBar add_depth = contentView.findViewById(R.id.add_depth);
        TextView tv_add_power = contentView.findViewById(R.id.tv_add_power);
        TextView tv_add_depth = contentView.findViewById(R.id.tv_add_depth);
        Button add_material_qx = contentView.findViewById(R.id.add_material_qx);
        Button add_material_qr = contentView.findViewById(R.id.add_material_qr);
        EditText material_name = contentView.findViewById(R.id.material_name);
        add_material_qx.setOnClickListener(v -> mCustomPopWindow.dissmiss());
        add_material_qr.setOnClickListener(v -> {
            nameValue = material_name.getText().toString();
            if (!nameValue.isEmpty()) {
                addMaterial();
                mCustomPopWindow.dissmiss();
            }
        });
        add_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                // Power is kept as a percent from 0 to 100. If the bar is never moved, the
                // previous value, or 0, is used.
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
                // Depth is kept as the bar's percent; addMaterial stores 100 minus it.
                depthValue = (int) (progress * 100);
                tv_add_depth.setText(getString(R.string.laser_depth) + depthValue + "%");
            }

            @Override
            public void onProgressChangeMove(float progress) {

            }
        });

    }

    /**
     * Fill mode chosen in the popup or with the hshixin and hloukong buttons; it is solid until
     * changed.
     */
    private DkMode mDkMode = DkMode.SOLID;

    /**
     * Asks for solid or hollow right after the screen first gets focus. The choice goes into
     * mDkMode, which step 2 reads to build the image and step 5 reads to choose how to send it.
     * Neither option redraws the text.
     */
    private void popwindowMode() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_solid_hollow, null);
        int H = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(this));
        int W = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(this));

        //创建并显示popWindow
        CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(false)//是否public void onDismiss()/PopupWindow外部点击事件
                .create()
                .showAsDropDown(bar_scene, (W - 240) / 2, H / 2);
        TextView shixin = contentView.findViewById(R.id.p_solid);
        TextView loukong = contentView.findViewById(R.id.p_hollow);
        shixin.setOnClickListener(v -> {
            mCustomPopWindow.dissmiss();
            mDkMode = DkMode.SOLID;
        });
        loukong.setOnClickListener(v -> {
            mCustomPopWindow.dissmiss();
            mDkMode = DkMode.HOLLOW;
        });

    }

    /**
     * Builds the matrix that maps a fixed quadrilateral onto a 500 by 500 square. The points pair
     * in order: the first source point goes to (0,0), the second to (500,0), the third to
     * (500,500) and the fourth to (0,500).
     */
    private Mat getPerspectiveTransform() {
        List<org.opencv.core.Point> mPtSrc = new ArrayList<org.opencv.core.Point>();
        mPtSrc.add(new org.opencv.core.Point(325, 374));
        mPtSrc.add(new org.opencv.core.Point(597, 374));
        mPtSrc.add(new org.opencv.core.Point(960, 505));
        mPtSrc.add(new org.opencv.core.Point(0, 505));
        final Mat srcMat = Converters.vector_Point2f_to_Mat(mPtSrc);

        List<org.opencv.core.Point> mPtDst = new ArrayList<org.opencv.core.Point>();
        mPtDst.add(new org.opencv.core.Point(0, 0));
        mPtDst.add(new org.opencv.core.Point(500, 0));
        mPtDst.add(new org.opencv.core.Point(500, 500));
        mPtDst.add(new org.opencv.core.Point(0, 500));

        final Mat dstMat = Converters.vector_Point2f_to_Mat(mPtDst);
        return Imgproc.getPerspectiveTransform(srcMat, dstMat);
    }

    /**
     * Warps mRgb through that matrix into a 500 by 500 image with nearest-neighbour sampling and
     * shows the result as the background.
     */
    private void doPerspectiveTransform() {
        Mat warpMat = getPerspectiveTransform();
        int cols = 500;
        int rows = 500;
        Mat warped = new Mat();
        Imgproc.warpPerspective(mRgb, warped, warpMat, new org.opencv.core.Size(cols, rows), Imgproc.INTER_NEAREST);
        Bitmap dstBitmap = Bitmap.createBitmap(warped.width(), warped.height(), Bitmap.Config.ARGB_8888);
        org.opencv.android.Utils.matToBitmap(warped, dstBitmap);
        img_view.drawBg(dstBitmap);

    }

    /**
     * Fills the font spinner and maps each choice to a font file name in textBean.
     */
    private void initSp() {
        list = new ArrayList<String>();
        list.add("楷体");
        list.add("瘦金体");
        list.add("诺基亚古印");
        list.add("方正粗圆");
        list.add("方正流行体简体");
        list.add("方正正圆");
        list.add("方正启体简体");
        list.add("方正古隶");
        list.add("方正卡通简体");
        list.add("方正华隶");
        list.add("华文行楷");
        list.add("华文新宋");
        list.add("华康少女字体");
        list.add("方正小篆");
        list.add("方正硬笔行书");
        list.add("华文彩云");
        list.add("方正胖头鱼");
        list.add("方正静蕾简体");
        list.add("华康娃娃体");
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, list) {
            //扩展父方法
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                //用来控制下拉视图
                View rootView = LayoutInflater.from(AddTextActivity.this).inflate(R.layout.spinner_item, parent, false);
                TextView tv = rootView.findViewById(R.id.spinner_item_label);
                tv.setText(list.get(position));

                return rootView;
            }
        };
        arr_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_exception.setAdapter(arr_adapter);
        sp_exception.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first thirteen entries, index 0 to 12, get a lower-case extension and the
                // rest an upper-case one, so index 13 gives its name plus ".TTF".
                if (position <= 12) {
                    typeface = list.get(position) + ".ttf";
                } else {
                    typeface = list.get(position) + ".TTF";

                }

                Log.e(TAG, "getDropDownView: " + typeface);
                // Only the typeface is stored; the text is redrawn with it on the next drawText
                // call from another control.
                textBean.setTypeface(typeface);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // Starts on the first font.
        sp_exception.setSelection(0);
    }

    /**
     * Adds the material from the popup and saves the whole list as JSON. Depth is inverted on the
     * way in: a depth bar at 30 percent is stored as 70, and initSp2 turns 70 back into 0.3 when
     * the entry is picked.
     */
    private void addMaterial() {
        if (listTexture == null) {
            listTexture = new ArrayList<>();
            listTexture.add(new AddMaterial(powerValue, 100 - depthValue, nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(listTexture));
        } else {
            listTexture.add(new AddMaterial(powerValue, 100 - depthValue, nameValue));
            SPHelper.commit("materialList", JsonUtils.JsonAnalysis(listTexture));
        }

    }

    /**
     * Builds the material spinner from the list saved under "materialList", or from five built-in
     * materials when nothing is saved. Picking an entry moves the power and depth bars and sends
     * the values to the device.
     */
    private void initSp2(List<ReturnTextureDto> records) {
        String materialList = SPHelper.get("materialList", "");
        Log.e(TAG, "materialList: " + materialList);
        if (listTexture == null) {
            listTexture = new ArrayList<>();
        }
        if (!materialList.isEmpty()) {
            listTexture = JsonUtils.getAddMaterialList(materialList);
        }
        // The built-in list stays only in memory until addMaterial saves the list with a new
        // entry.
        if (listTexture.size() <= 0) {
            listTexture.add(new AddMaterial(100, 10, getString(R.string.cork_wood)));
            listTexture.add(new AddMaterial(100, 30, getString(R.string.bamboo_chip)));
            listTexture.add(new AddMaterial(80, 10, getString(R.string.cloth)));
            listTexture.add(new AddMaterial(80, 15, getString(R.string.leather)));
            listTexture.add(new AddMaterial(100, 60, getString(R.string.stainless_steel)));
        }
        ArrayAdapter<AddMaterial> arr_adapter = new ArrayAdapter<AddMaterial>(this, R.layout.spinner_layout, listTexture) {
            //扩展父方法
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                //用来控制下拉视图
                View rootView = LayoutInflater.from(AddTextActivity.this).inflate(R.layout.spinner_item, parent, false);
                TextView tv = rootView.findViewById(R.id.spinner_item_label);
                tv.setText(listTexture.get(position).nameValue);

                return rootView;
            }
        };
        arr_adapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_exceptionTexture.setAdapter(arr_adapter);
        sp_exceptionTexture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + position);
                // The stored depth is inverted back for the bar: a stored 10 gives 0.9, shown as
                // 90 percent.
                cb_power.setProgress(listTexture.get(position).powerValue / 100f);
                cb_depth.setProgress(1 - listTexture.get(position).depthValue / 100f);
                // Sends at once through setPower, which shows a toast when the device is not
                // connected.
                setPower(listTexture.get(position).powerValue / 100f, 1 - listTexture.get(position).depthValue / 100f);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_exceptionTexture.setSelection(0);
    }

    /**
     * Jumps to step 6; the stop button uses it.
     */
    public void complete() {
        status = 6;
        updateStatus();
    }

    /**
     * Preview image for steps 2 to 4. It is captured in step 2 and replaced by each rotate, invert
     * and mirror, while setWidthHeight scales copies of it without changing it.
     */
    private Bitmap bitmap;

    /**
     * Applies the panels and view modes for the current status. Steps 2 and 5 also do work: step 2
     * captures the drawn text as bitmaps and step 5 sends the job.
     */
    private void updateStatus() {
        Log.e(TAG, "updateStatus: " + status);
        switch (status) {
            case 0:
                finish();
                break;
            case 1:
                img_view.setInner(false);
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.VISIBLE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                break;

            case 2:
                img_view.setOnSelected(false);
                img_view.setDrawType(3);
                bar_scene.setNextShow(true);
                img_view.setZoomMove(false);
                img_view.setInner(false);
                img_view.setIdEdit(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);

                // The text is switched to solid before capture, so bm starts as a filled shape;
                // the hollow outline is then derived from it.
                img_view.textToConversion(DkMode.SOLID);
                bm = BlackWhiteUtil.convertViewToBitmap2(img_view);
                try {
                    // If trimming fails, the untrimmed capture is kept.
                    bm = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bm);
                } catch (Exception e) {
                }
                if (mDkMode == DkMode.HOLLOW) {
                    // In hollow mode, the invert box is made unclickable and the preview is the
                    // outline of the binarized capture. In solid mode, the preview is a fresh
                    // capture of the view.
                    contrast6.setClickable(false);
                    Log.e(TAG, "ssssupdateStatus: " + mDkMode);

                    img_view.textToConversion(DkMode.HOLLOW);
                    bitmap = BlackWhiteUtil.qu_lunkuo(BlackWhiteUtil.getBinaryzationBitmap(bm));
                } else {
                    contrast6.setClickable(true);
                    bitmap = BlackWhiteUtil.convertViewToBitmap2(img_view);
                }
                try {
                    // If trimming the preview throws, the step is undone: status goes back to 1
                    // and the panels stay as they were, since rightOnClick had already raised it
                    // to 2.
                    bitmap = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(bitmap);
                } catch (Exception e) {
                    Log.e(TAG, "updateStatus: " + e.getMessage());
                    showToast(getString(R.string.add_text_msg));
                    status--;
                    return;
                }
                Log.e(TAG, "updateStatus---bitmap: " + bitmap.getWidth());


                img_view.setCurrentStatus(GraffitiView.STATUS_INIT);
                startBitMap = bitmap;
                img_view.drawAllImg(startBitMap);
                // Keeps the size watchers off until setEt in step 3 fills the fields and turns
                // them back on.
                sizeWatchersOn = false;
                // The lock ratio starts from the captured preview, so a 400 by 200 capture gives
                // 0.5.
                mProportion = (float) img_view.getOriginalBitmap().getHeight() / (float) img_view.getOriginalBitmap().getWidth();

                img_view.removePaintedList();
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                includecha.setVisibility(View.VISIBLE);
                break;

            case 3:
                img_view.setOnSelected(false);
                img_view.setDrawType(3);
                bar_scene.setNextShow(true);
                img_view.setZoomMove(true);
                img_view.setInner(false);
                img_view.setIdEdit(true);
                // setEt fills the size fields and re-enables the watchers, and setSb records the
                // starting placement.
                setEt();
                setSb();

                img_view.setInner(true);

                bar_scene.setTitleText(getString(R.string.carving_scene));
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.VISIBLE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                // Shows simulated_engraving and view1064 when the device report allows them.
                visibilitySimulated();
                break;

            case 4:
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.parameter_setting));
                bar_scene.setNextText(getString(R.string.start_carving), false);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.VISIBLE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);

                // Leaving placement turns off zone location if it was on.
                if (zone_location.isChecked()) {
                    WriteOrNotify.write(IssuedData.stopLocation());
                    zone_location.setChecked(false);
                }
                break;

            case 5:
                // Reloads power, depth and pause state from the latest device report for the
                // running-job panel.
                initDeviceParam(DeviceInfoUtil.deviceInfo);
                bar_scene.setNextShow(false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setZoomMove(false);
                img_view.setInner(false);
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.VISIBLE);
                include5.setVisibility(View.GONE);
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    // The transfer popup is shown before sending, so packageListener can move its
                    // bar and close it.
                    schedulePopwindow();
                    setSb();
                    if (mDkMode == DkMode.SOLID) {
                        // The sent image is bm turned by mAngle, scaled to sb.w by sb.h, flipped
                        // and inverted as the boxes say, and binarized. The 1 passed to cut goes
                        // with solid mode, and 2 with hollow.
                        Bitmap cutBitmap = applyEdits(bm, true);

                        Log.e(TAG, "managenbmZhuan1: " + cutBitmap.getWidth());

                        PackCutUtil.cut(cutBitmap, null, null, 1, sb);

                        // bm becomes the edited image without scaling, which is used only for the
                        // preview below.
                        bm = applyEdits(bm, false);
                        Bitmap preview;
                        // Fits the preview to the view: a wide image takes the view width,
                        // otherwise it takes the view height, with the other side scaled to keep
                        // the ratio. A 400 by 200 image in a 1000-wide view becomes 1000 by 500; a
                        // 200 by 400 image in an 800-high view becomes 400 by 800. Both outer
                        // branches make the same choice.
                        if (img_view.getWidth() < img_view.getHeight()) {
                            if (bm.getWidth() > bm.getHeight()) {
                                preview = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), bm.getHeight() * img_view.getWidth() / bm.getWidth(), true);
                            } else {
                                preview = MyImageSize.createScaledBitmap(bm, bm.getWidth() * img_view.getHeight() / bm.getHeight(), (img_view.getHeight()), true);
                            }
                        } else {
                            if (bm.getWidth() > bm.getHeight()) {
                                preview = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), bm.getHeight() * img_view.getWidth() / bm.getWidth(), true);

                            } else {
                                preview = MyImageSize.createScaledBitmap(bm, bm.getWidth() * img_view.getHeight() / bm.getHeight(), (img_view.getHeight()), true);

                            }
                        }

                        // setAllImgBeanMatrix is called before the preview is drawn.
                        img_view.setAllImgBeanMatrix();
                        img_view.drawAllImg(preview);
                    } else if (mDkMode == DkMode.HOLLOW) {
                        PackCutUtil.cut(applyEdits(bm, true), null, null, 2, sb);
                        bm = applyEdits(bm, false);
                        Bitmap preview;
                        if (img_view.getWidth() < img_view.getHeight()) {
                            if (bm.getWidth() > bm.getHeight()) {
                                preview = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), bm.getHeight() * img_view.getWidth() / bm.getWidth(), true);
                            } else {
                                preview = MyImageSize.createScaledBitmap(bm, bm.getWidth() * img_view.getHeight() / bm.getHeight(), (img_view.getHeight()), true);
                            }
                        } else {
                            if (bm.getWidth() > bm.getHeight()) {
                                preview = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), bm.getHeight() * img_view.getWidth() / bm.getWidth(), true);

                            } else {
                                preview = MyImageSize.createScaledBitmap(bm, bm.getWidth() * img_view.getHeight() / bm.getHeight(), (img_view.getHeight()), true);

                            }
                        }
                        img_view.setAllImgBeanMatrix();
                        img_view.drawAllImg(preview);

                    } else {
                        // Any other mode sends the binarized view bitmap without the edits.
                        PackCutUtil.cut(BlackWhiteUtil.getBinaryzationBitmap(img_view.getOriginalBitmap()), null, null, 1, sb);
                    }


                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                break;

            case 6:
                // The next button now reads share; in this step rightOnClick saves the preview.
                bar_scene.setNextShow(true);
                bar_scene.setNextText(getString(R.string.share), false);

                bar_scene.setTitleText(getString(R.string.carving_scene));
                include.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Replays the preview edits on a source image in a fixed order: turn by mAngle, scale to sb.w
     * by sb.h when isPower is true, mirror, binarize or outline by mode, then invert. Inverting
     * last flips the final black-and-white pixels. The local bm shadows the field, so the field
     * changes only when a caller assigns the result.
     */
    public Bitmap applyEdits(Bitmap bit, boolean isPower) {
        Bitmap bm = bit;
        if (mAngle != 0) {
            Matrix matrix = new Matrix();
            // mAngle can exceed 360: two clicks give 180 and six give 540, which setRotate treats
            // as 180.
            matrix.setRotate(mAngle);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            Log.e(TAG, "managenbmZhuan旋转度数: " + mAngle);
            Log.e(TAG, "managenbmZhuan旋转: " + bm.getWidth());
            // Refreshes sb from the preview before scaling.
            setSb();

        }
        if (isPower) {
            // Only the copy sent to the device is scaled to the placement size; the preview copy
            // keeps its size.
            bm = MyImageSize.createScaledBitmap(bm, sb.w, sb.h, true);
        }

        if (contrast7.isChecked()) {
            // mirrorMatrix exists only after the mirror box was clicked at least once. A checked box
            // with mirrorMatrix still null leaves the image unflipped.
            if (mirrorMatrix != null) {
                Log.e(TAG, "setContrast: mbukong");
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mirrorMatrix, true);
            }
        }


        if (mDkMode == DkMode.SOLID) {
            bm = BlackWhiteUtil.getBinaryzationBitmap(bm);
        } else {
            // Hollow mode binarizes and then keeps only the outline.
            bm = BlackWhiteUtil.qu_lunkuo(BlackWhiteUtil.getBinaryzationBitmap(bm));

        }

        if (contrast6.isChecked()) {
            bm = ImageProcessUtils.invertBitmap(bm);

        }
        Log.e(TAG, "managenbmZhuan: " + bm.getWidth());

        return bm;
    }

    /**
     * Shows simulated_engraving only when the device reports isSimulated as 1 in hollow mode, and
     * shows view1064 when the device reports is1064 as 1. It only makes views visible; a null
     * report leaves both as they are.
     */
    private void visibilitySimulated() {
        if (DeviceInfoUtil.deviceInfo == null) return;
        if (DeviceInfoUtil.deviceInfo.isSimulated == 1 && mDkMode == DkMode.HOLLOW) {
            simulated_engraving.setVisibility(View.VISIBLE);
        }
        if (DeviceInfoUtil.deviceInfo.is1064 == 1) {
            view1064.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.simulated_engraving)
    CheckBox simulated_engraving;
    @BindView(R.id.view1064)
    LinearLayout view1064;
    /**
     * Copy of the step 2 preview as it was first drawn.
     */
    private Bitmap startBitMap;

    /**
     * Converts preview pixels to device units using one scale for both axes. For example, with
     * device 200 by 100 and W 1000, the height divisor is 1000*100/200 = 500. A 500 by 250 bitmap
     * then gives 100 by 50. Callers set sizeWatchersOn false first so these setText calls do not resize;
     * it is set back to true at the end.
     */
    private void setEt() {
        Log.e(TAG, "setEt宽: " + img_view.getOriginalBitmap().getWidth());
        Log.e(TAG, "setEt高: " + img_view.getOriginalBitmap().getHeight());
        int w = (int) ((img_view.getOriginalBitmap().getWidth() * App.getInstance().getWidth()) / App.getInstance().W);
        int h = (int) ((img_view.getOriginalBitmap().getHeight() * App.getInstance().getHeight()) / (App.getInstance().W * App.getInstance().getHeight() / App.getInstance().getWidth()));
        Log.e(TAG, "setEt: " + w + "---------" + h + "---------iswitel=" + sizeWatchersOn);
        et_width.setText(w + "");
        et_height.setText(h + "");
        sizeWatchersOn = true;

    }

    /**
     * Removes the listeners added in init, stops the location output if the device is connected,
     * and stores vState false in SPHelper.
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
     * Builds the material spinner once the texture request succeeds, then logs the reply.
     */
    @Override
    public void OnGetTextureSucceed(GetReturnDTO<ReturnTextureDto> getReturnDTO) {
        initSp2(getReturnDTO.getRecords());
        LogUtils.e("材质信息" + JsonUtils.JsonAnalysis(getReturnDTO));
    }

    /**
     * On failure, opens the login screen when JsonUtils.NotLogged says the code means the user is
     * not logged in.
     */
    @Override
    public void OnGetTextureFail(String code) {
        if (JsonUtils.NotLogged(code, mContext)) {
            showActivity(LoginActivity.class);
        }

    }

    /**
     * Called with each device report. It stores the progress, then on the main thread refreshes
     * the pause state and progress views and may end the job. Moving to step 6 needs step 5, zt4
     * equal to 0, progress above 97 and App's vState true; for example, 98 percent with zt4 0
     * finishes.
     */
    @Override
    public void issueMsg(DeviceInfo deviceInfo) {
        Log.e(TAG, "issueMsg: 雕刻返回消息");

        mProgress = deviceInfo.cutProgess;
        runOnUiThread(() -> {
            initDeviceParam2(DeviceInfoUtil.deviceInfo);
            // 45 percent becomes 0.45 for the bar.
            float progess = mProgress / 100;
            Log.e(TAG, "issueMsg: " + mProgress);
            seekSchedule.setProgress(progess);
            tv_progess.setText(getString(R.string.carving_progress) + (int) mProgress + "%");

            // Reads from DeviceInfoUtil.deviceInfo rather than from the report passed in.
            int zt4 = DeviceInfoUtil.deviceInfo.zt4;
            Log.e(TAG, "zt4==: " + zt4);
            if (status == 5) {
                if (zt4 == 0) {
                    if (DeviceInfoUtil.deviceInfo.cutProgess > 97) {
                        if (App.getInstance().isvState()) {
                            Log.e(TAG, "issueMsg: 完成才进");
                            status = 6;
                            updateStatus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the running-job panel from a device report. The device depth is inverted for the bar:
     * depth 30 sets the bar to 0.7 and the label to 70 percent. setChecked on cb_tab does not run
     * the click handler, so no command is sent.
     */
    private void initDeviceParam(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        sculptrue_power.setProgress(deviceInfo.power / 100f);
        textSculptruePower.setText(getString(R.string.laser_power) + deviceInfo.power + "%");
        sculptrueDepth.setProgress((100 - deviceInfo.depth) / 100f);
        textSculptrueDepth.setText(getString(R.string.laser_depth) + (100 - deviceInfo.depth) + "%");

        // cutStatus 1 means paused and 0 means running. Other values leave isPaused and the label
        // unchanged.
        if (deviceInfo.cutStatus == 1) {
            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus == 0) {
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }
        cb_tab.setChecked(deviceInfo.stats2 == 1);
        Log.e(TAG, "initDeviceParam: " + deviceInfo.deviceWidth + "------" + deviceInfo.deviceHeight);
    }

    /**
     * Updates only the pause state, so frequent reports do not move the power and depth bars.
     */
    private void initDeviceParam2(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.cutStatus == 1) {
            isPaused = true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus == 0) {
            isPaused = false;
            tv_paun.setText(getString(R.string.zt_text));
        }
    }

    /**
     * Updates both labels and sends power and depth as whole percents, so 0.456 becomes 45. When
     * the device is not connected, it shows a toast on each change.
     */
    private void setPower(float power, float depth) {
        tv_power.setText(getString(R.string.laser_power) + (int) (power * 100) + "%");
        tv_depth.setText(getString(R.string.laser_depth) + (int) (depth * 100) + "%");

        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            WriteOrNotify.write(IssuedData.depthPower((int) (power * 100), (int) (depth * 100)));
        } else {
            showToast(getString(R.string.device_not_connected));
        }
    }


    /**
     * Starts page detection. It shrinks srcOrig by the scale factor, blurs the copy with a 5 by 5
     * Gaussian, and passes it to getPage. The progress dialog shown here is hidden in getPage's
     * onPostExecute.
     */
    private void paperToIdentify() {
        ProgressUtil.getInstance().show(this);
        int scaleFactor = calcScaleFactor(srcOrig.rows(), srcOrig.cols());
        Mat src = new Mat();
        // Working on the small copy keeps k-means fast; corners found on it are scaled back up by
        // the same factor.
        Imgproc.resize(srcOrig, src, new Size(srcOrig.cols() / (double) scaleFactor, srcOrig.rows() / (double) scaleFactor));
        // 高斯滤波器，减少Canny计算的噪点
        Imgproc.GaussianBlur(src, src, new Size(5, 5), 1);
        getPage(src, scaleFactor);

    }

    /**
     * Picks a whole-number shrink factor that brings the image near 320 by 240, matching its
     * orientation. A 1280 by 960 portrait image gives min(4, 4) = 4, and a landscape one is
     * measured against 240 by 320 and also gives 4. Images smaller than the target give 0, which
     * becomes 1.
     */
    private int calcScaleFactor(int rows, int cols) {
        int idealRow = 320;
        int idealCol = 240;
        if (rows < cols) {
            idealRow = 240;
            idealCol = 320;
        }
        int factor = Math.min(rows / idealRow, cols / idealCol);
        return factor <= 0 ? 1 : factor;
    }

    /**
     * Opens the scanner. Its result callback switches smart mode off. On success, it parses the
     * corner points from the result string, reads the picture from the returned URI, and warps it
     * with OpencvUtil into a straight background. Code 2 shows a toast saying the scan was
     * cancelled.
     */
    private void startScan() {
        MNScanManager.startScan(this, new MNScanConfig.Builder()
                .isShowVibrate(false)  // 是否开启震动效果
                .isShowBeep(true) // 是否播放扫码声音
                .isShowPhotoAlbum(true) // 是否启用打开相册
                .isShowLightController(true) // 是否启用手电筒
                .setActivityOpenAnime(R.anim.activity_anmie_in) // 扫码界面打开动画
                .setActivityExitAnime(R.anim.activity_anmie_out)    // 扫码界面退出动画
                .setScanHintText("请将二维码放入框中")//修改显示的说明文本
                .setScanHintTextColor("#FFFF00")//修改显示的文本颜色
                .setScanHintTextSize(16)
                .setScanColor("#FFFF00")//扫描框的颜色
                .isShowZoomController(true)//是否启用拖动控制缩放
                .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom)//控制拖动选择缩放的位置(Top、Bottom)
                .setLaserStyle(MNScanConfig.LaserStyle.Grid)//设置激光样式(线形、网格)
                .setBgColor("#33FF0000")//描框内背景色，网格样式时生效
                .setGridScanLineColumn(30)//网格行列数量，行列一样，网格样式时生效
                .setGridScanLineHeight(150)//每格网格高度，网格样式时生效
                .setScanFrameHeightOffsets(150)//调整扫码框的顶部偏移量
                .setFullScreenScan(true)//全屏扫描
                .isShowResultPoint(true)//扫码框的四角是否显示小圆点和外框背景
                .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F")
                .setStatusBarConfigs("#00000000", true)
                .setSupportMultiQRCode(true) // 是否支持多个二维码
                .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {
                    @Override
                    public void onBindView(View view) {

                }
                })//使用自定义布局
                .builder(), new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                // offSmart is sent for every result: success, failure or cancel.
                if(App.getInstance().getDeviceState()  == DeviceState.CONNECT){
                    WriteOrNotify.write(IssuedData.offSmart());
                }else{
                    showToast(getString(R.string.device_not_connected));
                }
                if (resultCode == 0) {
                    // 扫描成功
                    String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                    Uri uri = data.getParcelableExtra("uri");
                    List<Point> corners = JsonUtils.getlistc(result);
                    Bitmap bitmap = null;

                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // If the picture cannot be opened, nothing is drawn.
                        return;
                    }
                    Log.e(TAG, "onActivityResult: " + bitmap.getHeight() + "-------" + bitmap.getWidth());
                    srcOrig = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
                    Utils.bitmapToMat(bitmap, srcOrig);

                    // Corners go to OpencvUtil in the order JsonUtils.getlistc returns them.
                    Point[] detectPagePointsF =corners.toArray(new Point[0]);
                    Mat pagedstMat = OpencvUtil.getWarpPersPective(srcOrig, detectPagePointsF);

                    Log.e(TAG, "onActivityResult2: " + pagedstMat.cols() + "-------" + pagedstMat.rows());
                    Bitmap dstBitmap = Bitmap.createBitmap(pagedstMat.cols(),pagedstMat.rows(),Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(pagedstMat,dstBitmap);
                    img_view.drawBg(dstBitmap);

                } else if (resultCode == 1) {
                    // 扫码失败
                    String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                } else if (resultCode == 2) {
                    showToast("取消扫码");
                }
            }
        });
    }

    /**
     * Finds the page in src on a background thread and returns it straightened from srcOrig, or
     * null when fewer than four corner candidates appear. It splits the pixels into two colour
     * groups, keeps the group nearest white, and outlines the biggest shape. It then finds
     * straight lines on that outline, intersects them, picks four corners and warps.
     */
    private void getPage(Mat src, int scaleFactor) {
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Bitmap doInBackground(Object... objects) {
                /// KMeans算法，将像素分组为2类
                Log.i("samples", "--------start--------");
                // One row per pixel and one column per channel, in row-major order, so pixel (y,
                // x) is row y*cols + x; only the first three channels are used.
                Mat samples = new Mat(src.rows() * src.cols(), 3, CvType.CV_32F);
                for (int y = 0; y < src.rows(); y++)
                    for (int x = 0; x < src.cols(); x++)
                        for (int z = 0; z < 3; z++)
                            samples.put(y * src.cols() + x, z, src.get(y, x)[z]);
                Log.i("samples", "--------end--------");

                Mat labels = new Mat();
                // COUNT plus EPS: it stops after 10000 iterations or a shift of 0.0001, whichever
                // comes first. kmeans then keeps the best of 5 attempts.
                TermCriteria criteria = new TermCriteria(TermCriteria.COUNT + TermCriteria.EPS, 10000, 0.0001);
                Mat centers = new Mat();
                Log.i("kmeans", "--------start--------");
                // Two clusters with k-means++ seeding; labels gets one cluster index per row of
                // samples.
                Core.kmeans(samples, 2, labels, criteria, 5, Core.KMEANS_PP_CENTERS, centers);
                Log.i("kmeans", "--------end--------");

                /// 根据KMeans分类，找出白色的类别
                Log.i("calcWhiteDist", "--------start--------");
                // The white cluster is the one whose center is nearest to (255, 255, 255). The
                // distance treats all three channels alike, so channel order does not matter.
                double d1 = calcWhiteDist(centers.get(0, 0)[0], centers.get(0, 1)[0], centers.get(0, 2)[0]);
                double d2 = calcWhiteDist(centers.get(1, 0)[0], centers.get(1, 1)[0], centers.get(1, 2)[0]);
                Log.i("calcWhiteDist", "--------end--------");


                int white = (d1 < d2) ? 0 : 1;

                /// 根据白色类别，对像素进行二值化，也就是白色的地方变为白色，其他地方变为黑色
                Mat dst = new Mat(src.size(), src.type());
                // Pixels in the white cluster become white and all others black, giving a two-tone
                // image for edge detection.
                Mat gray = new Mat();
                for (int y = 0; y < src.rows(); y++) {
                    for (int x = 0; x < src.cols(); x++) {
                        int yBase = y * src.cols();
                        int kClusterIdx1 = (int) labels.get(yBase + x, 0)[0];
                        if (kClusterIdx1 != white) {
                            // 如果不是白色，那么就是黑色边框
                            dst.put(y, x, new double[]{0, 0, 0, 255});
                        } else {
                            dst.put(y, x, new double[]{255, 255, 255, 255});
                        }
                    }
                }

                /// Canny算法计算边缘点
                Log.i("Canny", "--------start--------");
                // Canny with thresholds 50 and 150 turns the two-tone image into edges.
                Imgproc.cvtColor(dst, gray, Imgproc.COLOR_BGR2GRAY);
                Imgproc.Canny(gray, gray, 50, 150);
                Log.i("Canny", "--------end--------");

                /// 轮廓检测，找出所有轮廓
                Log.i("findContours", "--------start--------");
                List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
                Imgproc.findContours(gray, contours, new Mat(), Imgproc.RETR_TREE/*输出所有轮廓*/, Imgproc.CHAIN_APPROX_SIMPLE /*轮廓点*/);
                Log.i("contours", "contours.size:" + contours.size());
                Log.i("findContours", "--------end--------");

                /// 排除矩形边框之外的其它外轮廓
                Log.i("contourArea", "--------start--------");
                // Keeps the index of the contour with the largest area; on a tie, the earlier
                // contour stays.
                double area0 = Imgproc.contourArea(contours.get(0));
                int index = 0;
                for (int i = 0; i < contours.size(); ++i) {
                    double tmparea = Imgproc.contourArea(contours.get(i));
                    if (area0 < tmparea) {
                        index = i;
                        area0 = tmparea;
                    }
                }
                Log.i("contourArea", "--------end--------");

                /// 划出最大外轮廓
                Mat ctrMat = Mat.zeros(dst.size(), CvType.CV_8UC1);
                // Draws only that contour, one pixel thick, on a blank mask, so the line search
                // sees just the page border.
                Scalar color = new Scalar(255);
                Imgproc.drawContours(ctrMat, contours, index, color, 1);


                /// 使用霍夫变换计算直线
                Log.i("HoughLinesP", "--------start--------");
                Mat lines = new Mat();
                // Arguments after the mask and output: 1 pixel and 1 degree resolution, 70 votes
                // to accept a line, lines at least 30 pixels long, and gaps of up to 10 pixels
                // joined. Each row of lines holds x1, y1, x2, y2.
                Imgproc.HoughLinesP(
                        ctrMat, /* input image */
                        lines, /* Output lines . Each line is represented by a 4 element vector*/
                        1, /* rho*/
                        Math.PI/180, /* theta*/
                        70, /* threshold*/
                        30,
                        10

                );
                DriverManager.println(lines.rows()+"---------"+lines.cols());

                // Every pair of lines is intersected as infinite lines. Only points strictly
                // inside the mask are kept, which also drops the (-1, -1) that findIntersection
                // returns for parallel lines.
                List<Point> intersections = new ArrayList<Point>();
                for(int i=0;i<lines.rows();i++){
                    for(int j=i+1;j<lines.rows();j++){
                        double[] line1 = lines.get(i,0);
                        double[] line2 = lines.get(j,0);
                        Point intersection = findIntersection(line1, line2);
                        if (intersection.x > 0 && intersection.x < ctrMat.width() &&
                                intersection.y > 0 && intersection.y < ctrMat.height()) {
                            intersections.add(intersection);
                        }
                    }
                }
                Log.i("HoughLinesP", "--------end--------");

                // Fewer than four points cannot give four corners, so null makes onPostExecute
                // show a toast.
                if(intersections.size()<4){
                    Log.i("------------", "不能完美检测到角点");
                    return null;
                }

                /// 找出4个角点
                Log.i("setCorners", "--------start--------");
                // Corners come back scaled to srcOrig's size, ordered top-left, top-right,
                // bottom-right, bottom-left.
                List<org.opencv.core.Point> corners = setCorners(intersections, scaleFactor);
                Log.i("setCorners", "--------end--------");

                /// 计算4边长度
                double v1v2Height = Math.sqrt(Math.pow(corners.get(0).x-corners.get(1).x, 2)+Math.pow(corners.get(0).y-corners.get(1).y, 2));
                // Side lengths from those corners set the output size, taking the longer side of
                // each opposite pair.
                double v2v3Width = Math.sqrt(Math.pow(corners.get(1).x-corners.get(2).x, 2)+Math.pow(corners.get(1).y-corners.get(2).y, 2));
                double v3v4Height = Math.sqrt(Math.pow(corners.get(3).x-corners.get(2).x, 2)+Math.pow(corners.get(3).y-corners.get(2).y, 2));
                double v2v4Width = Math.sqrt(Math.pow(corners.get(3).x-corners.get(0).x, 2)+Math.pow(corners.get(3).y-corners.get(0).y, 2));

                /// 透视变换
                Mat page = Mat.zeros(new org.opencv.core.Size(Math.max(v1v2Height, v3v4Height), Math.max(v2v4Width, v2v3Width)), CvType.CV_8UC3);
                List<org.opencv.core.Point> dest = new ArrayList<org.opencv.core.Point>();
                dest.add(new org.opencv.core.Point(0, 0));
                dest.add(new org.opencv.core.Point(page.cols(),0));
                dest.add(new org.opencv.core.Point(page.cols(),page.rows()));
                dest.add(new org.opencv.core.Point(0, page.rows()));
                // The destination points are the output rectangle's corners, in the same order as
                // the source corners.
                Mat srcPoints = Converters.vector_Point2f_to_Mat(corners);
                Mat dstPoints = Converters.vector_Point2f_to_Mat(dest);
                Log.i("getPerspectiveTransform", "--------start--------");
                Mat perspective = Imgproc.getPerspectiveTransform(srcPoints, dstPoints);
                // Warps the full-size srcOrig, not the blurred copy.
                Imgproc.warpPerspective(srcOrig, page, perspective, page.size());
                Imgproc.cvtColor(page, page, Imgproc.COLOR_BGR2RGBA);
                Log.i("getPerspectiveTransform", "--------end--------");
                return returnBitmap(page);
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                // Hides the dialog shown by paperToIdentify; a null result shows the
                // detection-failed toast.
                ProgressUtil.getInstance().hide();
                if(result == null){
                    showToast(getString(R.string.toushi_text));
                }else {
                    Log.e(TAG, "onPostExecute:66666666666666 " + result.getHeight());
                    img_view.drawBg(result);
                }
            }
        }.execute();
    }

    /**
     * Euclidean distance of a colour from white: (255, 255, 255) gives 0 and black gives about
     * 441.7.
     */
    private double calcWhiteDist(double b, double g, double r) {
        return Math.sqrt(Math.pow(255 - b, 2) + Math.pow(255 - g, 2) + Math.pow(255 - r, 2));
    }

    private Bitmap returnBitmap(Mat mat){
        Bitmap bmp = Bitmap.createBitmap(mat.cols(), mat.rows(),  Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bmp);
        return bmp;
    }

    /**
     * Sorts intersections into four corners around their mean point and multiplies them by scale.
     * A point left of and above the mean is top-left, and so on for the other three corners. A
     * later point in the same quadrant replaces an earlier one, a point exactly on a mean line
     * matches none, and an empty quadrant stays (0, 0). For example, points (10,10), (90,12),
     * (88,95) and (8,90) have mean (49, 51.75) and become top-left, top-right, bottom-right and
     * bottom-left.
     */
    private List<Point> setCorners(List<Point> points, int scale) {
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();
        Point point4 = new Point();
        double averageX = 0;
        double averageY = 0;
        for (int i = 0; i < points.size(); i++) {
            // Adding each value divided by the count gives the mean without a separate sum.
            averageX += points.get(i).x / points.size();
            averageY += points.get(i).y / points.size();
        }
        for (int j = 0; j < points.size(); j++) {
            Point temp = points.get(j);
            if (temp.y < averageY && temp.x > averageX) {
                point2.x=temp.x*scale;
                point2.y=temp.y*scale;
            } else if (temp.y < averageY && temp.x < averageX) {
                point1.x=temp.x*scale;
                point1.y=temp.y*scale;
            } else if (temp.y > averageY && temp.x < averageX) {
                point3.x=temp.x*scale;
                point3.y=temp.y*scale;
            } else if (temp.y > averageY && temp.x > averageX) {
                point4.x=temp.x*scale;
                point4.y=temp.y*scale;
            }
        }
        // The input list is cleared and reused for the result, so the caller's list now holds the
        // corners.
        points.clear();
        points.add(point1);
        points.add(point2);
        points.add(point4);
        points.add(point3);
        return points;
    }

    /**
     * Intersects the infinite lines through two segments, each given as x1, y1, x2, y2, using the
     * determinant formula. Segments (0,0)-(10,0) and (5,-5)-(5,5) give d = 100, x = 500/100 = 5
     * and y = 0. Parallel lines give d = 0 and return (-1, -1).
     */
    private Point findIntersection(double[] line1, double[] line2) {
        // ax+by=c
        Log.i("findIntersection", "--------start--------");
        double x1 = line1[0];
        double y1 = line1[1];
        double x2 = line1[2];
        double y2 = line1[3];

        double x3 = line2[0];
        double y3 = line2[1];
        double x4 = line2[2];
        double y4 = line2[3];

        double a1 = x1 - x2;
        double b1 = y3 - y4;

        double a2 = y1 - y2;
        double b2 = x3 - x4;

        double c1 = x1 * y2 - y1 * x2;
        double c2 = x3 * y4 - y3 * x4;

        double x5 = 0.0f;
        double y5 = 0.0f;

        // d is zero exactly when the two directions are parallel.
        double d = a1 * b1 - a2 * b2;
        if (d != 0){
            Point point = new Point();

            x5 = (b2 * c1 - a1 * c2) / d;
            y5 = (c1 * b1 - a2 * c2) / d;
            point.x = x5;
            point.y = y5;

            return point;
        }
        else {
            return new Point(-1, -1);
        }
    }

    /**
     * Shows the transfer progress popup over img_view and keeps it in popWindow so packageListener
     * can close it.
     */
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: " + ScreenUtil.getScreenWidth(this));

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_schedule_view, null);

        //创建并显示popWindow
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(this), 0)//显示大小
                .setFocusable(true)//是否获取焦点
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .enableOutsideTouchableDissmiss(false)//是否public void onDismiss()/PopupWindow外部点击事件
                .create()
                .showAsDropDown(img_view, -300, -300);
        // The bar and label are looked up in the popup each time it is built; packageListener
        // writes through these fields.
        transfer_schedule = contentView.findViewById(R.id.transfer_schedule);
        transfer_schedule.setDrag(false);
        text_sc = contentView.findViewById(R.id.text_sc);
    }

    TextView text_sc;

    /**
     * Called as packages go out. It computes current over total and, on the main thread, shows the
     * percent until all packages are sent, then closes the popup; for example, 30 of 120 shows 25
     * percent. A total of 0 gives a non-finite value that fails the below-1 check, so the popup
     * closes.
     */
    @Override
    public void packageListener(int total, int current) {

        Log.e(TAG, "packageListener: " + total + "---" + current);
        percentage = (float) current / total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (percentage < 1) {
                    text_sc.setText(getString(R.string.csjd) + ((int) (percentage * 100)) + "%");
                    transfer_schedule.setProgress(percentage);
                } else {
                    if (popWindow != null) {
                        popWindow.dissmiss();
                    }
                }

            }
        });

    }

    /**
     * The device connect and disconnect callbacks do nothing here.
     */
    @Override
    public void connect() {

    }

    @Override
    public void disconnect() {

    }
}
