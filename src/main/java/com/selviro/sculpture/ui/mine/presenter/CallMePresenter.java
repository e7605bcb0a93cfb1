/*
 * Passes its view to the base presenter and adds no requests or callbacks of its own.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.ICallMeContract;

public class CallMePresenter extends BasePresenter<ICallMeContract.View> implements ICallMeContract.Presenter{


  public CallMePresenter(ICallMeContract.View mView) {
        super(mView);
    }

}
