/*
 * Empty View and Presenter pair for the device search screen, on the base contract.
 */
package com.selviro.sculpture.ui.ble.contract;

import com.selviro.sculpture.base.BaseContract;

/**
 * 查找设备
 */
public interface SearchDeviceContract {
    interface View extends BaseContract.BaseView {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
    }

}
