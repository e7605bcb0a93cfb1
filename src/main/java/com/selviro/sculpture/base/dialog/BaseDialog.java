package com.selviro.sculpture.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.selviro.sculpture.R;

/**
 * Dialog base: the layout is set and its views bound when the dialog is first shown, then init runs.
 */
public abstract class BaseDialog extends Dialog {

    protected Activity context;

    public BaseDialog(Activity context) {
        super(context, R.style.SelfDialog);
        this.context = context;
    }

    protected abstract int setLayoutId();

    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        init();
    }
}
