/*
 * Base activity for the MVP screens: onCreate inflates the subclass layout, binds views and styles
 * the status bar, then calls createPresenter, initTitle, init and initPresenter in that order. It
 * also tracks itself in ActivityStack, wraps the context for in-app language switching and loads
 * OpenCV on each resume. Shared helpers cover toasts, loading dialogs, permission requests with
 * okPermissions and notPermissions hooks, activity launches that pass a single "value" extra, and
 * server error codes that can redirect to login or device search.
 */
package com.selviro.sculpture.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.hjq.language.MultiLanguages;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.helper.DialogHelper;
import com.selviro.sculpture.helper.ResHelper;
import com.selviro.sculpture.helper.ToastHelper;
import com.selviro.sculpture.rxjava.RxJavaManager;
import com.selviro.sculpture.ui.ble.view.SearchDeviceActivity;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.utils.ActivityStack;
import com.selviro.sculpture.utils.StatusBarUtil;

import java.io.Serializable;

import me.jessyan.autosize.internal.CustomAdapt;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * MVP，BaseActivity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseContract.BaseView, CustomAdapt {
    protected final String TAG = getClass().getSimpleName();
    public Context mContext;


    public P mPresenter;

    /**
     * Layout resource passed to setContentView at the start of onCreate.
     */
    protected abstract int setLayoutId();

    /**
     * Runs after views are bound and mPresenter is created, but before initPresenter.
     */
    protected abstract void init();

    protected abstract P createPresenter();

    //标题栏初始化，子类根据需要重写
    protected void initTitle() {
    }

    //子类按需初始化Presenter，在onCreate中调用
    protected void initPresenter() {

    }

    private RxJavaManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The activity joins ActivityStack on creation. It leaves in onStop when finishing, or when destroyed.
        ActivityStack.getInstance().pushActivity(this);
        setContentView(setLayoutId());
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparent(this);
        Log.e(TAG, "yyyyyyyyy: "+ StatusBarUtil.getStatusBarHeight(this) );
        setBar();
        //创建Presenter
        mPresenter = createPresenter();
        initTitle();
        init();
        initPresenter();
    }

    public void setBar() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any resources load, lets MultiLanguages apply the chosen app
        // locale.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a finishing activity is removed here; a stopped activity still in the back stack
        // stays listed.
        if (this.isFinishing()) {
            /*正常退出*/
            ActivityStack.getInstance().removeActivity(this);
        }
    }

    @Override
    public void showLoading() {
        DialogHelper.getNewInstence().createLoadingDialog(this);
    }

    public void makeToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void hideLoading() {
        DialogHelper.getNewInstence().dismissLoadingDialog();
    }

    public void okPermissions() {
    }

    public void notPermissions() {
    }

    /**
     * Reports the OpenCV load result: success only logs, while any other status defers to the base
     * callback and shows a centered long toast.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    Log.e(BaseActivity.this.TAG, "成功加载opencv");
                    break;
                default:
                    super.onManagerConnected(status);
                    Log.e(BaseActivity.this.TAG, "加载失败");
                    Toast toast = Toast.makeText(getApplicationContext(), "加载失败！", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    break;
            }
        }
    };
    @Override
    public void onErrorCode(BaseDTO model) {
        showToast(model.getMsg());
        // Code 10004 opens LoginActivity after a one-second delay, but a repeat within
        // MIN_DELAY_TIME of the previous 10004 is skipped, so bursts of failing requests do not
        // stack login screens. Example: errors at 0 ms and 500 ms give one launch, and a third at
        // 1600 ms is 1100 ms after the second, so it launches again.
        if (model.getCode().equals("10004")) {
            mSecondClick = System.currentTimeMillis();
            if (mSecondClick - mFirstClick > MIN_DELAY_TIME) {
                new Handler().postDelayed(() -> showActivity(LoginActivity.class),1000);
            }
            mFirstClick = System.currentTimeMillis();


        }
    }

    /**
     * Times of the previous and current code-10004 errors, used to debounce the login redirect.
     */
    private long mFirstClick, mSecondClick;
    private static final int MIN_DELAY_TIME = 1000;  // 最小延迟时间
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);

        if (mPresenter != null) mPresenter.detachView();
    }

    public void showActivity(Class<?> cls) {
        showActivity(cls, null);
    }

    public void showActivity(Class<?> cls, Serializable value) {
        Intent intent = new Intent(this, cls);
        if (value != null) {
            // Stored under the key "value", which getString reads back.
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }

    /**
     * Static variant for callers without a BaseActivity instance; it attaches no extra.
     */
    public static void showActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }


    public void showActivity(Class<?> cls, int update) {
        Intent intent = new Intent(this, cls);
        // Stored as an int extra, so getString, which reads a Serializable, returns it boxed as an
        // Integer.
        intent.putExtra("value", update);
        startActivity(intent);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Besides showing the toast, a message equal to the device_not_connected string opens
        // SearchDeviceActivity, so any error path that reports it sends the user to device search.
        if (
                msg.equals(getString(R.string.device_not_connected))
        ) {
            showActivity(SearchDeviceActivity.class);
        }
    }


    public void showActivity(Class<?> cls, String value) {
        Intent intent = new Intent(this, cls);
        if (value != null) {
            intent.putExtra("value", value);
        }
        startActivity(intent);
    }


    /**
     * 请求权限
     */
    public void requestPermission(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not yet granted and requests the whole array with
            // request code 1; okPermissions then runs from the result callback instead.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        okPermissions();
    }

    /**
     * 请求权限的回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults 0 允许
     *                     -1 拒绝
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Success needs every result granted. If the activity is finishing, okPermissions
            // is skipped.
            boolean granted = grantResults.length > 0;
            // Example: results {GRANTED, DENIED} start true and turn false at the second entry, so
            // notPermissions runs.
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                /*权限请求成功。*/
                if (!isFinishing())
                    okPermissions();

            } else {
                notPermissions();
                /*权限请求失败。*/
            }

        }
    }

    public void toast(String msg) {
        ToastHelper.show(msg);
    }

    public void toast(int rid) {
        toast(ResHelper.getString(rid));
    }

    //请求结束或出错时调用，子类按需重写
    public void endLoadView() {

    }

    public RxJavaManager getManager() {
        if (mManager == null) {
            // Adds default error handling plus endLoadView on error and on completion, so
            // subclasses can reset loading UI in one place.
            mManager = new RxJavaManager(this)
                    .defError()
                    .doOnError(e -> endLoadView())
                    .doFinally(this::endLoadView);

        }
        return mManager;
    }

    /**
     * Returns the "value" extra from the launching intent, or null when none was passed.
     */
    public Serializable getString() {

        Serializable value = null;
        if (getIntent().hasExtra("value")) {
            value = getIntent().getSerializableExtra("value");
        }
        return value;
    }

    private static long lastClickTime;

    /**
     * Uses one static timestamp shared by all activities; returns true when called again within
     * one second of the previous call, and every call resets the timestamp. Example: calls at 0,
     * 800 and 1900 ms return false, true and false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return fast;
    }

    @Override
    public Intent getIntent() {
        // Never returns null, so the extra lookups can chain without checks.
        return super.getIntent() == null ? new Intent() : super.getIntent();
    }

    public Bundle getBundle() {
        Bundle bundle;
        if (getIntent() == null) {
            bundle = new Bundle();
        } else {
            bundle = getIntent().getExtras();
        }
        return bundle == null ? new Bundle() : bundle;
    }


    /**
     * AutoSize scales layouts by screen height, treating it as 667 dp.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default Configuration has font scale 1, so applying it on every getResources call
        // keeps text sizes from following the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // initDebug loads the bundled native library, and only if that fails does initAsync fall
        // back to the external OpenCV Manager; either path ends in mLoaderCallback.
        if (!OpenCVLoader.initDebug()) {
            Log.e(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.0.0", this, mLoaderCallback);
        } else {
            Log.e(TAG, "OpenCV library found inside package. Using it!");
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }


}
