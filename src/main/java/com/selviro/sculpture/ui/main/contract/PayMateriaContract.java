/*
 * Declares an MVP pair whose presenter fetches a material page by page number, size, order, sort
 * field and type, and whose view gets the page or a failure message.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetMaterialDTO;

/**
 * 描述	      付费素材
 */
public interface PayMateriaContract {

    interface View extends BaseContract.BaseView {
        void OnGetMaterialSucceed(GetMaterialDTO data);

        void OnGetMaterialFail(String message);
    }


    interface Presenter extends BaseContract.BasePresenter<View> {
        void GetMaterial(int current, int size, boolean desc, String sort, String type);
    }

}
