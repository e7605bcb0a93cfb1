/*
 * Presenter for the device search screen that adds no behaviour of its own; it only hands the view
 * to BasePresenter.
 */
package com.selviro.sculpture.ui.ble.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.ble.contract.SearchDeviceContract;

public class SearchDevicePresenter extends BasePresenter<SearchDeviceContract.View> implements SearchDeviceContract.Presenter {

    public SearchDevicePresenter(SearchDeviceContract.View v) {
        super(v);
    }
}
