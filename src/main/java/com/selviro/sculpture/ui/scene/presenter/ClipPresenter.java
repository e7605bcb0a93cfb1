/*
 * Binds the ClipContract view to a presenter that declares nothing beyond its BasePresenter
 * constructor call.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.ClipContract;

/**
 * description ：剪切界面的逻辑处理
 */
public class ClipPresenter extends BasePresenter<ClipContract.View> implements ClipContract.Presenter {
    public ClipPresenter(ClipContract.View view) {
        super(view);
    }
}
