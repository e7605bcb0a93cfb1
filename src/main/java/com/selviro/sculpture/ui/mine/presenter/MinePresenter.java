/*
 * Fetches user info for the view. GetUserInfo takes no arguments and sends the request through
 * addDisposable. On success the observer passes the BaseDTO data on as a LoginReturnDto, and on
 * failure it passes on the response code.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.LoginReturnDto;
import com.selviro.sculpture.ui.mine.contract.MineContract;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter{

  public MinePresenter(MineContract.View mView) {
        super(mView);
    }

    @Override
    public void GetUserInfo() {
        addDisposable(apiServer.GetUserInfo(), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnGetUserInfoSucceed(((BaseDTO<LoginReturnDto>) response).getData());
            }

            @Override
            public void onErrorTow(Object response) {
                // Only the code reaches the view here; the message in the response is not passed
                // on.
                mView.OnGetUserInfoFail(((BaseDTO<?>) response).getCode());
            }
        });
    }

}
