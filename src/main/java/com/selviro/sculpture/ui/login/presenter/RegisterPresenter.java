/*
 * Drives the two server requests of the registration screen: registration and verification-code
 * sending. Each is subscribed through addDisposable with a BaseObserver built on the view. The two
 * calls are independent, and neither checks whether the other has run, so the order of code before
 * registration is left to the view and the server.
 */
package com.selviro.sculpture.ui.login.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.ui.login.contract.RegisterContract;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View mView) {
        super(mView);
    }

    @Override
    public void sendRegister(GetLoginDto dto) {
        addDisposable(apiServer.sendRegister(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                // Success passes only the BaseDTO message to the view; any data in the response is
                // not read.
                mView.OnRegisterSucceed(((BaseDTO<String>)response).getMsg());
            }

            @Override
            public void onErrorTow(Object response) {
                mView.OnRegisterFail(((BaseDTO<String>)response).getMsg());
            }
        });
    }

    // 发送验证码
    @Override
    public void sendCode(String email) {
        // Makes the same email-code request as UpdatePwdPresenter.sendCode, mapped onto this
        // view's send-code callbacks.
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
