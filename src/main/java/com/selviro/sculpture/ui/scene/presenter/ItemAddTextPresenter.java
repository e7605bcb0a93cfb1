/*
 * Connects the ItemAddTextContract view to a presenter with no requests of its own, only the
 * BasePresenter constructor.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.ItemAddTextContract;

/**
 * description ：填充字符界面的逻辑处理
 */
public class ItemAddTextPresenter extends BasePresenter<ItemAddTextContract.View> implements ItemAddTextContract.Presenter {
    public ItemAddTextPresenter(ItemAddTextContract.View view) {
        super(view);
    }
}
