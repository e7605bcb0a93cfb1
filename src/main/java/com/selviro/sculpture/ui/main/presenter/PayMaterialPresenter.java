/*
 * Loads one page of materials for a PayMateriaContract view. The five query arguments go unchanged
 * to apiServer.GetMaterial, addDisposable registers the subscription, and the BaseObserver
 * callbacks unwrap the BaseDTO reply into the page data or an error message.
 */
package com.selviro.sculpture.ui.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.ui.main.contract.PayMateriaContract;

public class PayMaterialPresenter extends BasePresenter<PayMateriaContract.View> implements PayMateriaContract.Presenter {


    public PayMaterialPresenter(PayMateriaContract.View mView) {
        super(mView);
    }

    @Override
    public void GetMaterial(int current, int size, boolean desc, String sort, String type) {
        addDisposable(apiServer.GetMaterial(current, size, desc, sort, type), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                LogUtils.e("成功");
                mView.OnGetMaterialSucceed(((BaseDTO<GetMaterialDTO>) response).getData());
            }

            @Override
            public void onErrorTow(Object response) {
                // The failure path reports the reply's message text, which matches the String
                // message parameter in PayMateriaContract's view.
                mView.OnGetMaterialFail(((BaseDTO<GetMaterialDTO>) response).getMsg());
            }
        });
    }
}
