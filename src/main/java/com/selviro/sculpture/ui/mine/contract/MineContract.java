/*
 * Pairs a presenter whose GetUserInfo call takes no arguments with a view that receives a
 * LoginReturnDto on success or a code string on failure.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.LoginReturnDto;

public interface MineContract {

    //V层接口  activity实现
    interface View extends BaseContract.BaseView {
        void OnGetUserInfoSucceed(LoginReturnDto dto);
        void OnGetUserInfoFail(String code);

    }

    //P层接口
    interface Presenter extends BaseContract.BasePresenter<View> {
        void GetUserInfo();
    }
}
