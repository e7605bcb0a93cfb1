/*
 * Runs the home screen with no presenter of its own. The dish view reports each tapped entry
 * through the DishOnClickListener callbacks, and each callback either opens a screen directly or
 * first lets the user pick or shoot a picture. Gallery and camera both report to the one
 * pictureListener, which hands the picture's path to the picture screen. The device and mine
 * buttons reach onClick through MainActivity_ViewBinding, and init opens the login screen at once
 * when no user is logged in.
 */
package com.selviro.sculpture.ui.main.view;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.main.contract.MainContract;
import com.selviro.sculpture.ui.mine.view.MineActivity;
import com.selviro.sculpture.ui.scene.view.AddTextActivity;
import com.selviro.sculpture.ui.scene.view.MaterialActivity;
import com.selviro.sculpture.ui.scene.view.QrCodeActivity;
import com.selviro.sculpture.ui.scene.view.SceneImgActivity;
import com.selviro.sculpture.ui.scene.view.ScrawlActivity;
import com.selviro.sculpture.utils.GlideEngine;
import com.selviro.sculpture.view.MainDishView;

import java.util.List;

/**
 * 主页面: the dish of the six ways to make an engraving, and the ways to the device and to the
 * user's own page. Without a login the login screen opens over it.
 */
public class MainActivity extends BaseActivity<BasePresenter<MainContract.View>> implements MainContract.View,
        MainDishView.DishOnClickListener {

    /**
     * Filled in by MainActivity_ViewBinding and set back to null by its unbind, so it can only be
     * used between the two.
     */
    @BindView(R.id.main_dish)
    MainDishView main_dish;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter<MainContract.View> createPresenter() {
        // No presenter is created, so nothing in this class may rely on mPresenter.
        return null;
    }

    @Override
    protected void init() {
        main_dish.setDishOnClickListener(this);
        // The dish listener is already attached before the login screen may be opened here.
        if (!UserAccountManager.getInstance().isLogin()) {
            showActivity(LoginActivity.class);
        }
    }

    @OnClick({R.id.main_device, R.id.main_mine})
    public void onClick(View v) {
        // Only these two ids are bound to this method; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.main_device:
                showActivity(ConnectActivity.class);
                break;
            case R.id.main_mine:
                showActivity(MineActivity.class);
                break;
        }
    }

    /**
     * 相册: one picture, no camera entry, no preview; it opens the picture screen.
     */
    @Override
    public void imgOnClick() {
        // The grid shows three columns of thumbnails loaded through GlideEngine, and the choice
        // goes to pictureListener, the same listener the camera uses.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .imageSpanCount(3)
                .previewImage(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(pictureListener);
    }

    /**
     * 拍照: the photo opens the picture screen.
     */
    @Override
    public void cameraOnClick() {
        // The camera skips the gallery, and its photo takes the same route through pictureListener
        // as a picked picture.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(pictureListener);
    }

    /**
     * 素材: the materials, to engrave one.
     */
    @Override
    public void matterOnClick() {
        showActivity(MaterialActivity.class, 0);
    }

    /**
     * The picked picture's path goes to the picture screen under "value".
     */
    private final OnResultCallbackListener<LocalMedia> pictureListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            // Only the first item is read, which fits single selection and a single camera shot;
            // the path is passed on as the selector reports it.
            showActivity(SceneImgActivity.class, result.get(0).getPath());
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void scrawlOnClick() {
        // Scrawl, text and QR code open their screens with no extra, unlike the picture screen,
        // which needs a path.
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
