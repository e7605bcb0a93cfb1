/*
 * Loads one page of free materials. The five query arguments go straight to apiServer.GetMaterial,
 * addDisposable ties the subscription to this presenter, and the BaseObserver callbacks unwrap the
 * BaseDTO reply for the view.
 */
package com.selviro.sculpture.ui.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetMaterialDTO;
import com.selviro.sculpture.ui.main.contract.GratisMateriaContract;

public class GratisMaterialPresenter extends BasePresenter<GratisMateriaContract.View> implements GratisMateriaContract.Presenter {

    public GratisMaterialPresenter(GratisMateriaContract.View mView) {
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
                // Failures forward the reply's code rather than its message, and
                // GratisMaterialFragment passes that code to JsonUtils.NotLogged.
                mView.OnGetMaterialFail(((BaseDTO<GetMaterialDTO>) response).getCode());
            }
        });
    }
}
