/*
 * Empty MVP view and presenter interfaces for the connection screen, adding nothing to the
 * BaseContract types.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;

/**
 * 描述	      连接
 */
public interface ConnectContract {
    interface View extends BaseContract.BaseView {

    }

    interface  Presenter extends BaseContract.BasePresenter<ConnectContract.View> {

    }
}
