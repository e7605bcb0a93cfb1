/*
 * Presenter for the throughput screen that adds no behaviour of its own; it only hands the view to
 * BasePresenter.
 */
package com.selviro.sculpture.ui.ble.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.ble.contract.ThroughputContract;

public class ThroughputPresenter extends BasePresenter<ThroughputContract.View> implements ThroughputContract.Presenter {

    public ThroughputPresenter(ThroughputContract.View v) {
        super(v);
    }
}
