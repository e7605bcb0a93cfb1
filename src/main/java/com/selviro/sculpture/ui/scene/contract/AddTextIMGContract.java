/*
 * Pairs an empty view interface with a presenter typed to it; neither adds methods.
 */
package com.selviro.sculpture.ui.scene.contract;

import com.selviro.sculpture.base.BaseContract;

public interface AddTextIMGContract {
    interface View extends BaseContract.BaseView{

    }
    interface Presenter extends BaseContract.BasePresenter<AddTextIMGContract.View>{

    }
}
