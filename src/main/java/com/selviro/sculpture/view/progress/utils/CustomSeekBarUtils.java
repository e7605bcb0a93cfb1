package com.selviro.sculpture.view.progress.utils;

import android.content.res.Resources;

/**
 * Size helpers of the custom bars, usable before any view has a context: they use the system
 * density.
 */
public class CustomSeekBarUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
