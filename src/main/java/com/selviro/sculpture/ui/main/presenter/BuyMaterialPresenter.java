/*
 * Fetches the paid-material page for a BuyMateriaContract view. The request's paging fields go to
 * apiServer.GetBuyMateria, addDisposable registers the subscription, and the BaseObserver
 * callbacks unwrap the BaseDTO reply to pass the data or the message back to the view.
 */
package com.selviro.sculpture.ui.main.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.ui.main.contract.BuyMateriaContract;

public class BuyMaterialPresenter extends BasePresenter<BuyMateriaContract.View> implements BuyMateriaContract.Presenter {


    public BuyMaterialPresenter(BuyMateriaContract.View mView) {
        super(mView);
    }

    @Override
    public void GetBuyMateria(GetMaterialDTO dto) {

        // Only current, size, desc and sort are read from dto, so any other field set on it never
        // reaches the request.
        addDisposable(apiServer.GetBuyMateria(dto.getCurrent(),dto.getSize(),dto.isDesc(),dto.getSort()), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object response) {
                mView.OnGetBuyMateriaSucceed(((BaseDTO<GetMaterialDTO>) response).getData());
            }

            @Override
            public void onErrorTow(Object response) {
                mView.OnGetBuyMateriaFail(((BaseDTO<GetMaterialDTO>) response).getMsg());
            }
        });
    }
}
