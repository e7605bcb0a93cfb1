/*
 * Lets the user type a new nickname and save it. init turns the title bar's right button into the
 * save action, and alterName checks the field and sends a GetLoginDto to the presenter. The
 * presenter then calls back to close the screen on success or show a toast on failure.
 */
package com.selviro.sculpture.ui.mine.view;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.model.GetLoginDto;
import com.selviro.sculpture.ui.mine.contract.IAlterNameContract;
import com.selviro.sculpture.ui.mine.presenter.AlterNamePresenter;
import com.selviro.sculpture.view.TitleBar;

public class AlterNameActivity extends BaseActivity<AlterNamePresenter> implements IAlterNameContract.View {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.title_bar)
    TitleBar  title_bar;

    @Override
    protected AlterNamePresenter createPresenter() {
        return new AlterNamePresenter(this);
    }
    @Override
    protected void init() {
        title_bar.setRightBtnText(R.string.save);
        title_bar.setRightCallback(v -> alterName());
    }

    private void alterName() {
        // Only empty text is rejected: three spaces have length 3 and are sent unchanged as the
        // nickname.
        if (et_name.getText().length()!=0){
            GetLoginDto loginDto =new GetLoginDto();
            loginDto.setNickName(et_name.getText().toString());
            // Only the nickname is set on the DTO here; no other field is filled in.
            mPresenter.AlterName(loginDto);
        }else {
            Toast.makeText(this,getResources().getString(R.string.please_input_name),Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void OnAlterNameSucceed(String nickname) {
        // The returned nickname is not used; the screen simply closes.
        finish();
    }

    @Override
    public void OnAlterNameFail(String error) {
        Toast.makeText(this,getResources().getString(R.string.alter_fail),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mine_alter_name;
    }
}
