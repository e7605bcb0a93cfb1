/*
 * Static privacy-policy screen: init only sets the title on the bound title bar, and the content
 * comes entirely from the layout.
 */
package com.selviro.sculpture.ui.mine.view;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.mine.contract.IPrivacyClauseContract;
import com.selviro.sculpture.ui.mine.presenter.PrivacyClausePresenter;
import com.selviro.sculpture.view.TitleBar;

public class PrivacyClauseActivity extends BaseActivity<PrivacyClausePresenter> implements IPrivacyClauseContract.View {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @Override
    protected void init() {
        title_bar.setTitle(R.string.privacy_policy);
    }

    /**
     * No presenter object is supplied for this screen.
     */
    @Override
    protected PrivacyClausePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_privacy;
    }
}
