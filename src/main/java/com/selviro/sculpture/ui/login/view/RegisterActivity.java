/*
 * Collects an email, a verification code and a password typed twice, then registers through
 * RegisterPresenter. The button on the code field requests a code for the entered email, and
 * setCodeTime runs on that field only after a successful send. Submitting checks each field for
 * emptiness in screen order, and that the two passwords match, before building the DTO. A
 * successful registration simply finishes the screen.
 */
package com.selviro.sculpture.ui.login.view;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.ui.login.contract.RegisterContract;
import com.selviro.sculpture.ui.login.presenter.RegisterPresenter;
import com.selviro.sculpture.utils.InputNullUtil;
import com.selviro.sculpture.utils.Md5AES;
import com.selviro.sculpture.view.LoginEditView;
import com.selviro.sculpture.view.TitleBar;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ev_email)
    LoginEditView ev_email;
    @BindView(R.id.ev_code)
    LoginEditView ev_code;
    @BindView(R.id.ev_password)
    LoginEditView ev_password;
    @BindView(R.id.ev_password_tow)
    LoginEditView ev_password_tow;
    @BindView(R.id.register_bt)
    Button register_bt;

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        ev_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ev_password_tow.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The title comes from register__text; UpdatePwdActivity reuses this same layout with a
        // different title.
        titleBar.setTitle(getString(R.string.register__text));
        // Sending a code needs only the email, so this check looks at that field alone and ignores
        // the rest of the form.
        ev_code.setOnCodeOnClick(new LoginEditView.OnCodeOnClick() {
            @Override
            public void onClick() {
                if (InputNullUtil.judgeEditViewNull(RegisterActivity.this, ev_email, getResources().getString(R.string.please_input_email))) {
                    return;
                }
                mPresenter.sendCode(ev_email.getText());
            }
        });
    }


    @OnClick(R.id.register_bt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_bt:
                if (InputNullUtil.judgeEditViewNull(this, ev_email, getResources().getString(R.string.please_input_email))) {
                    return;
                }
                if (InputNullUtil.judgeEditViewNull(this, ev_code, getResources().getString(R.string.please_input_code))) {
                    return;
                }
                if (InputNullUtil.judgeEditViewNull(this, ev_password, getResources().getString(R.string.please_input_pwd))) {
                    return;
                }
                if (InputNullUtil.judgeEditViewNull(this, ev_password_tow, getResources().getString(R.string.please_input_pwd_tow))) {
                    return;
                }
                // Passwords are compared as plain text before encryption, so a mismatch is caught
                // here and no request is made.
                if(!ev_password.getText().equals(ev_password_tow.getText())){
                    Toast.makeText(this, getResources().getString(R.string.please_input_pwd_three), Toast.LENGTH_SHORT).show();
                    return;
                }
                GetLoginDto getLoginDto = new GetLoginDto();
                // The email doubles as username and nickname, since this screen has no separate
                // nickname field.
                getLoginDto.setUsername(ev_email.getText());
                getLoginDto.setNickname(ev_email.getText());
                getLoginDto.setCode(ev_code.getText());
                getLoginDto.setPassword(Md5AES.encryption(ev_password.getText()));
                // Both passwords go through Md5AES.encryption, so password and repeatPassword are
                // sent in the same processed form.
                getLoginDto.setRepeatPassword(Md5AES.encryption(ev_password_tow.getText()));
                mPresenter.sendRegister(getLoginDto);

                break;
        }
    }

    @Override
    public void OnRegisterSucceed(String message) {
        // Success finishes the screen; the message passed in is not shown.
        this.finish();
    }

    @Override
    public void OnRegisterFail(String message) {
        InputNullUtil.showToast(this,message);
    }

    @Override
    public void OnSendCodeSucceed(String message) {
        // setCodeTime on the code field runs only after the server confirms the send, not when the
        // button is tapped.
        ev_code.setCodeTime();
    }

    @Override
    public void OnSendCodeFail(String message) {
        InputNullUtil.showToast(this,message);
    }
}
