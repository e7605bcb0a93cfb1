package com.selviro.sculpture.utils;

import android.app.Activity;
import android.widget.Toast;

import com.selviro.sculpture.view.LoginEditView;

/**
 * Checks of the input fields before a request is sent.
 */
public class InputNullUtil {

    /**
     * True, after showing the message, when the field is empty.
     */
    public static boolean judgeEditViewNull(Activity activity, LoginEditView editView, String message) {
        if (editView.getText().trim().isEmpty()) {
            showToast(activity, message);
            return true;
        }
        return false;
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
