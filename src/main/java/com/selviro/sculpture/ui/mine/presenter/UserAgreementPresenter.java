/*
 * Passes the view to the base presenter and declares nothing further, so it makes no calls to the
 * server.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.IUserAgreementContract;

public class UserAgreementPresenter extends BasePresenter<IUserAgreementContract.View> implements IUserAgreementContract.Presenter{
    public UserAgreementPresenter(IUserAgreementContract.View mView) {
        super(mView);
    }

}
