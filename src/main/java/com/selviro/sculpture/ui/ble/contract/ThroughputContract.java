/*
 * Empty View and Presenter pair for the throughput test screen, on the base contract.
 */
package com.selviro.sculpture.ui.ble.contract;

import com.selviro.sculpture.base.BaseContract;

/**
 * 吞吐量测试
 */
public interface ThroughputContract {
    interface View extends BaseContract.BaseView {
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
    }

}
