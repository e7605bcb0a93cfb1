/*
 * Empty MVP view and presenter interfaces for the main page, adding nothing to BaseContract.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;

/**
 * 描述	      给主页面传数据
 */
public interface MainContract {
    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter<MainContract.View> {

    }
}
