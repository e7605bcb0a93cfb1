/*
 * Sends the password-reset requests. UpdataPwd posts the filled GetLoginDto to
 * apiServer.retrievePassword, and sendCode requests an email code; each goes through addDisposable
 * and a BaseObserver on the view. In both cases the view receives the BaseDTO message string, not
 * its data.
 */
package com.selviro.sculpture.ui.login.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.ui.login.contract.UpdatePwdContract;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdContract.View> implements UpdatePwdContract.Presenter {
    public UpdatePwdPresenter(UpdatePwdContract.View mView) {
        super(mView);
    }

    @Override
    public void UpdataPwd(GetLoginDto dto) {
        // The dto must already carry the email, the code and the processed new password; this
        // method does no checks of its own.
        addDisposable(apiServer.retrievePassword(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnUpdataPwdSucceed(((BaseDTO<String>)response).getMsg());
            }

            @Override
            public void onErrorTow(Object response) {
                mView.OnUpdataPwdFail(((BaseDTO<String>)response).getMsg());
            }
        });
    }

    @Override
    public void sendCode(String email) {
        // Makes the same request as RegisterPresenter.sendCode; only the view callbacks differ.
        addDisposable(apiServer.sendCode(email), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnSendCodeSucceed(((BaseDTO<String>)response).getMsg());
            }

            @Override
            public void onErrorTow(Object response) {
                mView.OnSendCodeFail(((BaseDTO<String>)response).getMsg());
            }
        });
    }


}
