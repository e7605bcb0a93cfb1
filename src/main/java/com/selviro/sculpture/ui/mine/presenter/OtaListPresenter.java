/*
 * Backs a list screen with two independent requests: getTypelist asks for the type list of a
 * brand, and OnGetOat asks for OTA data by file name. Each call builds its own observer, so the
 * two can be made in either order. A failed type list reports its message, while a failed OTA
 * request reports only its code.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BaseObserver;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.base.dto.BaseDTO;
import com.selviro.sculpture.model.GetOatDTO;
import com.selviro.sculpture.ui.mine.contract.IOtaListContract;

import java.util.List;

public class OtaListPresenter extends BasePresenter<IOtaListContract.View> implements IOtaListContract.Presenter{
    public OtaListPresenter(IOtaListContract.View mView) {
        super(mView);
    }

    @Override
    public void getTypelist(String brand) {
        addDisposable(apiServer.getTypelist(brand), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object obj) {
                // BaseDTO is cast with a raw List, so the view receives a list with untyped
                // elements.
                mView.getTypelist(((BaseDTO<List>) obj).getData());
            }

            @Override
            public void onErrorTow(Object obj) {
                mView.getTypelistFail(((BaseDTO<?>) obj).getMsg());
            }
        });

    }

    @Override
    public void OnGetOat(String fileName) {
        addDisposable(apiServer.GetOta(fileName), new BaseObserver(mView) {
            @Override
            public void onSuccess(Object obj) {
                mView.OnGetOat(((BaseDTO<GetOatDTO>) obj).getData());
            }

            @Override
            public void onErrorTow(Object obj) {
                mView.OnGetOatFail(((BaseDTO<?>) obj).getCode());
            }
        });
    }

}
