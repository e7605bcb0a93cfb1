/*
 * Screen for connecting to a device. It shows the current device state on the router row, closes
 * on the title bar's left button, and opens the device search when the router row is tapped. The
 * state text is set in init and again on every onResume, so coming back from the search screen
 * shows any state now stored in App.
 */
package com.selviro.sculpture.ui.main.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.ble.view.SearchDeviceActivity;
import com.selviro.sculpture.ui.main.contract.ConnectContract;
import com.selviro.sculpture.ui.main.presenter.ConnectPresenter;
import com.selviro.sculpture.view.MinelineView;
import com.selviro.sculpture.view.TitleBarScene;
import com.selviro.sculpture.wifi.photo.PackCutUtil;

/**
 * 描述	      连接的类
 */
public class ConnectActivity extends BaseActivity<ConnectPresenter> implements ConnectContract.View {
    @BindView(R.id.bar_scene)
    TitleBarScene bar_scene;
    @BindView(R.id.connect_router)
    MinelineView connect_router;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_connect;
    }

    @Override
    protected ConnectPresenter createPresenter() {
        return new ConnectPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置DeviceState
        connect_router.setTextStast(DeviceState.getDeviceState(this, App.getInstance().getDeviceState()));
    }

    @Override
    protected void init() {
        //设置DeviceState
        connect_router.setTextStast(DeviceState.getDeviceState(this, App.getInstance().getDeviceState()));

        bar_scene.setOnStepOnClick(new TitleBarScene.OnStepOnClick() {
            @Override
            public void leftOnClick() {
                finish();
            }

            // The right title-bar button has no action on this screen.
            @Override
            public void rightOnClick() {
            }
        });

    }

    @OnClick({R.id.connect_router, R.id.connect_rd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_router:
                showActivity(SearchDeviceActivity.class);

                break;
            case R.id.connect_rd:

                // Loads the bundled test drawable, binarizes it with
                // BlackWhiteUtil.getBinaryzationBitmap and passes the result to PackCutUtil.cut
                // with 1 and nulls. The cast assumes the drawable is a BitmapDrawable and throws
                // ClassCastException for any other kind.
                PackCutUtil.cut(BlackWhiteUtil.getBinaryzationBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.test)).getBitmap()), null, null, 1, null);

                break;
        }
    }
}
