/*
 * Pairs two separate request flows for registration: sending a verification code to an email, and
 * submitting the registration. Each flow reports back to the view through its own succeed and fail
 * callbacks, which carry only a message string.
 */
package com.selviro.sculpture.ui.login.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetLoginDto;

public interface RegisterContract {
    interface View extends BaseContract.BaseView {
        void OnRegisterSucceed(String message);
        void OnRegisterFail(String message);

        void OnSendCodeSucceed(String message);
        void OnSendCodeFail(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendRegister(GetLoginDto dto);

        void sendCode(String email);
    }
}
