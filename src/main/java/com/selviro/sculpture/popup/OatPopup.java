package com.selviro.sculpture.popup;

import android.content.Context;
import android.widget.TextView;

import com.selviro.sculpture.R;

/**
 * 固件升级确认: the same OK / Cancel popup as the logout one, asking whether to download and flash.
 */
public class OatPopup extends CustomAttachPopup {

    public OatPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.popup_message)).setText(R.string.oat_msg);
    }
}
