/*
 * Pairs a presenter that takes a GetMaterialDTO request with a view that receives the resulting
 * GetPayOrderDto on success, or a text message on failure.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.model.GetPayOrderDto;

public interface IPayMaterialContract {
    interface View extends BaseContract.BaseView{
        void OnGetPayMaterialSucceed(GetPayOrderDto dto);
        void OnGetPayMaterialFail(String text);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void GetPayMaterial(GetMaterialDTO dto);
    }
}
