/*
 * Stores its view via the base presenter constructor and does nothing else; no requests or
 * callbacks are defined here.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.IPrivacyClauseContract;

public class PrivacyClausePresenter extends BasePresenter<IPrivacyClauseContract.View> implements IPrivacyClauseContract.Presenter{

    public PrivacyClausePresenter(IPrivacyClauseContract.View mView) {
        super(mView);
    }

}
