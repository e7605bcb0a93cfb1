/*
 * Presenter for the connection screen that only hands its view to BasePresenter and issues no
 * requests of its own.
 */
package com.selviro.sculpture.ui.main.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.main.contract.ConnectContract;

public class ConnectPresenter extends BasePresenter<ConnectContract.View> implements ConnectContract.Presenter {

    public ConnectPresenter(ConnectContract.View mView) {
        super(mView);
    }

}
