/*
 * Reads the display metrics of the context's resources at call time; sizes are in pixels, and
 * px2dp divides by density, e.g. 300 px at density 2 gives 150 dp.
 */
package com.selviro.sculpture.utils;

import android.content.Context;

/**
 * Screen size in pixels, and pixel to dp conversion.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
