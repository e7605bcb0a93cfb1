/*
 * Declares the paid-material MVP pair: the presenter takes a paging request in a GetMaterialDTO,
 * and the view receives either the returned page or a failure message.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetMaterialDTO;

/**
 * 描述	      付费素材
 */
public interface BuyMateriaContract {

    interface View extends BaseContract.BaseView {
        void OnGetBuyMateriaSucceed(GetMaterialDTO data);

        void OnGetBuyMateriaFail(String message);
    }


    interface Presenter extends BaseContract.BasePresenter<BuyMateriaContract.View> {
        void GetBuyMateria(GetMaterialDTO dto);
    }


}
