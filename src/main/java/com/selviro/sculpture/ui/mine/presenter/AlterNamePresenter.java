/*
 * Sends a nickname change to the server and reports the outcome to the view. AlterName logs the
 * request as JSON and hands the apiServer call to addDisposable with an observer. The observer
 * calls OnAlterNameSucceed with the returned data or OnAlterNameFail with the response message.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.ui.mine.contract.IAlterNameContract;
import com.selviro.sculpture.utils.JsonUtils;

public class AlterNamePresenter extends BasePresenter<IAlterNameContract.View> implements IAlterNameContract.Presenter{
    public AlterNamePresenter(IAlterNameContract.View mView) {
        super(mView);
    }

    @Override
    public void AlterName(GetLoginDto dto) {
        LogUtils.e("修改名字数据"+JsonUtils.JsonAnalysis(dto));
        // Both callbacks cast the raw response to BaseDTO, and the success path expects its data
        // to be a String.
        addDisposable(apiServer.AlterName(dto), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnAlterNameSucceed((String) ((BaseDTO<?>) response).getData());
            }

            @Override
            public void onErrorTow(Object response) {
                mView.OnAlterNameFail(((BaseDTO<?>) response).getMsg());

            }
        });
    }


}
