/*
 * Shows one shared loading dialog at a time through a lazily created helper. createLoadingDialog
 * builds or reuses the dialog and shows it, and dismissLoadingDialog hides it and drops the
 * reference.
 */
package com.selviro.sculpture.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selviro.sculpture.R;

public class DialogHelper {

    private static DialogHelper helper;

    /**
     * 加载框
     */
    Dialog loadingDialog;

    /**
     * 创建 加载框
     *
     * @param context 上下文
     */
    public void createLoadingDialog(Context context) {
        //得到加载view
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        // An existing dialog is reused for the screen that made it; another context gets a new one.
        if (null == loadingDialog || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            loadingDialog = new Dialog(context, R.style.SelfDialog);
            // 可按返回键取消，点击外部不会dismiss
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            //设置布局
            loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        //显示
        loadingDialog.show();
    }


    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Clearing the field means the next show after a dismiss builds a new dialog instead of
        // reusing the old one.
        loadingDialog = null;
    }


    /**
     * Created lazily without locking; every caller gets the same helper and so shares one dialog
     * field.
     */
    public static DialogHelper getNewInstence() {
        if (helper == null) {
            helper = new DialogHelper();
        }
        return helper;
    }
}
