/*
 * Turns a login request into an API call. getLogin hands the result of apiServer.login to
 * addDisposable together with a BaseObserver bound to the view, then unwraps the BaseDTO response
 * into LoginContract.View callbacks.
 */
package com.selviro.sculpture.ui.login.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.model.LoginReturnDto;
import com.selviro.sculpture.ui.login.contract.LoginContract;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View mView) {
        super(mView);
    }

    @Override
    public void getLogin(GetLoginDto dto) {
        addDisposable(apiServer.login(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                // The response arrives as Object, so it is cast to BaseDTO and only its data
                // payload reaches the view.
                mView.OnLoginSucceed(((BaseDTO<LoginReturnDto>)response).getData());
            }

            @Override
            public void onErrorTow(Object response) {
                // On this path only the message of the response is passed on, not its data.
                mView.OnLoginFail(((BaseDTO<LoginReturnDto>)response).getMsg());
            }
        });
    }
}
