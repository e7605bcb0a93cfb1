/*
 * Drives a stepwise image-engraving screen. The user loads an image, crops it, filters it
 * (black-white, grey, outline or sketch, with rotate, mirror and invert), places and sizes it on
 * the work area, and tunes laser power, depth and repeat count. The job is then sent to a
 * connected device and its progress is tracked. The integer status selects the step: leftOnClick
 * and rightOnClick move it by one, and updateStatus redraws the panels and, at step 5, builds and
 * sends the job. bm and filteredBitmap are shared between UI-thread listeners and the background
 * threads started by the filter setters, while device callbacks keep the progress bar and pause
 * label current.
 */
package com.selviro.sculpture.ui.scene.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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
import com.selviro.sculpture.graffiti.utils.ImageProcessUtils;
import com.selviro.sculpture.graffiti.utils.SecondSketchFilter;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.listener.ScheduleListener;
import com.selviro.sculpture.ui.ble.BleStateListener;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.scene.contract.SceneImgContract;
import com.selviro.sculpture.ui.scene.presenter.SceneImgPresenter;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
import com.selviro.sculpture.utils.FileUtil;
import com.selviro.sculpture.utils.GPUImageUtil;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.utils.MyImageSize;
import com.selviro.sculpture.utils.PathUtils;
import com.selviro.sculpture.utils.ProgressUtil;
import com.selviro.sculpture.utils.ScreenTools;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.view.TouchProgressView;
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

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.core.TermCriteria;
import org.opencv.imgproc.Imgproc;
import org.opencv.utils.Converters;

/**
 * 图片雕刻
 * img_view 拖动
 * bm 原本图
 * filteredBitmap 以经调过对比度的
 */
