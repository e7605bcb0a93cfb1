/*
 * Changes the activity window's status bar: setTransparent makes the window paint the bar itself
 * in a transparent colour, setDarkMode switches its icons to dark, and getStatusBarHeight gives
 * the bar's height for placing content below it.
 */
package com.selviro.sculpture.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar look: transparent, with dark icons over the app's light screens.
 */
public class StatusBarUtil {

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The OR keeps the flags already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTransparent(Activity activity) {
        // The translucent flag is cleared before the colour is set, so the colour set below takes
        // effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; 0 when no such resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
