/*
 * Empty view and presenter pair; the presenter is typed to this contract's view.
 */
package com.selviro.sculpture.ui.scene.contract;

import com.selviro.sculpture.base.BaseContract;

public interface ClipContract {
    interface View extends BaseContract.BaseView{

    }
    interface Presenter extends BaseContract.BasePresenter<ClipContract.View>{

    }
}
