/*
 * Both interfaces add nothing, leaving this screen with only the members of BaseContract's base
 * view and presenter.
 */
package com.selviro.sculpture.ui.mine.contract;

import com.selviro.sculpture.base.BaseContract;

public interface IEquipmentContract {

    public interface View extends BaseContract.BaseView{

    }


    public interface Presenter extends BaseContract.BasePresenter< View >{

    }

}
