/*
 * Empty MVP view and presenter interfaces for an image screen, based on BaseContract.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;

public interface ImgContract {
    interface View extends BaseContract.BaseView {

    }

    interface  Presenter extends BaseContract.BasePresenter<ImgContract.View> {

    }
}
