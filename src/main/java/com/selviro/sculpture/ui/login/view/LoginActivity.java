/*
 * Runs the login screen. A tap on the login button is first checked against the protocol checkbox
 * and then against empty email and password fields. A GetLoginDto then goes to LoginPresenter,
 * whose callbacks either store the returned tokens and open the main screen, or show the failure
 * text. The register and retrieve-password entries just open their own activities, and the class
 * also sets the AutoSize design size for this screen.
 */
package com.selviro.sculpture.ui.login.view;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.bean.UserAccountBean;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.model.LoginReturnDto;
import com.selviro.sculpture.ui.login.contract.LoginContract;
import com.selviro.sculpture.ui.login.presenter.LoginPresenter;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.utils.InputNullUtil;
import com.selviro.sculpture.utils.Md5AES;
import com.selviro.sculpture.view.LoginEditView;

import me.jessyan.autosize.internal.CustomAdapt;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, CustomAdapt {
    @BindView(R.id.ev_email)
    LoginEditView ev_email;
    @BindView(R.id.ev_password)
    LoginEditView ev_password;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Masks the password field; both flags are needed, the text class plus the password
        // variation.
        ev_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    @OnClick({R.id.login_bt, R.id.login_register, R.id.retrieve_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                // The checkbox is checked first, so while it is unticked no field prompt appears,
                // even if the fields are empty.
                if(!cb_protocol.isChecked()){
                    Toast.makeText(this, getString(R.string.protocol_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                // judgeEditViewNull receives the prompt text, and a true result stops the click.
                // Email is checked before password, so only the first empty field is reported.
                if (InputNullUtil.judgeEditViewNull(this, ev_email, getResources().getString(R.string.please_input_email))) {
                    return;
                }
                if (InputNullUtil.judgeEditViewNull(this, ev_password, getResources().getString(R.string.please_input_pwd))) {
                    return;
                }
                GetLoginDto getLoginDto = new GetLoginDto();
                getLoginDto.setUsername(ev_email.getText());
                // Only the Md5AES.encryption output of the password goes into the DTO; the raw
                // text is not passed to the presenter.
                getLoginDto.setPassword(Md5AES.encryption(ev_password.getText()));
                mPresenter.getLogin(getLoginDto);
                break;
            case R.id.login_register:
                showActivity(RegisterActivity.class);
                break;
            case R.id.retrieve_password:
                showActivity(UpdatePwdActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning false, AutoSize treats the screen height as 667 design dp,
        // so layout sizes scale with height rather than width.
        return 667;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void OnLoginSucceed(LoginReturnDto loginReturnDto) {
        LogUtils.e("LoginActivyty" + loginReturnDto.getUserId());
        // The bean takes the access token, refresh token and user id from the response. It is
        // handed to UserAccountManager before navigation, so MainActivity starts with the
        // credentials already stored.
        UserAccountBean userAccountBean = new UserAccountBean();
        userAccountBean.setAccessToken(loginReturnDto.getAccessToken());
        userAccountBean.setUserId(loginReturnDto.getUserId());
        userAccountBean.setRefreshToken(loginReturnDto.getRefreshToken());
        UserAccountManager.getInstance().update(userAccountBean);
        showActivity(MainActivity.class);
        // Finishing removes the login screen from the back stack, so pressing Back on the main
        // screen does not return here.
        this.finish();
    }

    @Override
    public void OnLoginFail(String message) {
        LogUtils.e("LoginActivyty" + message);
        // On failure all fields keep what was entered, so the user can retry at once.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
