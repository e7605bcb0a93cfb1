/*
 * Only hands its view to the base presenter; the class declares no requests and no callbacks.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.IPayOrderContract;

public class PayOrderPresenter extends BasePresenter<IPayOrderContract.View> implements IPayOrderContract.Presenter{

    public PayOrderPresenter(IPayOrderContract.View mView) {
        super(mView);
    }
}
