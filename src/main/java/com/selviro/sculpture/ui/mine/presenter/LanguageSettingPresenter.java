/*
 * Holds the language setting view through the base presenter and adds nothing else, so it issues
 * no server requests.
 */
package com.selviro.sculpture.ui.mine.presenter;

import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.ui.mine.contract.ILanguageSettingContract;

public class LanguageSettingPresenter extends BasePresenter<ILanguageSettingContract.View> implements ILanguageSettingContract.Presenter{
    public LanguageSettingPresenter(ILanguageSettingContract.View mView) {
        super(mView);
    }
}
