/*
 * Presenter for the image screen that only passes its view to BasePresenter and defines no
 * requests.
 */
package com.selviro.sculpture.ui.main.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.main.contract.ImgContract;

public class ImgPresenter extends BasePresenter<ImgContract.View> implements ImgContract.Presenter {


    public ImgPresenter(ImgContract.View mView) {
        super(mView);
    }

}
