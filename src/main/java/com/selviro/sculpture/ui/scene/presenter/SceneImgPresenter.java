/*
 * Hooks the SceneImgContract view to a presenter that has no request methods, only the inherited
 * BasePresenter behaviour.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.SceneImgContract;

/**
 * description ：场景图片界面的逻辑
 */
public class SceneImgPresenter extends BasePresenter<SceneImgContract.View> implements SceneImgContract.Presenter {
    public SceneImgPresenter(SceneImgContract.View view) {
        super(view);
    }
}
