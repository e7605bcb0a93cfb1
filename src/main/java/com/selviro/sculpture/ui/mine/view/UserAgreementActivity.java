/*
 * Shows the user agreement as text in a TextView. init sets the title and gives that text view a
 * scrolling movement method, so long text can be moved within the view. All other content comes
 * from the layout.
 */
package com.selviro.sculpture.ui.mine.view;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.ui.mine.contract.IUserAgreementContract;
import com.selviro.sculpture.ui.mine.presenter.UserAgreementPresenter;
import com.selviro.sculpture.view.TitleBar;

public class UserAgreementActivity extends BaseActivity<UserAgreementPresenter> implements IUserAgreementContract.View {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.text_user_agree)
    TextView text_user_agree;

    @Override
    protected void init() {
        title_bar.setTitle(R.string.user_agreement);

        //滚动条
        text_user_agree.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected UserAgreementPresenter createPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_user_agreement;
    }
}
