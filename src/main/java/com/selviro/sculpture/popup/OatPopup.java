package com.selviro.sculpture.popup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.selviro.sculpture.R;

/**
 * 固件升级确认弹窗: asks before a firmware version is downloaded and flashed; OK tells the listener,
 * cancel closes it.
 */
public class OatPopup extends CenterPopupView {

    private OnOkListener onOkListener;

    public OatPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_oat;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.oat_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.oat_ok).setOnClickListener(v -> {
            if (onOkListener != null) {
                onOkListener.onOk();
            }
        });
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public interface OnOkListener {
        void onOk();
    }
}
