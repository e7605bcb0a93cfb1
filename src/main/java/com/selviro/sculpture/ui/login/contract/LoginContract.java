/*
 * Declares the login screen contract: the presenter takes a GetLoginDto through getLogin and
 * answers the view through OnLoginSucceed with the returned LoginReturnDto, or through OnLoginFail
 * with a message.
 */
package com.selviro.sculpture.ui.login.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.model.LoginReturnDto;

public interface LoginContract {
    interface View extends BaseContract.BaseView {
        void OnLoginSucceed(LoginReturnDto loginReturnDto);
        void OnLoginFail(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getLogin(GetLoginDto dto);
    }
}
