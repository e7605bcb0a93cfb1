/*
 * Runs the password-reset screen on the registration layout, relabelling its title and button. The
 * button on the code field asks UpdatePwdPresenter to mail a code to the entered email. The submit
 * button checks email, code and two matching passwords before sending a reset request. Server
 * messages are toasted for a failed code send and for a reset that succeeds or fails, and a
 * successful reset closes the screen.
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
import com.selviro.sculpture.ui.login.contract.UpdatePwdContract;
import com.selviro.sculpture.ui.login.presenter.UpdatePwdPresenter;
import com.selviro.sculpture.utils.InputNullUtil;
import com.selviro.sculpture.utils.Md5AES;
import com.selviro.sculpture.view.LoginEditView;
import com.selviro.sculpture.view.TitleBar;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdContract.View {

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
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        // Shares activity_register with RegisterActivity, so its views, register_bt included, keep
        // the registration ids.
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.update_pwd__text));
        // The button keeps its register id but is relabelled for submitting.
        register_bt.setText(getString(R.string.submit));
        ev_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ev_password_tow.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The lambda checks only the email field and passes its text straight to sendCode.
        ev_code.setOnCodeOnClick(() -> {
            if (InputNullUtil.judgeEditViewNull(this, ev_email, "请输入邮箱")) {
                return;
            }
            mPresenter.sendCode(ev_email.getText());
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
                // The comparison happens before encryption; on a mismatch no request is made and
                // the form stays filled.
                if (!ev_password.getText().equals(ev_password_tow.getText())) {
                    Toast.makeText(this, getResources().getString(R.string.please_input_pwd_three), Toast.LENGTH_SHORT).show();
                    return;
                }
                GetLoginDto getLoginDto = new GetLoginDto();
                getLoginDto.setUsername(ev_email.getText());
                getLoginDto.setNickname(ev_email.getText());
                // The email is written to username, nickname and email alike.
                getLoginDto.setEmail(ev_email.getText());
                getLoginDto.setCode(ev_code.getText());
                // Unlike registration, the password goes into newPassword rather than password,
                // and the repeat also passes through Md5AES.encryption.
                getLoginDto.setNewPassword(Md5AES.encryption(ev_password.getText()));
                getLoginDto.setRepeatPassword(Md5AES.encryption(ev_password_tow.getText()));
                mPresenter.UpdataPwd(getLoginDto);
                break;
        }
    }

    @Override
    public void OnSendCodeSucceed(String message) {
        // setCodeTime on the code field waits until the server confirms the code was sent.
        ev_code.setCodeTime();
    }

    @Override
    public void OnSendCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void OnUpdataPwdSucceed(String message) {
        // The toast is created before finish, so the message still shows as the screen closes.
        showToast(message);
        finish();
    }

    @Override
    public void OnUpdataPwdFail(String message) {
        showToast(message);
    }
}
