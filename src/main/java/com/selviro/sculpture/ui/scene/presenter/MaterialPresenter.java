/*
 * Pairs the MaterialContract view with a presenter that adds no methods beyond passing the view
 * upward.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.MaterialContract;

/**
 * description ：填充素材界面的逻辑处理
 */
public class MaterialPresenter extends BasePresenter<MaterialContract.View> implements MaterialContract.Presenter {

    public MaterialPresenter(MaterialContract.View view) {
        super(view);
    }

}
