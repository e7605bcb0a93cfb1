/*
 * Shows the signed-in user's profile screen, with the name and email filled in by the presenter.
 * Every row, the back icon, the avatar and the exit button are routed through a single onClick
 * switch. Each onResume asks MinePresenter for the user info, and the answer comes back through
 * OnGetUserInfoSucceed or OnGetUserInfoFail. MineActivity_ViewBinding fills in the view fields and
 * wires the clicks, so every id listed in @OnClick must exist in activity_mine.
 */
package com.selviro.sculpture.ui.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.model.LoginReturnDto;
import com.selviro.sculpture.popup.CustomAttachPopup;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.mine.contract.MineContract;
import com.selviro.sculpture.ui.mine.presenter.MinePresenter;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.view.MinelineView;

public class MineActivity extends BaseActivity<MinePresenter> implements MineContract.View {
    @BindView(R.id.back_icon)
    ImageView back_icon;   //返回按钮
    @BindView(R.id.line_pay_material)
    MinelineView line_pay_material;  //支付订单
    @BindView(R.id.line_new_hand)
    MinelineView line_new_hand;  //新手指南
    @BindView(R.id.line_call_me)
    MinelineView line_call_me;  //关于我们
    @BindView(R.id.line_user_agreement)
    MinelineView line_user_agreement;  //用户协议
    @BindView(R.id.line_privacy_clause)
    MinelineView line_privacy_clause;  //隐私条款
    @BindView(R.id.tv_name)
    TextView tv_name; //名称
    @BindView(R.id.tv_emali)
    TextView tv_emali; //邮箱

    @Override
    protected void init() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @OnClick({R.id.back_icon, R.id.line_pay_material, R.id.line_new_hand, R.id.line_call_me,
            R.id.line_user_agreement, R.id.line_privacy_clause, R.id.img_head, R.id.language_settings,
            R.id.device_attachment, R.id.btn_exit})
    public void onClick(View view) {
        // One handler serves all ten ids. An id with no case here is silently ignored, so a new
        // clickable view needs both an @OnClick entry and a case.
        switch (view.getId()) {
            case R.id.back_icon://返回按钮
                finish();
                break;
            case R.id.line_pay_material://支付订单
                showActivity(PayMaterialActivity.class);
                break;
            case R.id.line_new_hand://新手指南
                showActivity(NewHandActivity.class);
                break;
            case R.id.line_call_me://关于我们
                showActivity(CallMeActivity.class);
                break;
            case R.id.line_user_agreement:
                showActivity(UserAgreementActivity.class);
                break;
            case R.id.line_privacy_clause://隐私条款
                showActivity(PrivacyClauseActivity.class);
                break;
            case R.id.img_head:
                showActivity(AlterNameActivity.class);
                break;
            case R.id.btn_exit://退出登录
                // Logout goes through a confirmation popup. The OK listener is attached after
                // show(), and only that listener clears the session, so the popup's confirm path
                // is the only way out of the account from here.
                CustomAttachPopup customAttachPopup = new CustomAttachPopup(this);
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .asCustom(customAttachPopup)
                        .show();

                customAttachPopup.setOnOkListener(() -> {
                    // The account is cleared before LoginActivity opens, and finish() removes this
                    // screen so Back cannot return to a logged-out profile.
                    UserAccountManager.getInstance().loginOut();
                    showActivity(LoginActivity.class);
                    finish();

                });
                break;
            case R.id.language_settings://语言设置
                showActivity(LanguageSettingActivity.class);
                break;
            case R.id.device_attachment://设备附着情况
                showActivity(DeviceAttachmentActivity.class);
                break;
        }
    }


    @Override
    public void OnGetUserInfoSucceed(LoginReturnDto loginReturnDto) {
        // A null result leaves whatever name and email were already on screen.
        if (loginReturnDto != null) {
            tv_name.setText(loginReturnDto.getNickName());
            tv_emali.setText(loginReturnDto.getEmail());
        }
    }

    @Override
    public void OnGetUserInfoFail(String code) {
        // The user is sent to login only when JsonUtils.NotLogged accepts the code. Any other
        // failure code is ignored, and the screen keeps its current values.
        if (JsonUtils.NotLogged(code, mContext)){
            showActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init means the profile reloads each time this screen comes
        // back to the foreground, for example after returning from AlterNameActivity.
        mPresenter.GetUserInfo();
    }
}
