/*
 * Loads a page of paid materials for the view. The GetMaterialDTO is unpacked into its current,
 * size, desc and sort values, and the observer returns either the data as a GetPayOrderDto or the
 * failure message.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetPayOrderDto;
import com.selviro.sculpture.ui.mine.contract.IPayMaterialContract;

public class PayMaterialPresenter extends BasePresenter<IPayMaterialContract.View> implements IPayMaterialContract.Presenter{


    public PayMaterialPresenter(IPayMaterialContract.View mView) {
        super(mView);
    }

    @Override
    public void GetPayMaterial(GetMaterialDTO materialDTO) {
        // Only these four getter values reach the API, so any other field on the DTO is ignored. A
        // null materialDTO throws NullPointerException here.
        addDisposable(apiServer.GetPayMaterial(materialDTO.getCurrent(),materialDTO.getSize(),materialDTO.isDesc(),materialDTO.getSort()), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnGetPayMaterialSucceed(((BaseDTO<GetPayOrderDto>) response).getData());
            }
            @Override
            public void onErrorTow(Object response){
                mView.OnGetPayMaterialFail(((BaseDTO<?>) response).getMsg());
            }
        });

    }

}
