/*
 * Supplies EquipmentPresenter and the activity_equipmnt layout to BaseActivity; init is empty, so
 * no views are set up or bound here.
 */
package com.selviro.sculpture.ui.mine.view;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.mine.contract.IEquipmentContract;
import com.selviro.sculpture.ui.mine.presenter.EquipmentPresenter;

public class EquipmentActivity extends BaseActivity<EquipmentPresenter> implements IEquipmentContract.View {

    @Override
    protected EquipmentPresenter createPresenter() {
        return new EquipmentPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_equipmnt;
    }

    @Override
    protected void init() {

    }
}
