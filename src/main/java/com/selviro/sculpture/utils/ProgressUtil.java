package com.selviro.sculpture.utils;

import android.app.Activity;

import com.selviro.sculpture.helper.DialogHelper;

/**
 * The waiting indicator of a long action: the app's loading dialog.
 */
public class ProgressUtil {

    private static final ProgressUtil INSTANCE = new ProgressUtil();

    public static ProgressUtil getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        DialogHelper.getNewInstence().createLoadingDialog(activity);
    }

    public void hide() {
        DialogHelper.getNewInstence().dismissLoadingDialog();
    }
}
