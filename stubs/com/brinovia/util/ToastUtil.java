/*
 * Stand-in for the vendor Bluetooth SDK (com.brinovia): a short toast.
 */
package com.brinovia.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
