package com.selviro.sculpture.ui.test.view;

import com.selviro.sculpture.R;
import com.selviro.sculpture.base.BaseActivity;
import com.selviro.sculpture.base.BasePresenter;

/**
 * 测试页面 (opened from the text screen's tv_add): an empty page.
 */
public class Test2Activity extends BaseActivity<BasePresenter> {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
    }
}
