/*
 * Links the NewClipContract view to a presenter whose only code is the constructor call to
 * BasePresenter.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.NewClipContract;

/**
 * description ：裁切
 */
public class NewClipPresenter extends BasePresenter<NewClipContract.View> implements NewClipContract.Presenter {
    public NewClipPresenter(NewClipContract.View view) {
        super(view);
    }
}
