/*
 * Shows a static contact screen: init only sets the title bar text to the contact string, and the
 * layout supplies everything else.
 */
package com.selviro.sculpture.ui.mine.view;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.mine.contract.ICallMeContract;
import com.selviro.sculpture.ui.mine.presenter.CallMePresenter;
import com.selviro.sculpture.view.TitleBar;

public class CallMeActivity extends BaseActivity<CallMePresenter> implements ICallMeContract.View{
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected void init() {
        title_bar.setTitle(R.string.contact_us);
    }

    @Override
    protected CallMePresenter createPresenter() {
        // Returns no presenter, and nothing in this class calls one.
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_call_me;
    }
}
