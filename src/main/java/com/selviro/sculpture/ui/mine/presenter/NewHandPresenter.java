/*
 * Passes its view to the base presenter and nothing more; this class adds no methods and sends no
 * requests.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.INewHandContract;

public class NewHandPresenter extends BasePresenter<INewHandContract.View> implements INewHandContract.Presenter{
    public NewHandPresenter(INewHandContract.View mView) {
        super(mView);
    }
}
