package com.selviro.sculpture.ui.main.view;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.main.contract.MainContract;
import com.selviro.sculpture.ui.mine.view.MineActivity;
import com.selviro.sculpture.ui.scene.view.AddTextActivity;
import com.selviro.sculpture.ui.scene.view.QrCodeActivity;
import com.selviro.sculpture.ui.scene.view.ScrawlActivity;
import com.selviro.sculpture.view.MainDishView;

/**
 * 主页面: the dish of the six ways to make an engraving, and the ways to the device and to the
 * user's own page. Without a login the login screen opens over it.
 */
public class MainActivity extends BaseActivity<BasePresenter<MainContract.View>> implements MainContract.View,
        MainDishView.DishOnClickListener {

    @BindView(R.id.main_dish)
    MainDishView main_dish;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter<MainContract.View> createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        main_dish.setDishOnClickListener(this);
        if (!UserAccountManager.getInstance().isLogin()) {
            showActivity(LoginActivity.class);
        }
    }

    @OnClick({R.id.main_device, R.id.main_mine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_device:
                showActivity(ConnectActivity.class);
                break;
            case R.id.main_mine:
                showActivity(MineActivity.class);
                break;
        }
    }

    @Override
    public void imgOnClick() {
    }

    @Override
    public void cameraOnClick() {
    }

    @Override
    public void matterOnClick() {
    }

    @Override
    public void scrawlOnClick() {
        showActivity(ScrawlActivity.class);
    }

    @Override
    public void textOnClick() {
        showActivity(AddTextActivity.class);
    }

    @Override
    public void codeOnClick() {
        showActivity(QrCodeActivity.class);
    }
}
