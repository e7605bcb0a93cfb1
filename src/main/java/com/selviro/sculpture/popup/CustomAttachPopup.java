/*
 * A centred XPopup confirm dialog on the popup_confirm layout; onCreate sets the message and wires
 * both buttons. The listener is read when OK is clicked, so it can be set at any point before
 * that; with none set, OK only dismisses. Subclasses call super.onCreate and then overwrite the
 * message.
 */
package com.selviro.sculpture.popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.selviro.sculpture.R;

/**
 * 退出登录确认: OK runs the listener and closes, Cancel only closes.
 */
public class CustomAttachPopup extends CenterPopupView {

    private OnOkListener onOkListener;

    public CustomAttachPopup(Context context) {
        super(context);
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_confirm;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.popup_message)).setText(R.string.logout_msg);
        findViewById(R.id.popup_cancel).setOnClickListener(v -> dismiss());
        // The listener runs before dismiss, so its work happens while the popup is still shown.
        findViewById(R.id.popup_ok).setOnClickListener(v -> {
            if (onOkListener != null) {
                onOkListener.onOk();
            }
            dismiss();
        });
    }

    public interface OnOkListener {
        void onOk();
    }
}