public class SceneImgActivity extends BaseActivity<SceneImgPresenter> implements SceneImgContract.View, TitleBarScene.OnStepOnClick, BleStateListener, TakePhoto.TakeResultListener, InvokeListener, ScheduleListener {
    @BindView(R.id.tv_progess)
    TextView tv_progess;
    @BindView(R.id.sculptrue_power)
    ColorSeekBar sculptrue_power;//雕刻数值力度
    @BindView(R.id.sculptrue_depth)
    ColorSeekBar sculptrueDepth;//雕刻数值深度
    @BindView(R.id.include)
    View include;//生成 裁剪
    @BindView(R.id.include1)
    View include1;//生成 对比度
    @BindView(R.id.include2)
    View include2;//生成 雕刻设置
    @BindView(R.id.include3)
    View include3;//生成 雕刻场景
    @BindView(R.id.include4)
    View include4;//生成 进度条
    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;//顶部颜色
    @BindView(R.id.clip_scene)
    RadioButton clip_scene;//自定义较比率裁剪
    @BindView(R.id.clip_xpc)
    RadioButton clip_xpc;//旋转裁剪 旋转 水平竖直翻转
    @BindView(R.id.text_sculptrue_depth)
    TextView textSculptrueDepth;//雕刻深度
    @BindView(R.id.text_sculptrue_power)
    TextView textSculptruePower;//雕刻力度
    /**
     * Not bound by the view injector. schedulePopwindow fills it from the transfer popup layout
     * and packageListener moves it as packages go out, so it stays null until step 5 has opened
     * that popup.
     */
    ColorSeekBar transfer_schedule;//进度
    @BindView(R.id.include5)
    View include5;//生成 雕刻完成
    @BindView(R.id.sp_exception_texture)
    Spinner sp_exceptionTexture;
    @BindView(R.id.add_material)
    Button add_material;
    @BindView(R.id.contrast_seekbar)
    ColorSeekBar contrast_seekbar;//对比度SeekBar
    @BindView(R.id.cb_power)
    ColorSeekBar cb_power;//雕刻力度
    @BindView(R.id.cb_depth)
    ColorSeekBar cb_depth;//雕刻深度
    @BindView(R.id.cb_repetition)
    ColorSeekBar cb_repetition;//雕刻重复
    @BindView(R.id.intelligent_positioning)
    CheckBox intelligent_positioning;//智能定位
    @BindView(R.id.zone_location)
    CheckBox zone_location;//区域定位
    @BindView(R.id.tv_power)
    TextView tv_power; //雕刻力度
    @BindView(R.id.tv_depth)
    TextView tv_depth;//雕刻深度
    @BindView(R.id.contrast1)
    CheckBox contrast1;//黑白
    @BindView(R.id.contrast2)
    CheckBox contrast2;//灰度
    @BindView(R.id.contrast3)
    CheckBox contrast3;//轮廓
    @BindView(R.id.contrast4)
    CheckBox contrast4;//速写
    @BindView(R.id.contrast5)
    Button contrast5;//旋转
    @BindView(R.id.contrast6)
    CheckBox contrast6;//取反
    @BindView(R.id.contrast7)
    CheckBox contrast7;//镜像
    @BindView(R.id.lock_proportion)
    CheckBox lock_proportion;//锁定比例
    @BindView(R.id.img_view)
    GraffitiView img_view;
    @BindView(R.id.popview)
    View popview;
    @BindView(R.id.simulated_engraving)
    CheckBox simulated_engraving;//模拟雕刻
    @BindView(R.id.cb_tab)
    CheckBox cb_tab;
    @BindView(R.id.tv_repetition)
    TextView tv_repetition;//雕刻重复
    @BindView(R.id.et_width)
    EditText et_width;
    @BindView(R.id.et_height)
    EditText et_height;
    @BindView(R.id.tv_paun)
    TextView tv_paun;
    @BindView(R.id.set_ictx)
    ImageView set_ictx;
    @BindView(R.id.view1064)
    LinearLayout view1064;
    /**
     * Holds the transfer popup created by schedulePopwindow; packageListener dismisses it once the
     * sent fraction reaches 1. The material popup uses a local variable of the same name, so it
     * never lands here.
     */
    CustomPopWindow popWindow;
    /**
     * Tells the two size watchers which box the user is editing: true for width, false for height,
     * set on focus or tap. With the ratio locked, a watcher writes the partner box only when the
     * flag names its own box. The echoed edit in the partner box then resizes the image again but
     * does not write back, so the two watchers do not keep feeding each other.
     */
    private boolean isEt;
    /**
     * Material presets shown in the spinner, each with power, depth and a name. initSp2 loads them
     * from the "materialList" preference as JSON, and addMaterial appends one and writes the whole
     * list back under the same key.
     */
    private List<AddMaterial> listTexture;
    private String nameValue;
    /**
     * Power and depth from the add-material popup sliders as whole percentages from 0 to 100. They
     * keep their values between popups.
     */
    private int powerValue,depthValue;
    /**
     * Each size watcher stores the other box's value here after resizing: the width watcher
     * records the height and the height watcher records the width.
     */
    private int mWidth,mHeight;
    /**
     * Current step of the flow: 0 closes the screen, 1 crop, 2 filter and contrast, 3 placement
     * and size, 4 laser parameters, 5 sending and progress, 6 finished. leftOnClick and
     * rightOnClick change it by one, and updateStatus acts on the new value.
     */
    private int status = 1;
    /**
     * Carving progress in percent as last reported in issueMsg. The progress bar receives it
     * divided by 100, so 45 becomes 0.45.
     */
    private float mProgress = 0;
    /**
     * Fraction of data packages sent, packIndex over packSum. It is written before packageListener
     * posts to the UI thread and read inside that posted block.
     */
    private float percentage;
    private SculptrueBean sb;
    /**
     * Contrast slider position from 0 to 1. Thresholds use it times 255, so 0.5 gives 127 after
     * the int cast. Grey and sketch use (value - 0.5) * 510 as an offset, so 0 gives -255, 0.5
     * gives 0 and 1 gives 255.
     */
    private float contrastProgress = 0.5f;
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    Uri uri;
    /**
     * bm is the working source image: loaded in initBm, replaced by crop results and, at step 5,
     * by its edited copy. filteredBitmap is the preview that the filter setters rebuild from bm
     * and that rotate, mirror and invert replace with transformed copies. backgroundPhoto is the
     * decoded camera or scan photo.
     */
    private Bitmap bm, filteredBitmap,backgroundPhoto;
    /**
     * Copy of the lock-ratio box. When true, the size watchers derive one side from the other
     * through mProportion.
     */
    private boolean isProportion = false;
    /**
     * Gate for both size watchers. setEt clears it while it writes computed sizes, so those writes
     * do not resize the image, and then sets it again. Focusing either box also sets it.
     */
    private boolean sizeWatchersOn = true;
    private boolean isPaused = false;
    /**
     * Filter code read by applyEdits and the send step: 1 black-white, 2 outline, 3 grey, 4
     * sketch. Each filter setter assigns it on the UI thread only after its background work has
     * finished.
     */
    private int vType = 1;
    /**
     * Height divided by width of the image being placed. It is taken from img_view's original
     * bitmap on a lock tap and from filteredBitmap when step 3 opens. A 300 by 600 image gives
     * 2.0, so a typed width of 50 locks the height to 100.
     */
    private float mProportion;
    private String path;
    TextView text_sc;
    /**
     * Total rotation in degrees, raised by 90 on each rotate tap and never lowered in this class.
     * Both applyEdits methods rotate rebuilt bitmaps by this total so they match the preview. Four
     * taps give 360, which is still nonzero, so a full-turn rotation is still applied.
     */
    private int mAngle = 0;
    /**
     * Intent extra. A value of 1 opens the screen directly on step 5 to follow a job; updateStatus
     * then returns before anything is sent, and leftOnClick closes the screen from that step.
     */
    private int progressCut;
    private Handler handler = new Handler();
    /**
     * Once posted, it re-queues itself first, then adds 10 to mProgress and shows it on
     * seekSchedule. Ten runs take it from 0 to exactly 100. The UI block then clears every pending
     * callback on the handler, including the run already queued, and moves to step 6.
     */
    private Runnable task = new Runnable() {
        public void run() {
            handler.postDelayed(this, 1000);
            mProgress = mProgress + 10;
            Log.e("dingshi", "run: " + mProgress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    seekSchedule.setProgress(mProgress / 100);
                    if (mProgress == 100) {
                        handler.removeCallbacksAndMessages(null);
                        status = 6;
                        updateStatus();
                    }
                }
            });
        }
    };
    private GPUImage gpuImage;
    /**
     * Filter code read by setContrast: 1 black-white, 2 grey, 3 outline, 4 sketch. Grey and
     * outline are 2 and 3 here but 3 and 2 in vType, so the two fields cannot stand in for each
     * other.
     */
    private int typeImg = 1;
    /**
     * Horizontal flip (x scaled by -1), created on the first mirror tap and null until then. The
     * applyEdits methods reapply it only while the mirror box is checked.
     */
    Matrix mirrorMatrix = null;
    /**
     * Photo as an OpenCV matrix with four 8-bit channels. It is shared by the scan callback,
     * paperToIdentify and the background task in getPage, which warps it at full size.
     */
    private Mat srcOrig;
    private Thread newThread;

    @BindView(R.id.seek_schedule)
    ColorSeekBar seekSchedule;//总进度

    @Override
    protected SceneImgPresenter createPresenter() {
        return new SceneImgPresenter(this);
    }

    /**
     * Steps back one stage. From step 5 or 6 it closes the screen instead. Going back from step 1
     * reaches 0, which updateStatus turns into finish.
     */
    @Override
    public void leftOnClick() {
        if (status == 6 || status == 5) {
            finish();
        } else if (status == 5 && progressCut == 1) {
            finish();
        } else {
            status--;
            updateStatus();
        }
    }

    /**
     * Moves forward one stage. At step 6 it saves the preview instead. At step 2 it refuses to
     * advance without a connected device, and it first shows or hides the smart-positioning box
     * from deviceInfo.isIntelligent, leaving it as it was when deviceInfo is null. Advancing from
     * 4 to 5 is what builds and sends the job.
     */
    @Override
    public void rightOnClick() {
        if (status == 6) {//保存图片
            saveImage();
        } else if (status == 2) {
            if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
            } else {
                showToast(getString(R.string.device_not_connected));
                return;
            }
            if (DeviceInfoUtil.deviceInfo!=null){
                if (DeviceInfoUtil.deviceInfo.isIntelligent==1){
                    intelligent_positioning.setVisibility(View.VISIBLE);
                }else{
                    intelligent_positioning.setVisibility(View.GONE);
                }
            }
            status++;
            updateStatus();
        } else {
            status++;
            updateStatus();
        }
    }

    /**
     * Hides the shared progress overlay every time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: jinglaile" );
        ProgressUtil.getInstance().hide();
    }

    /**
     * Single handler for the bound buttons. Most device actions show a not-connected toast and
     * stop when the device is disconnected.
     */
    @OnClick({R.id.cb_tab, R.id.simulated_engraving, R.id.pa_un, R.id.lock_proportion, R.id.clip_img_text, R.id.zone_location, R.id.add_material, R.id.et_width, R.id.et_height, R.id.stop, R.id.intelligent_positioning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clip_img_text://剪叉
                // bm is written to a file and only its path travels in the intent. The edited
                // result comes back to onActivityResult under request 1001.
                String savedPath = FileUtil.saveBitmap(bm);
                Intent intent = new Intent(this, AddTextIMGActivity.class);
                intent.putExtra("bitmap", savedPath);
                startActivityForResult(intent, 1001);
                break;
            case R.id.lock_proportion://锁定比例
                // The ratio is taken from the bitmap img_view currently holds, so locking before
                // or after a crop gives different values. Step 3 later overwrites it with the
                // filtered image's ratio.
                isProportion = lock_proportion.isChecked();
                mProportion = (float) img_view.getOriginalBitmap().getHeight() / (float) img_view.getOriginalBitmap().getWidth();
                break;
            case R.id.zone_location://区域定位
                //坐标
                Dot dot = img_view.getDot();
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                } else {
                    showToast(getString(R.string.device_not_connected));
                    return;
                }
                // Checked starts positioning at the image's current area, and unchecked sends
                // stopLocation. The move listener also calls zoneLocation, so while the box is
                // checked the area follows each drag.
                if (zone_location.isChecked()) {
                    zoneLocation();
                } else {
                    Log.e(TAG, "onClick: f");
                    WriteOrNotify.write(IssuedData.stopLocation());
                }
                break;
            case R.id.stop:
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                } else {
                    showToast(getString(R.string.device_not_connected));
                    return;
                }
                // Sends the stop command, then jumps to step 6 without waiting for the device to
                // confirm.
                WriteOrNotify.write(IssuedData.stop());
                complete();
                break;
            case R.id.add_material:
                popwindowMaterial();
                break;
            case R.id.pa_un:
                // isPaused is true while the device reports paused, so this tap resumes; otherwise
                // it pauses. isPaused itself changes only when the device reports cutStatus.
                if (isPaused) {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    } else {
                        showToast(getString(R.string.device_not_connected));
                        return;
                    }
                    WriteOrNotify.write(IssuedData.goOn());
                    set_ictx.setImageResource(R.drawable.pause_continue3x);
                } else {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    } else {
                        showToast(getString(R.string.device_not_connected));
                        return;
                    }
                    WriteOrNotify.write(IssuedData.pause());
                    set_ictx.setImageResource(R.drawable.stop3x);
                }
                break;
            case R.id.intelligent_positioning://智能定位
                 if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                     WriteOrNotify.write(IssuedData.onSmart());
                     startScan();
                 } else {
                     showToast(getString(R.string.device_not_connected));
                 }
                 break;
            case R.id.et_width:
                Log.e(TAG, "onClick: dddddddd1" );
                isEt = true;
                break;
            case R.id.et_height:
                Log.e(TAG, "onClick: dddddddd2" );
                isEt = false;
                break;
            case R.id.cb_tab://开启激光
                // The laser command follows the box's new state, and the same state is recorded in
                // sb.off. This case writes without checking the connection.
                if (cb_tab.isChecked()) {
                    Log.e(TAG, "1064激光: 打开");
                    WriteOrNotify.write(IssuedData.onLaser());
                } else {
                    Log.e(TAG, "1064激光: 关");
                    WriteOrNotify.write(IssuedData.offLaser());
                }
                sb.off = cb_tab.isChecked();
                break;
            case R.id.simulated_engraving://模拟雕刻
                if (simulated_engraving.isChecked()) {
                     // Nothing happens while deviceInfo.zt3 is 1. Otherwise sb is refreshed from
                     // the current placement and bm, not filteredBitmap, is scaled to sb.w by sb.h
                     // before simulationSculpture. Unchecking sends stopLocation only when
                     // connected and does nothing otherwise.
                     if (DeviceInfoUtil.deviceInfo.zt3==1){
                        return;
                     }
                    setSb();
                      Bitmap scaledBm = Bitmap.createScaledBitmap(bm, sb.w, sb.h, true);
                     PackCutUtil.simulationSculpture(scaledBm, sb);
                } else {
                    if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    } else {
                        return;
                    }
                    WriteOrNotify.write(IssuedData.stopLocation());
                }
                break;
        }
    }

    /**
     * 区域定位属性
     */
    private void zoneLocation(){
         // Sends the centre and size of the placed image in device units. With sb.x 100, sb.y 40,
         // sb.w 301 and sb.h 200 the centre is (250, 140), because w / 2 uses integer division. It
         // does nothing while the box is unchecked, so the drag listener can call it on every
         // move.
         if (zone_location.isChecked()) {
                    Log.e(TAG, "onClick: t");
                    setSb();
                    Log.e(TAG, "区域定位: " + (img_view.getOriginalBitmap().getWidth() / 2));
                    Log.e(TAG, "区域定位: " + (img_view.getOriginalBitmap().getHeight() / 2));
                    Log.e(TAG, "区域定位: " + img_view.getOriginalBitmap().getWidth());
                    Log.e(TAG, "区域定位: " + img_view.getOriginalBitmap().getHeight());
                    Log.e(TAG, "区域定位1: " + (sb.x + sb.w / 2));
                    Log.e(TAG, "区域定位1: " + (sb.y + sb.h / 2));
                    Log.e(TAG, "区域定位1: " + sb.w);
                    Log.e(TAG, "区域定位1: " + sb.h);
                    WriteOrNotify.write(IssuedData.startZoneLocation(sb.x + sb.w / 2, sb.y + sb.h / 2, sb.w, sb.h));
                }
    }

    //得到雕刻机所需要属性的宽高
    private void setSb(){
        // Converts the image's pixel size on img_view into device units: it divides by App's W or
        // H and multiplies by getWidth() or getHeight() times getRatio(). With a 200-pixel-wide
        // bitmap, W 400, getWidth() 100 and getRatio() 10, w is 200 / 400 * 1000 = 500. Each cast
        // truncates. Callers run this before reading sb.w, sb.h, sb.x or sb.y, because sb keeps
        // only the last computed values.
        int w = (int) (img_view.getOriginalBitmap().getWidth() / App.getInstance().W.doubleValue() * (App.getInstance().getWidth() * App.getInstance().getRatio()));
        int h = (int) (img_view.getOriginalBitmap().getHeight() / App.getInstance().H.doubleValue() * (App.getInstance().getHeight() * App.getInstance().getRatio()));
        Dot dot = img_view.getDot();
        // The drag offset from getDot goes through the same scaling, so x and y share units with w
        // and h.
        int x = (int) (dot.x / App.getInstance().W.doubleValue() * App.getInstance().getWidth() * App.getInstance().getRatio());
        int y = (int) (dot.y / App.getInstance().H.doubleValue() * App.getInstance().getHeight() * App.getInstance().getRatio());
        Log.e(TAG, "rrrrrrrrrrrrr: "+w);
        Log.e(TAG, "rrrrrrrrrrrrr: "+h);
        Log.e(TAG, "rrrrrrrrrrrrr: "+x );
        Log.e(TAG, "rrrrrrrrrrrrr: "+y );
        sb.w = w;
        sb.h = h;
        sb.x = x;
        sb.y = y;
    }


    /**
     * sb must exist before initListener reads sb.count and before setSb runs. The listeners
     * registered with App and ScheduleListenerHelper deliver issueMsg and packageListener, and
     * onDestroy removes them. When progressCut is 1 the jump to step 5 happens before bm is
     * loaded; this works because that step returns before touching bm.
     */
    @Override
    protected void init() {
        sb = new SculptrueBean();
        isProportion = lock_proportion.isChecked();
        initDeviceParam(DeviceInfoUtil.deviceInfo);
        App.getInstance().addmBleSppListeners(this);
        ScheduleListenerHelper.getInstance().setScheduleListener(this);

        // Source image path or content Uri string from the launching intent; initBm handles the
        // null case.
        path = getIntent().getStringExtra("value");//当选的图片
        progressCut = getIntent().getIntExtra("progressCut", 0);
        if (progressCut == 1) {
            status = 5;
            updateStatus();
        }
        Log.e(TAG, "init: "+path );
        bar_scene.setOnStepOnClick(this);
        initBm();
        initSp2();
        Log.e(TAG, "init: "+Build.VERSION.RELEASE +"-----"+Build.VERSION.SDK_INT);
        img_view.setIdEdit(true);
        img_view.setOriginalBitmap(bm);
        img_view.drawAllImg(bm);
        img_view.setDrawType(3);
        img_view.setDrawType(0);
        img_view.setInner(false);
        seekSchedule.setDrag(false);
        setSb();
        // getTakePhoto must run here because onActivityResult calls takePhoto directly rather than
        // through the getter.
        getTakePhoto();
        initListener();
    }

    private void initBm() {
        // From Android Q on, the intent value is treated as a content Uri string and turned into a
        // file path. Any exception is swallowed and the original string is decoded as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (path!=null){
                    path = PathUtils.getRealPathFromUri(this, Uri.parse(path));
                }
            } catch (Exception e) {
            }
        }
        bm= BitmapFactory.decodeFile(path);
        // With no path, the bundled drawable replaces the decode result.
        if (path == null)
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.original, null);

        img_view.drawAllImg(bm);
    }

    /**
     * Writes the current image size into the two boxes in device units. w is width * getWidth() /
     * W. h divides by W * getHeight() / getWidth(), which reduces to height * getWidth() / W, so
     * both sides use one scale. A 200 by 100 bitmap with getWidth() 100 and W 400 shows 50 and 25.
     */
    private void setEt() {
        sizeWatchersOn = false;
        Log.e(TAG, "setEt宽: "+img_view.getOriginalBitmap().getWidth());
        Log.e(TAG, "setEt高: "+img_view.getOriginalBitmap().getHeight());
        int w = (int) (img_view.getOriginalBitmap().getWidth() * App.getInstance().getWidth() / App.getInstance().W.doubleValue());
        int h = (int) (img_view.getOriginalBitmap().getHeight() * App.getInstance().getHeight() / (App.getInstance().W.doubleValue() * App.getInstance().getHeight() / App.getInstance().getWidth()));
        Log.e(TAG, "setEt: " + w + "---------" + h);
        et_width.setText(w + "");
        et_height.setText(h + "");
        // The watchers are re-enabled only after both boxes hold their new text, so the pair of
        // writes does not trigger a resize.
        sizeWatchersOn = true;
    }

    /**
     * Wires the controls once, from init. Zooming rewrites the size boxes through setEt, and
     * moving re-sends zone location when it is on. The crop buttons hand a saved copy of bm to
     * another screen. The contrast slider and filter boxes call the setters below, the size boxes
     * resize the preview through setWidthHeight, and the power, depth and repeat sliders update
     * labels, sb.count and the device.
     */
    private void initListener() {
        img_view.setOnZoomListener(new GraffitiView.OnZoomListener() {
            @Override
            public void zoomListener() {
                Log.e(TAG, "setOnZoomListener: 缩放触发");
                sizeWatchersOn = false;
                setEt();
            }

            @Override
            public void moveListener() {
                // 如果区域定位就定位
                zoneLocation();
            }
        });
        clip_scene.setOnClickListener(v -> {
            Log.e(TAG, "onClick: dianji");
            String savedPath = FileUtil.saveBitmap(bm);
            Intent intent = new Intent(this, NewClipActivity.class);
            intent.putExtra("bitmap", savedPath);
            startActivityForResult(intent, 1001);
        });
        // Stores bm's width and height in App's CW and CH before opening XPCActivity with the
        // saved copy. onActivityResult accepts a result with code 3 under request 1001 and
        // replaces bm.
        clip_xpc.setOnClickListener(v -> {
            String savedPath = FileUtil.saveBitmap(bm);
            App.getInstance().CW=bm.getWidth();
            App.getInstance().CH=bm.getHeight();
            Intent intent1 = new Intent(this, XPCActivity.class);
            intent1.putExtra("bitmap", savedPath);
            startActivityForResult(intent1, 1001);
        });
        // The default slider position matches the initial contrastProgress of 0.5.
        contrast_seekbar.setProgress(0.5f);
        contrast_seekbar.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                Log.e(TAG, "initListener-mDbdProgress: " + contrast_seekbar.getmProgress());
                // contrastProgress is stored before setContrast runs, because the sketch branch reads
                // it instead of its argument.
                contrastProgress = v;
                setContrast(v);
            }

            @Override
            public void onProgressChangeMove(float v) {
            }
        });
        contrast_seekbar.setOnClickListener(v -> {
            Log.e(TAG, "initListener-mDbdProgress: " + contrast_seekbar.getmProgress());
        });

        contrast1.setOnClickListener(v -> {//黑白
            setBlackWhite();
        });
        contrast2.setOnClickListener(v -> {//灰度
            setGrey();
        });
        contrast3.setOnClickListener(v -> {//轮廓
            setOutline();
        });
        contrast4.setOnClickListener(v -> {//速写
            setSketch();
        });
        contrast5.setOnClickListener(v -> {//旋转
            setRotate();
        });
        contrast6.setOnClickListener(v -> {//反转
            setInvert();
        });
        contrast7.setOnClickListener(v -> {//镜像
            setMirroring();
        });
        // Focus on either box records which one is being edited and re-opens the watcher gate.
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
        et_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignores writes made while setEt fills the boxes. Empty input in either box only
                // shows a toast, and a width above App's getWidth() is rejected before any resize.
                if (!sizeWatchersOn) return;
                Log.e(TAG, "afterTextChanged: 1");
                if (editable.toString().isEmpty()) {
                    showToast("宽度不能为空");
                    return;
                }
                if (et_height.getText().toString().isEmpty()) {
                    showToast("高度不能为空");
                    return;
                }
                //宽
                int w = Integer.parseInt(editable.toString());
                //高
                int h = Integer.parseInt(et_height.getText().toString());
                //超过最大宽高
                if (w > App.getInstance().getWidth()) {
                    showToast("宽度超过最大");
                    return;
                }
                // With the ratio locked, the height follows the width: width 50 and ratio 2.0 give
                // height 100. The height box is rewritten only while the width box is the one
                // being edited. Otherwise both typed values are used as given.
                if (isProportion) { //锁定比例
                    Log.e(TAG, "afterTextChanged: 2");
                    Log.e(TAG, "afterTextChanged: " + mProportion);
                    setWidthHeight(w, (int) (w * mProportion));
                    if (isEt) et_height.setText((int) (w * mProportion) + "");
                } else {
                    Log.e(TAG, "afterTextChanged: 2");
                    setWidthHeight(w, h);
                }
                mHeight = h;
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
                // Mirrors the width watcher. A height above App's getHeight() is rejected. With
                // the ratio locked the width is height / mProportion, so 100 with ratio 2.0 gives
                // 50, and the width box is rewritten only while the height box is being edited.
                if (!sizeWatchersOn) return;
                if (editable.toString().isEmpty()) {
                    showToast("高度不能为空");
                    return;
                }
                if (et_width.getText().toString().isEmpty()) {
                    showToast("宽度不能为空");
                    return;
                }
                int w = Integer.parseInt(et_width.getText().toString());//宽
                int h = Integer.parseInt(editable.toString());//高
                if (h > App.getInstance().getHeight()) {
                    showToast("高度超过最大");
                    return;
                }
                if (isProportion) {
                    Log.e(TAG, "afterTextChanged:suobi " + h);
                    setWidthHeight((int) (h / mProportion), h);
                    if (!isEt) et_width.setText((int) (h / mProportion) + "");
                } else {
                    setWidthHeight(w, h);
                }
                mWidth = w;
            }
        });
        //雕刻力度
        cb_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                // Releasing a slider sends power and depth together, taking the other value from
                // the paired slider; dragging only updates the label. cb_power and cb_depth are
                // one pair, and sculptrue_power and sculptrueDepth form a second pair that
                // initDeviceParam loads from the device.
                setPower(v, cb_depth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float v) {
                tv_power.setText(getString(R.string.laser_power) + (int) (v * 100) + "%");
            }
        });
        sculptrue_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                setPower(v, sculptrueDepth.getmProgress());
            }

            @Override
            public void onProgressChangeMove(float v) {
                textSculptruePower.setText(getString(R.string.laser_power) + (int) (v * 100) + "%");
            }
        });
        //雕刻深度
        cb_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                setPower(cb_power.getmProgress(), v);
            }

            @Override
            public void onProgressChangeMove(float v) {
                Log.e(TAG, "onProgressChangeMove: " + v);
                tv_depth.setText(getString(R.string.laser_depth) + (int) (v * 100) + "%");
            }
        });
        sculptrueDepth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                setPower(sculptrue_power.getmProgress(), v);
            }

            @Override
            public void onProgressChangeMove(float v) {
                textSculptrueDepth.setText(getString(R.string.laser_depth) + (int) (v * 100) + "%");
            }
        });
        // Shows the starting repeat count from sb before the slider is touched.
        tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
        //雕刻重复
        cb_repetition.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                // The count is the slider value times 10, truncated, with a floor of 1: 0.05 gives
                // 1, 0.37 gives 3 and 1.0 gives 10. Dragging and releasing apply the same rule, so
                // the label tracks the finger.
                float repetitions = v * 10;
                if (repetitions < 1) {
                    sb.count = 1;
                } else {
                    sb.count = (int) repetitions;
                }
                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
            }

            @Override
            public void onProgressChangeMove(float v) {
                float repetitions = v * 10;
                if (repetitions < 1) {
                    sb.count = 1;
                } else {
                    sb.count = (int) repetitions;
                }
                tv_repetition.setText(getString(R.string.times_repetition) + sb.count);
            }
        });
    }

    /**
     * Binds the crop popup's buttons. The three mode buttons switch which sub-panel is visible.
     * The preset squares start a fixed-size crop frame, tv_freedom starts a free crop and
     * tv_original clears it. The touch control sets the circle radius to ten times its progress,
     * so 5 gives 50, the radius the circle mode starts with.
     */
    private void handleLogic(View contentView, CustomPopWindow popWindow) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.clip_scene://自由裁剪
                        contentView.findViewById(R.id.custom_view).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.circle_view).setVisibility(View.GONE);
                        contentView.findViewById(R.id.square_view).setVisibility(View.GONE);
                        break;
                    case R.id.clip_square://方形裁剪
                        contentView.findViewById(R.id.custom_view).setVisibility(View.GONE);
                        contentView.findViewById(R.id.circle_view).setVisibility(View.GONE);
                        contentView.findViewById(R.id.square_view).setVisibility(View.VISIBLE);
                        break;
                    case R.id.clip_circle://圆形裁剪
                        contentView.findViewById(R.id.custom_view).setVisibility(View.GONE);
                        contentView.findViewById(R.id.circle_view).setVisibility(View.VISIBLE);
                        contentView.findViewById(R.id.square_view).setVisibility(View.GONE);
                        BitmapDrawable bitmapDrawable1 = new BitmapDrawable(bm);
                        img_view.setDrawable(bitmapDrawable1, bm.getWidth(), bm.getHeight());
                        // Draw type 6 is what step 2 checks to adopt the circular result through
                        // getCirleBitmap.
                        img_view.setDrawType(6);
                        img_view.drawCircleClip(50);
                        break;
                    case R.id.close:
                        //关闭popupWindow
                        if (popWindow != null)
                            popWindow.dissmiss();
                        break;
                    case R.id.commit:
                        popWindow.dissmiss();
                        break;
                    case R.id.tv_freedom:
                        // 自由裁剪
                        img_view.setClip(5);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
                        img_view.setDrawable(bitmapDrawable, bm.getWidth(), bm.getHeight());
                        img_view.drawClip();
                        break;
                    case R.id.square1:
                        clipFixedSize(200,200);
                        break;
                    case R.id.square2:
                        clipFixedSize(200,300);
                        break;
                    case R.id.square3:
                        clipFixedSize(300,200);
                        break;
                    case R.id.square4:
                        clipFixedSize(180,240);
                        break;
                    case R.id.square5:
                        clipFixedSize(240,180);
                        break;
                    case R.id.square6:
                        clipFixedSize(180,320);
                        break;
                    case R.id.square7:
                        clipFixedSize(320,180);
                        break;
                    case R.id.tv_original:
                        img_view.clearClip();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.close).setOnClickListener(listener);
        contentView.findViewById(R.id.commit).setOnClickListener(listener);
        contentView.findViewById(R.id.clip_circle).setOnClickListener(listener);
        contentView.findViewById(R.id.clip_square).setOnClickListener(listener);
        contentView.findViewById(R.id.clip_scene).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_freedom).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_original).setOnClickListener(listener);
        contentView.findViewById(R.id.square1).setOnClickListener(listener);
        contentView.findViewById(R.id.square2).setOnClickListener(listener);
        contentView.findViewById(R.id.square3).setOnClickListener(listener);
        contentView.findViewById(R.id.square4).setOnClickListener(listener);
        contentView.findViewById(R.id.square5).setOnClickListener(listener);
        contentView.findViewById(R.id.square6).setOnClickListener(listener);
        contentView.findViewById(R.id.square7).setOnClickListener(listener);

        ((TouchProgressView)contentView.findViewById(R.id.touch_view)).setOnProgressChangedListener(new TouchProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View view, int progress) {
                Log.e(TAG, "onProgressChanged: "+progress );
                img_view.drawCircleClip(progress*10);
            }
        });
    }

    /**
     * 固定长宽裁剪
     */
    private void clipFixedSize(int widthImg,int heightImg) {
        // Unlike the free crop, the size passed to setDrawable is the preset, not bm's own size.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
        img_view.setDrawable(bitmapDrawable, widthImg, heightImg);
        img_view.drawClip();
    }

    /**
     * 添加原料（修改功率和密度）
     */
    private void addMaterial() {
        // Appends the popup's values as a new preset and rewrites the whole list as JSON. The
        // stored depth is 100 minus the slider value: 70 is saved as 30, and onItemSelected turns
        // 30 back into 0.7 with 1 - depth / 100.
        if (listTexture==null){
            listTexture=new ArrayList<>();
            listTexture.add(new AddMaterial(powerValue,100-depthValue,nameValue));
            SPHelper.commit("materialList",JsonUtils.JsonAnalysis(listTexture));
        }else{
            listTexture.add(new AddMaterial(powerValue,100-depthValue,nameValue));
            SPHelper.commit("materialList",JsonUtils.JsonAnalysis(listTexture));
        }
    }

    private void initSp2() {
        // An empty string means no presets were saved. A list that is still empty gets five
        // built-in presets, which initSp2 does not write back, so they are saved only once
        // addMaterial runs.
        String materialList=SPHelper.get("materialList","");
        Log.e(TAG, "materialList: "+materialList );
        if (listTexture == null) {
            listTexture = new ArrayList<>();
        }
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
        // Drop-down rows are inflated fresh for each position and show only the preset name, read
        // from listTexture by position.
        ArrayAdapter<AddMaterial> arrayAdapter = new ArrayAdapter<AddMaterial>(this, R.layout.spinner_layout, listTexture) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View itemView = LayoutInflater.from(SceneImgActivity.this).inflate(R.layout.spinner_item, parent, false);
                TextView textcontentTexture = itemView.findViewById(R.id.spinner_item_label);
                textcontentTexture.setText(listTexture.get(position).nameValue);
                return itemView;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.spinner_layout);
        sp_exceptionTexture.setAdapter(arrayAdapter);
        sp_exceptionTexture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: "+position);
                // Loads the chosen preset into the parameter sliders and sends it. Depth is stored
                // inverted, so a preset depth of 10 sets the slider to 0.9 and sends 90.
                cb_power.setProgress(listTexture.get(position).powerValue/100f);
                cb_depth.setProgress(1-listTexture.get(position).depthValue/100f);
                setPower(listTexture.get(position).powerValue / 100f, 1 - ((float) listTexture.get(position).depthValue / 100));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selects the first preset at setup.
        sp_exceptionTexture.setSelection(0);
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        //保存图片
        uri = Uri.parse(MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), img_view.getOriginalBitmap(), new Date().getTime() + "", new Date().getTime() + ""));
        // The saved image is img_view's original bitmap, with the current time in milliseconds as
        // both its title and its description.
        showToast(getString(R.string.save_text));
    }

    /**
     * Opens the send-progress popup and captures its bar and text so packageListener can update
     * them. Both views are looked up in this popup, not in the activity layout.
     */
    private void schedulePopwindow() {
        Log.e(TAG, "schedulePopwindow: " + ScreenUtil.getScreenWidth(this));
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_schedule_view, null);
        //创建并显示popWindow
        popWindow = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(this), 0)//宽高
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableOutsideTouchableDissmiss(false)// 点击外部是否取消
                .create()
                .showAsDropDown(img_view, -300, -300);
        transfer_schedule = contentView.findViewById(R.id.transfer_schedule);
         transfer_schedule.setDrag(false);
        text_sc = contentView.findViewById(R.id.text_sc);
    }

    /**
     * Power and depth come from the activity fields that the sliders set. A preset confirmed
     * without moving a slider reuses the values from an earlier popup, or 0 the first time.
     * Confirming with an empty name leaves the popup open.
     */
    private void popwindowMaterial() {
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add_material, null);
        int screenHeight = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenHeight(this));
        int screenWidth = ScreenTools.getInstance().pxTodip(ScreenUtil.getScreenWidth(this));
        //创建并显示popWindow
        CustomPopWindow popWindow = new CustomPopWindow
                .PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtil.getScreenWidth(this), 0)//宽高
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)// 点击外部是否取消
                .create()
                .showAsDropDown(bar_scene,(screenWidth-240)/2,screenHeight/2);
        ColorSeekBar add_power = contentView.findViewById(R.id.add_power);
        ColorSeekBar add_depth = contentView.findViewById(R.id.add_depth);
        TextView tv_add_power = contentView.findViewById(R.id.tv_add_power);
        TextView tv_add_depth = contentView.findViewById(R.id.tv_add_depth);
        Button add_material_qx = contentView.findViewById(R.id.add_material_qx);
        Button add_material_qr = contentView.findViewById(R.id.add_material_qr);
        EditText material_name = contentView.findViewById(R.id.material_name);
        add_material_qx.setOnClickListener(v -> {
            popWindow.dissmiss();
        });
        add_material_qr.setOnClickListener(v -> {
            nameValue = material_name.getText().toString();
            if (!nameValue.isEmpty()) {
                addMaterial();
                popWindow.dissmiss();
            }
        });
        add_power.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                powerValue = (int) (v * 100);
                tv_add_power.setText(getString(R.string.laser_power) + powerValue + "%");
            }

            @Override
            public void onProgressChangeMove(float v) {
            }
        });
        add_depth.setProgressChange(new BaseBar.ProgressChange() {
            @Override
            public void onProgressChange(float v) {
                depthValue = (int) (v * 100);
                tv_add_depth.setText(getString(R.string.laser_depth) + depthValue + "%");
            }

            @Override
            public void onProgressChangeMove(float v) {
            }
        });
    }

    /**
     * 雕刻完成
     */
    public void complete() {
        // Jumps straight to the finished step from any stage.
        status = 6;
        updateStatus();
    }

    /**
     * Applies the current status: shows the stage's panel include, hides the others, sets the
     * title bar and does the stage's entry work. Entering step 2 resets the filter and adopts any
     * pending crop. Step 3 prepares the filtered image for dragging and sizing, step 4 ends zone
     * positioning and step 5 sends the job.
     */
    private void updateStatus() {
        Log.e(TAG, "updateStatus: "+status);
        switch (status) {
            case 0:
                finish();
                break;
            case 1://裁剪
                img_view.setDrawType(0);
                img_view.drawAllImg(bm);
                img_view.setZoomMove(false);
                img_view.setInner(false);
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.VISIBLE);
                include1.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                break;
            case 2://对比度
                // setBlackWhite rebuilds filteredBitmap from bm on a background thread, so each
                // entry into this step starts again from black-white. The crop handling below runs
                // on the UI thread while that rebuild may still be running.
                setBlackWhite();
                // Draw type 5 takes getCropImage and type 6 takes getCirleBitmap. Either result
                // becomes img_view's original bitmap, which setSb and setEt measure.
                if(img_view.getDrawType()==5){
                    Bitmap cropImage = img_view.getCropImage();
                    img_view.setOriginalBitmap(cropImage);
                    img_view.drawAllImg(cropImage);
                    img_view.setImgRectF(cropImage);
                }else if(img_view.getDrawType()==6){
                    img_view.setOriginalBitmap(img_view.getCirleBitmap());
                    img_view.drawAllImg(img_view.getCirleBitmap());
                }

                // The crop frame is cleared and the draw type reset only after the crop result has
                // been read.
                img_view.clearClip();
                img_view.setZoomMove(false);
                img_view.setInner(false);
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(R.string.carving_set);
                bar_scene.setNextText(getString(R.string.next_step), true);
                include.setVisibility(View.GONE);
                include1.setVisibility(View.VISIBLE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                img_view.setDrawType(0);
                break;
            case 3://雕刻设置
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                bar_scene.setNextText(getString(R.string.next_step), true);
                // filteredBitmap goes through BitmapDeleteNoUseSpaceUtil before it is placed.
                // mProportion uses the returned bitmap, while setEt measures img_view's original
                // bitmap.
                filteredBitmap= BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(filteredBitmap);
                img_view.drawAllImg(filteredBitmap);
                img_view.setZoomMove(true);
                img_view.setInner(true);
                img_view.setDrawType(3);
                mProportion = (float) filteredBitmap.getHeight() / (float) filteredBitmap.getWidth();
                setEt();
                include.setVisibility(View.GONE);
                include1.setVisibility(View.GONE);
                include2.setVisibility(View.VISIBLE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                visibilitySimulated();
                break;

            case 4://参数设置
                bar_scene.setNextShow(true);
                bar_scene.setTitleText(getString(R.string.parameter_setting));
                img_view.setZoomMove(false);
                img_view.setInner(false);
                bar_scene.setNextText(getString(R.string.start_carving), false);
                include.setVisibility(View.GONE);
                include1.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.VISIBLE);//参数调节
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.GONE);
                // Zone positioning is switched off on the device, and its box unchecked, when the
                // parameter step opens.
                if (zone_location.isChecked()) {//关闭区域定位
                    WriteOrNotify.write(IssuedData.stopLocation());
                    zone_location.setChecked(false);
                }
                break;
            case 5://数据发送
                // Reloads device power, depth, pause state and laser box on entering this step.
                initDeviceParam(DeviceInfoUtil.deviceInfo);
                bar_scene.setNextShow(false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setDrawType(0);
                include.setVisibility(View.GONE);
                include1.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.VISIBLE);
                include5.setVisibility(View.GONE);
                if (progressCut == 1) return;
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                } else {
                    showToast(getString(R.string.device_not_connected));
                    return;
                }
                // The transfer popup must exist before sending, and setSb must refresh sb before
                // applyEdits scales to it.
                schedulePopwindow();
                setSb();
                Log.e(TAG, "rrrrrrrrrrrrr雕刻前vType======" +vType);
                if (vType == 1) {//黑白
                    // The job image is built from bm by applyEdits with scaling to sb.w by sb.h,
                    // then handed to PackCutUtil.cut with the filter code and sb. bm itself is
                    // then replaced by the same edits without scaling, so the preview and later
                    // steps use the edited image. With a nonzero mAngle each applyEdits call also
                    // re-runs setSb.
                    Bitmap jobBitmap = applyEdits(bm, true);
                    PackCutUtil.cut(jobBitmap, null, null, vType, sb);
                    bm = applyEdits(bm, false);
                    Bitmap showBm;
                    // The preview fits bm's longer side to the view. A 400 by 200 bm in a 300 by
                    // 500 view becomes 300 by 150, and a 200 by 400 bm becomes 250 by 500. A
                    // square bm takes the height branch, and the view's own shape does not change
                    // which size is computed.
                    if (img_view.getWidth() < img_view.getHeight()) {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    } else {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    }
                    Log.e(TAG, "updateStatusssss: "+showBm.getWidth()+"------"+showBm.getHeight());
                    img_view.setAllImgBeanMatrix();//调整加载实时追踪矩阵
                    img_view.drawAllImg(showBm);
                } else if (vType == 2) {//轮廓
                    Bitmap jobBitmap = applyEdits(bm, true);
                    Log.e(TAG, "rrrrrrrrrrrrr雕刻前："+jobBitmap.getWidth()+"*"+jobBitmap.getHeight());
                    PackCutUtil.cut(jobBitmap, null, null, vType, sb);
                    bm = applyEdits(bm, false);
                    Bitmap showBm;
                    if (img_view.getWidth() < img_view.getHeight()) {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    } else {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    }
                    img_view.setAllImgBeanMatrix();//调整加载实时追踪矩阵
                    img_view.drawAllImg(showBm);
                } else if (vType == 3) {//灰度
                    Bitmap jobBitmap = applyEdits(bm, true);
                    // Grey jobs are cut with code 1, the black-white code, after applyEdits has
                    // dithered them.
                    PackCutUtil.cut(jobBitmap, null, null, 1, sb);
                    bm = applyEdits(bm, false);
                    Bitmap showBm;
                    if (img_view.getWidth() < img_view.getHeight()) {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    } else {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    }
                    img_view.setAllImgBeanMatrix();//调整加载实时追踪矩阵
                    img_view.drawAllImg(showBm);
                } else if (vType == 4) {//速写
                    // Only the sketch branch passes bm through BitmapDeleteNoUseSpaceUtil first.
                    // The edits and the later preview use that result, and it is also cut with
                    // code 1.
                    bm=BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(bm);
                    Bitmap jobBitmap = applyEdits(bm, true);
                    PackCutUtil.cut(jobBitmap, null, null, 1, sb);
                    bm = applyEdits(bm, false);
                    Bitmap showBm;
                    if (img_view.getWidth() < img_view.getHeight()) {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    } else {
                        if (bm.getWidth() > bm.getHeight()) {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getWidth(), img_view.getWidth() * bm.getHeight() / bm.getWidth(), true);
                        } else {
                            showBm = MyImageSize.createScaledBitmap(bm, img_view.getHeight() * bm.getWidth() / bm.getHeight(), img_view.getHeight(), true);
                        }
                    }
                    Log.e(TAG, "updateStatusssss: "+showBm.getWidth()+"------"+showBm.getHeight());
                    img_view.setAllImgBeanMatrix();//调整加载实时追踪矩阵
                    img_view.drawAllImg(showBm);
                } else {//黑白
                    // For any other vType, the job is bm scaled to sb and binarised with the
                    // one-argument getBinaryzationBitmap, without rotation, mirror or invert.
                    Bitmap scaledBm = Bitmap.createScaledBitmap(bm, sb.w, sb.h, true);
                    PackCutUtil.cut(BlackWhiteUtil.getBinaryzationBitmap(scaledBm), null, null, vType, sb);
                }
                break;
            // Finished step. The right button becomes Share, which rightOnClick handles by saving
            // the image.
            case 6:
                bar_scene.setNextShow(true);
                bar_scene.setNextText(getString(R.string.share), false);
                bar_scene.setTitleText(getString(R.string.carving_scene));
                img_view.setDrawType(0);
                include.setVisibility(View.GONE);
                include1.setVisibility(View.GONE);
                include2.setVisibility(View.GONE);
                include3.setVisibility(View.GONE);
                include4.setVisibility(View.GONE);
                include5.setVisibility(View.VISIBLE);//完成
                break;

        }
    }

    /**
     * 处理图片：旋转、缩放、镜像、按雕刻类型转换、反色
     * scale 是否缩放到雕刻范围
     */
    public Bitmap applyEdits(Bitmap face, boolean scale) {
        // Rotation re-runs setSb before scaling, so the target size comes from img_view's original
        // bitmap, not from the rotated face.
        if (mAngle!=0){//旋转角度
            Matrix matrix = new Matrix();
            matrix.setRotate(mAngle);
            face=Bitmap.createBitmap(face, 0, 0, face.getWidth(), face.getHeight(), matrix, true);
            Log.e(TAG, "managenbmZhuan旋转度数: "+mAngle);
            Log.e(TAG, "managenbmZhuan旋转: "+face.getWidth());
            setSb();
        }
        if (scale) {
            if (vType == 4) {//调整速写
                // In sketch mode, each scaled call lowers sb.w by one, and the lowered value stays
                // in sb until setSb recomputes it. The resize goes through getOpenCVSize instead
                // of createScaledBitmap.
                sb.w = sb.w - 1;
                face = BlackWhiteUtil.getOpenCVSize(face, sb.w, sb.h);
            }else{
                face = MyImageSize.createScaledBitmap(face, sb.w, sb.h, true);
            }//缩放到雕刻范围
        }
        // edited starts as face, so with no mirror, a vType outside 1 to 4 and the invert box
        // clear, face comes back unchanged.
        Bitmap edited=face;
        if (contrast7.isChecked() && mirrorMatrix!=null){//镜像
          Log.e(TAG, "setContrast: mbukong");
              edited=Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight(), mirrorMatrix, true);
        }
        // The filters read contrastProgress, so the job follows the slider's last released
        // position: 0.6 gives threshold 153 and 0.5 gives 127.
        if (vType == 1) {//黑白
             edited = BlackWhiteUtil.getBinaryzationBitmap(edited, (int) (contrastProgress * 255));
        } else if (vType == 2) {//轮廓线
            edited = BlackWhiteUtil.getOutline(BlackWhiteUtil.getBinaryzationBitmap(edited, (int) (contrastProgress * 255)));
        } else if (vType == 3) {//灰度
            // With the slider at 0.25 the offset is -127; at 0.5 it is 0.
            int offset = (int) ((contrastProgress - 0.5) * 510);
            Log.e(TAG, "updateStatus: mDbdProgress=" + contrastProgress + "----" + offset);
            edited = BlackWhiteUtil.convertGreyImgByFloyd(BlackWhiteUtil.toGrayscale(edited), offset);
        } else if (vType == 4) {//速写
            double offset = (contrastProgress - 0.5) * 510;
            edited.setHasAlpha(true);
            edited = BlackWhiteUtil.convertGreyImgByFloyd(BlackWhiteUtil.toGrayscale(new SecondSketchFilter().getSimpleSketch(edited)), (int) offset);
        }
        // Inversion comes last, after the filter, so it flips the filtered result rather than the
        // photo.
        if (contrast6.isChecked()) {//反色
            edited= ImageProcessUtils.invertBitmap(edited);
        }
        Log.e(TAG, "managenbmZhuan: "+edited.getWidth());
        return edited;
    }


    /**
     * 显示模拟雕刻和1064按钮
     */
    private void visibilitySimulated() {
        // Returns when device info has not arrived. The simulation box appears only when
        // deviceInfo.isSimulated is 1 and vType is 2, and view1064 appears when is1064 is 1.
        // Neither is hidden again here.
        if (DeviceInfoUtil.deviceInfo == null) return;
        if (DeviceInfoUtil.deviceInfo.isSimulated == 1 && vType == 2) {//模拟雕刻
            simulated_engraving.setVisibility(View.VISIBLE);
        }
        if (DeviceInfoUtil.deviceInfo.is1064 == 1) {//1064激光
            view1064.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mProgress is written on the calling thread and read inside the posted UI block. The screen
     * moves to step 6 when deviceInfo.progressCut is 0, cutProgess is above 97 and App's
     * isvState() is true, so a report of 98 already counts as finished.
     */
    @Override
    public void issueMsg(DeviceInfo deviceInfo) {
        mProgress = deviceInfo.cutProgess;
        runOnUiThread(() -> {
            initDeviceParam2(DeviceInfoUtil.deviceInfo);
            float fraction = mProgress / 100;
            Log.e(TAG, "issueMsg: " + mProgress);
            seekSchedule.setProgress(fraction);
            tv_progess.setText(getString(R.string.carving_progress) + (int) mProgress + "%");
            if (DeviceInfoUtil.deviceInfo.progressCut == 0 && DeviceInfoUtil.deviceInfo.cutProgess > 97 && App.getInstance().isvState()) {
                status = 6;
                updateStatus();
            }
        });

    }

    /**
     * A report of 3 out of 4 packages shows 75% on the transfer bar. Once packIndex reaches
     * packSum the fraction is 1, and the popup is dismissed instead.
     */
    @Override
    public void packageListener(int packSum, int packIndex) {
        percentage = (float) packIndex / (float) packSum;
        Log.e(TAG, "packageListener: " + packSum + "---" + packIndex);
        runOnUiThread(() -> {
            if (percentage < 1) {
                text_sc.setText(getString(R.string.csjd) + (int) (percentage * 100) + "%");
                transfer_schedule.setProgress(percentage);
            } else {
                if (popWindow != null) popWindow.dissmiss();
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
     * Unregisters from App and ScheduleListenerHelper so no more callbacks reach this screen. It
     * also stops zone positioning if connected and stores vState as false.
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
     * Device depth is inverted for display: depth 30 shows the slider at 0.7 with a 70% label.
     * cutStatus 1 means paused and 0 means carving; any other value leaves isPaused and the label as
     * they are.
     */
    private void initDeviceParam(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        sculptrue_power.setProgress((float) deviceInfo.power / 100);
        textSculptruePower.setText(getString(R.string.laser_power) + deviceInfo.power + "%");
        sculptrueDepth.setProgress((float) (100 - deviceInfo.depth) / 100);
        textSculptrueDepth.setText(getString(R.string.laser_depth) + (100 - deviceInfo.depth) + "%");
        if ( deviceInfo.cutStatus==1) {//暂停：继续
            isPaused=true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus==0) {//雕刻中
            isPaused=false;
            tv_paun.setText(getString(R.string.zt_text));
        }
        cb_tab.setChecked(deviceInfo.stats2==1);//开启激光
    }

    /**
     * Pause-state part of initDeviceParam, run by issueMsg on each report. It leaves power, depth
     * and the laser box untouched.
     */
    private void initDeviceParam2(DeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        if (deviceInfo.cutStatus==1) {//暂停：继续
            isPaused=true;
            tv_paun.setText(getString(R.string.jx_text));
        } else if (deviceInfo.cutStatus==0) {//雕刻中
            isPaused=false;
            tv_paun.setText(getString(R.string.zt_text));
        }
    }

    /**
     * The labels always update, but the command is sent only when connected. Power 0.8 and depth
     * 0.3 display and send 80 and 30, with each product truncated.
     */
    private void setPower(float power, float depth) {
        tv_power.setText(getString(R.string.laser_power) + (int) (power * 100) + "%");
        tv_depth.setText(getString(R.string.laser_depth) + (int) (100 * depth) + "%");
        if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
        } else {
            showToast(getString(R.string.device_not_connected));
            return;
        }
        WriteOrNotify.write(IssuedData.depthPower((int) (power * 100), (int) (100 * depth)));
    }


    /**
     * Configures a full-screen QR scanner whose result carries a photo Uri and a result string.
     * Smart positioning is switched on just before this call, and the result callback switches it
     * off on any outcome when still connected.
     */
    private void startScan() {
        MNScanConfig mnScanConfig = new MNScanConfig.Builder()
                .isShowVibrate(false)//是否震动
                .isShowBeep(true)//是否播放音效
                .isShowPhotoAlbum(true)//是否显示相册
                .isShowLightController(true)//是否显示照明灯开关
                .setActivityOpenAnime(R.anim.activity_anmie_in)//进入动画
                .setActivityExitAnime(R.anim.activity_anmie_out)//退出动画
                .setScanHintText("请将二维码放入框中")//提示文本
                .setScanHintTextColor("#FFFF00")// 提示文字颜色
                .setScanHintTextSize(16)// 提示文字大小
                .setScanColor("#FFFF00")//扫描线及边角颜色
                .isShowZoomController(true)//是否显示缩放SeekBar
                .setZoomControllerLocation(MNScanConfig.ZoomControllerLocation.Bottom)//设置ZoomController位置
                .setLaserStyle(MNScanConfig.LaserStyle.Grid)  //设置激光线样式
                .setBgColor("#33FF0000")  //设置网格背景色
                .setGridScanLineColumn(30)  //设置网格列数
                .setGridScanLineHeight(150)  //设置单列网格高度
                .setScanFrameHeightOffsets(150)    //设置扫码框高度偏移量
                .setFullScreenScan(true)   //扫码框是否全屏
                .isShowResultPoint(true)   //是否显示结果点
                .setResultPointConfigs(36, 12, 2, "#FFFFFFFF", "#CC00A81F")//结果点的相关配置
                .setStatusBarConfigs("#00000000", true)   //沉浸式状态栏相关配置
                .setSupportMultiQRCode(true)   //支持多码识别
                .setCustomShadeViewLayoutID(R.layout.layout_custom_view, new MNCustomViewBindCallback() {
                    @Override
                    public void onBindView(View view) {
                    }
                })
                .builder();
        MNScanManager.startScan(SceneImgActivity.this, mnScanConfig, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (App.getInstance().getDeviceState() == DeviceState.CONNECT) {
                    WriteOrNotify.write(IssuedData.offSmart());
                } else {
                    showToast(getString(R.string.device_not_connected));
                }
                switch (resultCode) {
                    case 0://扫码成功
                        // The result string is parsed into points by JsonUtils.getlistc, and the
                        // photo is read from the Uri extra. A read failure leaves the case without
                        // drawing.
                        String resultSuccess = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        Uri uri = data.getParcelableExtra("uri");
                        List<Point> corners = JsonUtils.getlistc(resultSuccess);
                        Log.e(TAG, "onActivityResult-resultSuccess: " + resultSuccess+corners.size()+path);
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            backgroundPhoto = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }
                        Log.e(TAG, "onActivityResult: "+backgroundPhoto.getHeight()+"-------"+ backgroundPhoto.getWidth());
                        srcOrig = new Mat(backgroundPhoto.getHeight(),  backgroundPhoto.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(backgroundPhoto, srcOrig);
                        Point[] cornerPoints=corners.toArray(new Point[0]);
                        // getWarpPersPective expects exactly four points, ordered so that 0 to 1
                        // runs along the output width and 0 to 2 along its height.
                        Mat dst = getWarpPersPective(srcOrig, cornerPoints);
                        Log.e(TAG, "onActivityResult2: "+dst.cols()+"-------"+dst.rows());
                        Bitmap bitmap = Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888);
                        Utils.matToBitmap(dst, bitmap);
                        // The straightened photo is drawn behind the image as a background; bm is
                        // not replaced.
                        img_view.drawBg(bitmap);
                        break;
                    case 1://扫码失败
                        data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        break;
                    case 2://取消扫码
                        showToast("取消扫码");
                        break;
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void photograph() {
        // Opens the camera through PictureSelector. The first result's path is resolved as in
        // initBm, decoded into backgroundPhoto, converted into srcOrig and passed to
        // paperToIdentify, which looks for the paper and straightens it.
        PictureSelector
                .create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        Log.e(TAG, "photograph: "+result.size()+"----"+result.get(0).getPath());
                        String photoPath = result.get(0).getPath();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                if (photoPath!=null){
                                    photoPath = PathUtils.getRealPathFromUri(SceneImgActivity.this, Uri.parse(photoPath));
                                }
                            } catch (Exception e) {
                            }
                        }
                        backgroundPhoto= BitmapFactory.decodeFile(photoPath);
                        srcOrig = new Mat(img_view.getHeight(), img_view.getWidth(), CvType.CV_8UC4);
                        Utils.bitmapToMat(backgroundPhoto, srcOrig);
                        paperToIdentify();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "photograph: null");
                    }
                });
    }

    /**
     * Detection runs on a reduced, blurred copy so it handles fewer pixels, while srcOrig stays
     * full size for the final warp. The scale factor travels along so the corners can be scaled
     * back.
     */
    private void paperToIdentify() {
        int scaleFactor = calcScaleFactor(srcOrig.rows(), srcOrig.cols());
        Mat copy = new Mat();
        Imgproc.resize(srcOrig, copy, new Size(srcOrig.cols() / (double) scaleFactor, srcOrig.rows() / (double) scaleFactor));
        Imgproc.GaussianBlur(copy, copy, new Size(5, 5), 1);
        getPage(copy, scaleFactor);
    }

    /**
     * Runs detection on an AsyncTask. Two-cluster k-means separates paper from background, and
     * Canny plus findContours locate the largest outline. HoughLinesP turns that outline into
     * segments whose pairwise intersections give corner candidates, and the four sorted corners
     * drive a perspective warp of srcOrig. Fewer than four candidates return null, and
     * onPostExecute then shows a retake toast.
     */
    private void getPage(Mat copy, int scaleFactor) {
        new AsyncTask<Object, Object, Bitmap>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Object... objects) {
                Log.i("samples", "--------start--------");
                //聚类算法
                Mat samples = new Mat(copy.rows() * copy.cols(), 3, CvType.CV_32F);
                // Flattens copy into one sample row per pixel holding its first three channel
                // values as floats, at row x + y * cols. The labels later follow that same layout.
                for (int y = 0; y < copy.rows(); y++) {
                    for (int x = 0; x < copy.cols(); x++) {
                        for (int z = 0; z < 3; z++) {
                            double[] data = copy.get(y, x);
                            samples.put(x + y * copy.cols(), z, data[z]);
                        }
                    }
                }
                Log.i("samples", "--------end--------");
                Mat labels = new Mat();
                Mat centers = new Mat();
                Log.i("kmeans", "--------start--------");
                // Two clusters, stopping after 10000 iterations or when centres move less than
                // 0.0001, keeping the best of 5 k-means++ starts.
                Core.kmeans(samples, 2, labels, new TermCriteria(TermCriteria.COUNT + TermCriteria.EPS, 10000, 0.0001), 5, Core.KMEANS_PP_CENTERS, centers);
                Log.i("kmeans", "--------end--------");
                int whiteIndex = 0;
                Log.i("calcWhiteDist", "--------start--------");
                double distA = calcWhiteDist(centers.get(0, 0)[0], centers.get(0, 1)[0], centers.get(0, 2)[0]);
                double distB = calcWhiteDist(centers.get(1, 0)[0], centers.get(1, 1)[0], centers.get(1, 2)[0]);
                Log.i("calcWhiteDist", "--------end--------");
                // The cluster whose centre lies closer to white is taken as the paper; on a tie,
                // index 1 wins.
                if (distA >= distB)
                    whiteIndex = 1;

                // dst becomes a binary image, paper pixels white and the rest black, both with
                // alpha 255, so edges come only from the cluster boundary.
                Mat dst = new Mat(copy.size(), copy.type());

                for (int y = 0; y < copy.rows(); y++) {
                    for (int x = 0; x < copy.cols(); x++) {
                        int index = (int) labels.get(x + y * copy.cols(), 0)[0];
                        if (index != whiteIndex) {
                            dst.put(y, x, 0, 0, 0, 255);
                        } else {
                            dst.put(y, x, 255, 255, 255, 255);
                        }
                    }
                }
                //聚类化结束


                //边缘检测
                Mat gray = new Mat();

                Log.i("Canny", "--------start--------");
                Imgproc.cvtColor(dst, gray, Imgproc.COLOR_BGR2GRAY);
                Imgproc.Canny(gray, gray, 50, 150);
                Log.i("Canny", "--------end--------");
                //得到最大轮廓
                Log.i("findContours", "--------start--------");
                List<MatOfPoint> contours = new ArrayList<MatOfPoint>();
                Imgproc.findContours(gray, contours, new Mat(), Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
                Log.i("contours", "contours.size:" + contours.size());
                Log.i("findContours", "--------end--------");
                Log.i("contourArea", "--------start--------");
                // Starts from contour 0 and keeps the index of the largest area.
                double maxArea = Imgproc.contourArea(contours.get(0));
                int maxIndex = 0;
                for (int i = 0; i < contours.size(); i++) {
                    double tmpArea = Imgproc.contourArea(contours.get(i));
                    if (maxArea < tmpArea) {
                        maxArea = tmpArea;
                        maxIndex = i;
                    }
                }
                Log.i("contourArea", "--------end--------");
                //最大轮廓结束
                Mat pic = Mat.zeros(dst.size(), CvType.CV_8UC1);//为一幅纯黑的图，然后再contours

                // Only the largest contour is drawn, one pixel wide, on a black canvas, so the
                // line search sees nothing else.
                Imgproc.drawContours(pic, contours, maxIndex, new Scalar(255), 1);
                Log.i("HoughLinesP", "--------start--------");
                //霍夫变换
                Mat lines = new Mat();
                // Line search uses 1-pixel and 1-degree resolution and 70 votes, keeps segments of
                // at least 30 pixels and bridges gaps up to 10.
                Imgproc.HoughLinesP(pic, lines, 1, Math.PI / 180, 70, 30, 10);
                DriverManager.println(lines.rows() + "---------" + lines.cols());
                List<Point> corners = new ArrayList<Point>();
                // Each unordered pair of segments is intersected once. Points outside the reduced
                // image are dropped, including the (-1, -1) that findIntersection returns for
                // parallel lines.
                for (int y = 0; y < lines.rows(); y++) {
                    for (int x = y + 1; x < lines.rows(); x++) {
                        double[] line = lines.get(y, 0);
                        double[] other = lines.get(x, 0);
                        Point p = findIntersection(line, other);
                        if (p.x > 0 && p.x < pic.width() && p.y > 0 && p.y < pic.height()) {
                            corners.add(p);
                        }
                    }
                }
                Log.i("HoughLinesP", "--------end--------");
                if (corners.size() < 4) {
                    Log.i("------------", "不能完美检测到角点");
                    return null;
                }
                //算法结束
                Log.i("setCorners", "--------start--------");
                // setCorners collapses the candidates into four corners in full-resolution
                // coordinates.
                corners = setCorners(corners, scaleFactor);
                Log.i("setCorners", "--------end--------");
                //透视变换
                // Output image
                //尺寸应该动态设计
                double wx = Math.sqrt(Math.pow((corners.get(0).x - corners.get(1).x), 2) + Math.pow((corners.get(0).y - corners.get(1).y), 2));
                double hx = Math.sqrt(Math.pow((corners.get(1).x - corners.get(2).x), 2) + Math.pow((corners.get(1).y - corners.get(2).y), 2));
                double wy = Math.sqrt(Math.pow((corners.get(3).x - corners.get(2).x), 2) + Math.pow((corners.get(3).y - corners.get(2).y), 2));
                double hy = Math.sqrt(Math.pow((corners.get(3).x - corners.get(0).x), 2) + Math.pow((corners.get(3).y - corners.get(0).y), 2));
                // The output size takes the longer side of each opposite pair: a top of 400 and a
                // bottom of 380 give a width of 400.
                Mat outputImage = Mat.zeros(new Size(Math.max(wx, wy), Math.max(hy, hx)), CvType.CV_8UC3);
                // Input Quadilateral or Image plane coordinates
                List<Point> inputQuad = new ArrayList<Point>();
                // Output Quadilateral or World plane coordinates
                List<Point> outputQuad = new ArrayList<Point>();
                // Target corners run in the order setCorners returns: top-left, top-right,
                // bottom-right, bottom-left. getPerspectiveTransform pairs them with the input
                // corners by index.
                outputQuad.add(new Point(0, 0));
                outputQuad.add(new Point(outputImage.cols(), 0));
                outputQuad.add(new Point(outputImage.cols(), outputImage.rows()));
                outputQuad.add(new Point(0, outputImage.rows()));
                //corners应从左上角进行顺时针排列
                inputQuad = corners;
                Mat mat1 = Converters.vector_Point2f_to_Mat(inputQuad);
                Mat mat2 = Converters.vector_Point2f_to_Mat(outputQuad);
                Log.i("getPerspectiveTransform", "--------start--------");
// Get the Perspective Transform Matrix i.e. lambda
                Mat lambda = Imgproc.getPerspectiveTransform(mat1, mat2);
// Apply the Perspective Transform just found to the src image
                Imgproc.warpPerspective(srcOrig, outputImage, lambda, outputImage.size());
                Imgproc.cvtColor(outputImage, outputImage, Imgproc.COLOR_BGR2RGBA);
                Log.i("getPerspectiveTransform", "--------end--------");
                return returnBitmap(outputImage);
            }

            @Override
            protected void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // null means fewer than four corner candidates were found.
                if (bitmap == null) {
                    showToast("不能完美检测到角点,请重新拍摄");
                } else {
                    Log.e(TAG, "onPostExecute:66666666666666 " + bitmap.getHeight());
                    img_view.drawBg(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Largest whole-number factor that brings the image down toward 320 by 240 in its own
     * orientation. 1080 rows by 1920 columns gives min(1080/240, 1920/320) = min(4, 6) = 4.
     * Anything smaller than the target gives 0, which becomes 1.
     */
    private int calcScaleFactor(int rows, int cols) {
        int row = 320;
        int col = 240;
        if (rows < cols){
            row = 240;
            col = 320;
        }
        int res = Math.min(rows / row, cols / col);
        if (res <= 0)
            return 1;
        return res;
    }

    /**
     * Straightens the quadrilateral in corners into a wx by wy image; corners (10, 10), (110, 10)
     * and (10, 60) at indices 0 to 2 give a 100 by 50 output. Point 3 pairs with (wx, wy), so the
     * order is top-left, top-right, bottom-left, bottom-right, unlike the order setCorners
     * returns. The matrix maps output to input, and WARP_INVERSE_MAP makes warpPerspective apply
     * it that way.
     */
    private Mat getWarpPersPective(Mat src, Point[] corners) {
        Mat dst = new Mat();
        Point[] outPoints = new Point[4]; // 直接计算绝对像素坐标
        for (int i = 0; i < 4; i++) {
            outPoints[i] = new Point();
        }
        double wx = Math.sqrt(Math.abs(corners[0].x - corners[1].x) * Math.abs(corners[0].x - corners[1].x) + Math.abs(corners[0].y - corners[1].y) * Math.abs(corners[0]
                .y - corners[1].y));
        double wy = Math.sqrt(Math.abs(corners[0].x - corners[2].x) * Math.abs(corners[0].x - corners[2].x) + Math.abs(corners[0].y - corners[2].y) * Math.abs(corners[0]
                .y - corners[2].y));
        outPoints[0].x = 0;
        outPoints[0].y = 0;
        outPoints[2].x = 0;
        outPoints[2].y = 0 + wy;
        outPoints[1].x = 0 + wx;
        outPoints[1].y = 0;
        outPoints[3].x = 0 + wx;
        outPoints[3].y = 0 + wy;
        // 计算透射变换矩阵（输出坐标到输入坐标，配合反向映射使用）
        Mat transmtx = Imgproc.getPerspectiveTransform(new MatOfPoint2f(outPoints), new MatOfPoint2f(corners));
        //  进行图像透视变换
        Imgproc.warpPerspective(src, dst, transmtx, new Size(wx, wy), Imgproc.INTER_LINEAR + Imgproc.WARP_INVERSE_MAP);
        return dst;
    }

    /**
     * Euclidean distance from pure white: (255, 255, 255) gives 0 and black about 441.7.
     */
    private double calcWhiteDist(double r, double g, double b) {
        return Math.sqrt(Math.pow((255 - r), 2) + Math.pow((255 - g), 2) + Math.pow((255 - b), 2));
    }

    /**
     * Copies a Mat into a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap returnBitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);

        return bitmap;
    }

    /**
     * 排列四个角点顺序为：左上角、右上角、右下角、左下角
     *
     */
    private List<Point> setCorners(List<Point> c, int scale) {
        // Averages the candidates into a centre, then assigns each point to a quadrant around it.
        // Later points in the same quadrant replace earlier ones, points level with the centre on
        // either axis match none, and an empty quadrant stays (0, 0). Candidates (10,10), (90,12),
        // (88,70), (12,68) average to (50,40) and come back in that order, each multiplied by
        // scale. The input list is cleared and reused as the result.
        Point left_up = new Point();
        Point right_up = new Point();
        Point left_down = new Point();
        Point right_down = new Point();
        double x = 0;
        double y = 0;
        for (int i = 0; i < c.size(); i++) {
            x += c.get(i).x / c.size();
            y += c.get(i).y / c.size();
        }
        for (int k = 0; k < c.size(); k++) {
            Point p = c.get(k);
            if (p.y < y && p.x > x) {
                right_up.x = p.x * scale;
                right_up.y = p.y * scale;
            } else if (p.y < y && p.x < x) {
                left_up.x = p.x * scale;
                left_up.y = p.y * scale;
            } else if (p.y > y && p.x < x) {
                left_down.x = p.x * scale;
                left_down.y = p.y * scale;
            } else if (p.y > y && p.x > x) {
                right_down.x = p.x * scale;
                right_down.y = p.y * scale;
            }
        }
        c.clear();
        c.add(left_up);
        c.add(right_up);
        c.add(right_down);
        c.add(left_down);
        return c;
    }

    /**
     * 寻找两条直线的交点
     *
     * @param line1 直线1
     * @param line2 直线2
     */
    private Point findIntersection(double[] line1, double[] line2) {
        // Finds where the infinite lines through the two segments meet, using the determinant
        // form. d is zero for parallel lines, which return (-1, -1) so the caller's bounds check
        // discards them. Segments (0,0)-(10,0) and (5,-5)-(5,5) give d = 100 and meet at (5, 0).
        Log.i("findIntersection", "--------start--------");
        double x1 = line1[0], y1 = line1[1], x2 = line1[2], y2 = line1[3];
        double ox1 = line2[0], oy1 = line2[1], ox2 = line2[2], oy2 = line2[3];
        double d = ((x1 - x2) * (oy1 - oy2) - (y1 - y2) * (ox1 - ox2));
        if (d != 0) {
            Point pt = new Point();
            pt.x = ((x1 * y2 - y1 * x2) * (ox1 - ox2) - (x1 - x2) * (ox1 * oy2 - oy1 * ox2)) / d;
            pt.y = ((x1 * y2 - y1 * x2) * (oy1 - oy2) - (y1 - y2) * (ox1 * oy2 - oy1 * ox2)) / d;
            return pt;
        } else
            return new Point(-1, -1);
    }

    /**
     * A captured photo replaces path and reloads bm and the view. filteredBitmap and the current
     * step are left as they are.
     */
    @Override
    public void takeSuccess(TResult result) {
        Log.e(TAG, "takeSuccess: " + result.getImage().getOriginalPath());
        path = result.getImage().getOriginalPath();
        initBm();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.e(TAG, "takeSuccess: " + result.getImage().getCompressPath());
    }

    @Override
    public void takeCancel() {
        Log.e(TAG, "takeSuccess: ");
    }

    /**
     * WAIT means a permission request is pending. The parameter is kept so
     * onRequestPermissionsResult can resume the call.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Passes the request outcome and the stored parameter back to the TakePhoto permission
     * handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler with this
     * activity bound as the listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * takePhoto receives every result first, so it must already exist, which init ensures. Only
     * request 1001 with result code 3 and non-null data replaces bm from the saved file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takePhoto.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 3 && data != null) {
            Log.e(TAG, "onActivityResult: 橡皮擦返回");
            bm = FileUtil.getSaveBitmap(data.getStringExtra("bitmap"));
            img_view.drawAllImg(bm);
        }
    }

//    黑白
    private void setBlackWhite(){
        // Binarises bm on a worker thread and reapplies rotation, mirror and invert. On the UI
        // thread it then sets vType and typeImg to 1, draws the result and checks only the
        // black-white box among the filters. The overlay is shown directly because callers run on
        // the UI thread; the other setters post it from their worker.
        contrast6.setClickable(true);
        ProgressUtil.getInstance().show(this);
        new Thread(() -> {
            filteredBitmap = BlackWhiteUtil.getBinaryzationBitmap(bm);
            applyEdits(true);
            runOnUiThread(() -> {
                vType = 1;
                typeImg = 1;
                img_view.drawAllImg(filteredBitmap);
                contrast1.setChecked(true);
                contrast2.setChecked(false);
                contrast3.setChecked(false);
                contrast4.setChecked(false);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }
//    灰度显示
    private void setGrey(){
        // Greyscales and dithers with offset 0 whatever the slider shows; moving the slider
        // afterwards applies the offset through setContrast. Sets vType 3 and typeImg 2 once the
        // result is drawn.
        contrast6.setClickable(true);
        new Thread(() -> {
            runOnUiThread(()-> ProgressUtil.getInstance().show(this));
            filteredBitmap = BlackWhiteUtil.toGrayscale(bm);
            filteredBitmap = BlackWhiteUtil.convertGreyImgByFloyd(filteredBitmap, 0);
            applyEdits(true);
            runOnUiThread(() -> {
                vType = 3;
                typeImg = 2;
                img_view.drawAllImg(filteredBitmap);
                contrast1.setChecked(false);
                contrast3.setChecked(false);
                contrast4.setChecked(false);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }
//    轮廓
    private void setOutline(){
        // Thresholds from contrastProgress and extracts the outline, then applies rotation and
        // mirror. applyEdits(false) unchecks the invert box instead of inverting, and the box is
        // made unclickable while outline is active.
        contrast6.setClickable(false);
            new Thread(() -> {
                runOnUiThread(()->ProgressUtil.getInstance().show(this));
                filteredBitmap = BlackWhiteUtil.getBinaryzationBitmap(bm, (int) (contrastProgress * 255));
                filteredBitmap = BlackWhiteUtil.getOutline(filteredBitmap);
                applyEdits(false);
                runOnUiThread(() -> {
                    vType = 2;
                    typeImg = 3;
                    img_view.drawAllImg(filteredBitmap);
                    contrast1.setChecked(false);
                    contrast2.setChecked(false);
                    contrast4.setChecked(false);
                    ProgressUtil.getInstance().hide();
                });
            }).start();
    }
//    速写
    private void setSketch(){
        // Sketch filter, greyscale and dithering with the slider offset, then rotation, mirror and
        // invert. vType and typeImg become 4 only when the result is drawn.
        contrast6.setClickable(true);
        new Thread(() -> {
            runOnUiThread(()->ProgressUtil.getInstance().show(this));
            double offset = (contrastProgress - 0.5) * 510;
            filteredBitmap = GPUImageUtil.getGpuImage(bm, SceneImgActivity.this, gpuImage, GPUImageUtil.FilterEnum.Sketch);
            filteredBitmap=BlackWhiteUtil.toGrayscale(new SecondSketchFilter().getSimpleSketch(bm));
            // The offset comes from contrastProgress, e.g. 0.75 gives 127.
            filteredBitmap = BlackWhiteUtil.convertGreyImgByFloyd(filteredBitmap, (int) offset);
            applyEdits(true);
            runOnUiThread(() -> {
                vType = 4;
                typeImg = 4;
                img_view.drawAllImg(filteredBitmap);
                contrast1.setChecked(false);
                contrast2.setChecked(false);
                contrast3.setChecked(false);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }
//    取反
    private void setInvert(){
        // In outline mode the tap is ignored. Otherwise each tap inverts the current filteredBitmap, so
        // two taps restore it. After a failure the previous image is redrawn.
        if (vType==2){
            contrast6.setClickable(false);
            return;
        }else{
            contrast6.setClickable(true);
        }
        new Thread(() -> {
            runOnUiThread(()->ProgressUtil.getInstance().show(this));
            try {
                filteredBitmap = ImageProcessUtils.invertBitmap(filteredBitmap);
            } catch (Exception e) {
                runOnUiThread(()->{
                    contrast6.setChecked(false);
                    showToast("取反失败");
                });
            }
            runOnUiThread(() -> {
                img_view.drawAllImg(filteredBitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }
//    镜像
    private void setMirroring() {
        // Each tap flips the current filteredBitmap horizontally, so two taps restore it.
        // mirrorMatrix is recreated each time but always holds the same flip, which applyEdits
        // reuses on rebuilt images.
        new Thread(() -> {
            runOnUiThread(()->ProgressUtil.getInstance().show(this));
            mirrorMatrix = new Matrix();
            mirrorMatrix.postScale(-1, 1);
            filteredBitmap = Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), mirrorMatrix, true);
            runOnUiThread(() -> {
                img_view.drawAllImg(filteredBitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }
//    旋转
    private void setRotate(){
        // Each tap rotates filteredBitmap by a further 90 degrees and adds 90 to mAngle on the
        // worker thread. The rebuild paths apply that total to fresh images from bm.
        new Thread(() -> {
            runOnUiThread(()->ProgressUtil.getInstance().show(this));
            mAngle +=90;
            Matrix matrix = new Matrix();
            matrix.setRotate(90);
            filteredBitmap=Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), matrix, true);
            runOnUiThread(() -> {
                img_view.drawAllImg(filteredBitmap);
                ProgressUtil.getInstance().hide();
            });
        }).start();
    }

    /**
     * 设置bar对比度改变
     */
    private void setContrast(float progress) {
                // Rebuilds filteredBitmap from bm on a worker thread for the filter typeImg names.
                // Black-white and outline use progress * 255 as the threshold, so 0.25 gives 63.
                // Grey uses (progress - 0.5) * 510 as the offset, so 0.25 gives -127, and sketch
                // reads the same offset from contrastProgress. Outline rebuilds with
                // applyEdits(false), the others with applyEdits(true).
                if (typeImg == 1) {//黑白
                    float threshold = (progress * 255);
                    Log.e(TAG, "initListener: " + threshold);
                    new Thread(() -> {
                        runOnUiThread(()->ProgressUtil.getInstance().show(this));
                        filteredBitmap = BlackWhiteUtil.getBinaryzationBitmap(bm, (int) threshold);
                        applyEdits(true);
                        runOnUiThread(() -> {
                            img_view.drawAllImg(filteredBitmap);
                            ProgressUtil.getInstance().hide();
                        });
                    }).start();
                } else if (typeImg == 3) {//轮廓
                    float threshold = (progress * 255);
                    Log.e(TAG, "initListener: " + threshold);
                    new Thread(() -> {
                        runOnUiThread(()->ProgressUtil.getInstance().show(this));
                        filteredBitmap = BlackWhiteUtil.getBinaryzationBitmap(bm, (int) threshold);
                        filteredBitmap = BlackWhiteUtil.getOutline(filteredBitmap);
                        applyEdits(false);
                        runOnUiThread(() -> {
                            img_view.drawAllImg(filteredBitmap);
                            ProgressUtil.getInstance().hide();
                        });
                    }).start();
                } else if (typeImg == 2) {//灰度
                    new Thread(() -> {
                        runOnUiThread(()->ProgressUtil.getInstance().show(this));
                        filteredBitmap = BlackWhiteUtil.toGrayscale(bm);
                        double offset = (progress - 0.5) * 510;
                        filteredBitmap = BlackWhiteUtil.convertGreyImgByFloyd(filteredBitmap, (int) offset);
                        applyEdits(true);
                        runOnUiThread(() -> {
                            img_view.drawAllImg(filteredBitmap);
                            ProgressUtil.getInstance().hide();
                        });
                    }).start();
                } else if (typeImg == 4) {//速写
                    new Thread(() -> {
                        runOnUiThread(()->ProgressUtil.getInstance().show(this));
                        double offset = (contrastProgress - 0.5) * 510;
                        filteredBitmap = new SecondSketchFilter().getSimpleSketch(bm);
                        filteredBitmap=BlackWhiteUtil.toGrayscale(filteredBitmap);
                        filteredBitmap = BlackWhiteUtil.convertGreyImgByFloyd(filteredBitmap, (int) offset);
                        applyEdits(true);
                        runOnUiThread(() -> {
                            img_view.drawAllImg(filteredBitmap);
                            ProgressUtil.getInstance().hide();
                        });
                    }).start();
                }
    }

    /**
     * Reapplies the accumulated rotation and mirror to a freshly rebuilt filteredBitmap so the preview
     * matches earlier taps. Inversion happens only when invert is true; otherwise the invert box is
     * unchecked.
     */
    public void applyEdits(boolean invert) {
        if (mAngle!=0){//旋转角度
            Matrix matrix = new Matrix();
            matrix.setRotate(mAngle);
            filteredBitmap=Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), matrix, true);
        }
        if (contrast7.isChecked() && mirrorMatrix!=null){//镜像
             Log.e(TAG, "setContrast: mbukong");
            filteredBitmap=Bitmap.createBitmap(filteredBitmap, 0, 0, filteredBitmap.getWidth(), filteredBitmap.getHeight(), mirrorMatrix, true);
        }
        if (contrast6.isChecked()){//取反
            try {
                // The unchecking is posted to the UI thread because this method runs on the filter
                // worker threads.
                if (invert) {
                    filteredBitmap = ImageProcessUtils.invertBitmap(filteredBitmap);
                } else {
                    runOnUiThread(() -> contrast6.setChecked(false));
                }
            } catch (Exception e) {
                runOnUiThread(() -> {
                    contrast6.setChecked(false);
                    showToast("取反失败");
                });
            }
        }
    }

    /**
     * 设置宽高
     */
    private void setWidthHeight(int w, int h) {
        // Converts device units back to view pixels, scaling by img_view's width over App's
        // getWidth() and its height over getHeight(), rounded: 50 with a 1000-pixel view and
        // getWidth() 100 gives 500. Zero on either side is ignored. The resized copy is only
        // drawn, and filteredBitmap keeps its size, so each resize starts from it.
        if (w == 0 || h == 0) return;
        Log.e(TAG, "setWidthHeight: " + w + "-----" + h);
        w = (int) Math.round((double) (w * img_view.getWidth()) / App.getInstance().getWidth());
        h = (int) Math.round((double) (h * img_view.getHeight()) / App.getInstance().getHeight());
        Log.e(TAG, "setWidthHeight转过之后: " + w + "------" + h);
        Bitmap resized = BlackWhiteUtil.getOpenCVSize(filteredBitmap, w, h);
        Log.e(TAG, "setWidthHeight-setwhBmp: " + resized.getWidth()+"--------------"+resized.getHeight());
        img_view.setTotalRatio();
        img_view.drawAllImg(resized);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scene_img;
    }
}
