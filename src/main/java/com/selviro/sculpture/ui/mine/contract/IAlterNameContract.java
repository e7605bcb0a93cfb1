/*
 * Pairs a presenter that starts a name change from a GetLoginDto with a view that receives success
 * or failure text.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetLoginDto;

public interface IAlterNameContract {

    interface View extends BaseContract.BaseView{
        void OnAlterNameSucceed(String text);
        void OnAlterNameFail(String text);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void AlterName(GetLoginDto dto);
    }
}
