/*
 * Only passes its view to the base presenter; the class defines no requests or callbacks of its
 * own.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.IEquipmentContract;

public class EquipmentPresenter extends BasePresenter<IEquipmentContract.View> implements IEquipmentContract.Presenter{
    public EquipmentPresenter(IEquipmentContract.View mView) {
        super(mView);
    }
}
