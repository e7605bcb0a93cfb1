/*
 * Defines the password-reset screen. The presenter sends a verification code by email and submits
 * a GetLoginDto to change the password, and the view gets a message string when each request
 * succeeds or fails.
 */
package com.selviro.sculpture.ui.login.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetLoginDto;

public interface UpdatePwdContract {
    interface View extends BaseContract.BaseView {
        void OnSendCodeSucceed(String message);
        void OnSendCodeFail(String message);

        void OnUpdataPwdSucceed(String message);
        void OnUpdataPwdFail(String message);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendCode(String email);

        void UpdataPwd(GetLoginDto dto);


    }
}
