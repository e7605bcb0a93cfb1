/*
 * Joins the ScrawlContract view to a presenter whose sole code forwards the view to BasePresenter.
 */
package com.selviro.sculpture.ui.scene.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.scene.contract.ScrawlContract;

/**
 * description ：刮画界面的逻辑
 */
public class ScrawlPresenter extends BasePresenter<ScrawlContract.View> implements ScrawlContract.Presenter {
    public ScrawlPresenter(ScrawlContract.View view) {
        super(view);
    }
}
