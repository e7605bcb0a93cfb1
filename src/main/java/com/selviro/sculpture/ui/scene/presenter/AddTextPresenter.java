/*
 * Fetches a page of texture entries for the AddTextContract view. GetTexture passes the DTO's
 * paging and sort fields to apiServer and sends either the response data or the error code back to
 * the view.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetReturnDTO;
import com.selviro.sculpture.ui.scene.contract.AddTextContract;

public class AddTextPresenter extends BasePresenter<AddTextContract.View> implements AddTextContract.Presenter {
    public AddTextPresenter(AddTextContract.View view) {
        super(view);
    }

    /**
     * 获得填充图片
     */
    @Override
    public void GetTexture(GetMaterialDTO dto) {
        // The DTO fields are passed in the order current, size, desc, sort. addDisposable receives
        // both the request and the observer that handles its outcome.
        addDisposable(apiServer.GetTexture(dto.getCurrent(), dto.getSize(), dto.isDesc(), dto.getSort()), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object o) {
                // The response is cast to BaseDTO and its data to GetReturnDTO, so any other data
                // type throws ClassCastException here.
                mView.OnGetTextureSucceed((GetReturnDTO) ((BaseDTO) o).getData());
            }

            @Override
            public void onErrorTow(Object o) {
                // Only the response code reaches the view here, whereas the other presenters pass
                // getMsg to their fail callbacks.
                mView.OnGetTextureFail(((BaseDTO) o).getCode());
            }
        });

    }
}
