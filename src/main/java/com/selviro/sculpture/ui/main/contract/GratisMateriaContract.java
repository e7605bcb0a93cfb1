/*
 * Declares the free-material MVP pair: the presenter fetches one page by page number, size, order,
 * sort field and type, and the view receives the page or a failure code.
 */
package com.selviro.sculpture.ui.main.contract;

import com.selviro.sculpture.base.BaseContract;
import com.selviro.sculpture.model.GetMaterialDTO;

/**
 * 描述	      免费素材
 */
public interface GratisMateriaContract {

    interface View extends BaseContract.BaseView {
        void OnGetMaterialSucceed(GetMaterialDTO data);

        void OnGetMaterialFail(String code);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void GetMaterial(int current, int size, boolean desc, String sort, String type);
    }
}
