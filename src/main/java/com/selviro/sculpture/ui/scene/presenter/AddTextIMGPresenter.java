/*
 * Ties the AddTextIMGContract view to a presenter that issues no requests and only forwards the
 * view to BasePresenter.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.AddTextIMGContract;

/**
 * description ：填充图片界面逻辑
 */
public class AddTextIMGPresenter extends BasePresenter<AddTextIMGContract.View> implements AddTextIMGContract.Presenter {
    public AddTextIMGPresenter(AddTextIMGContract.View view) {
        super(view);
    }
}
