/*
 * Static, lazily cached screen metrics: the action bar size from the theme, the display size from
 * the application's window manager, and the status and navigation bar heights from system dimen
 * resources. Each value is computed on first request and kept in a static field for the rest of
 * the process, with -1 or null marking a value not yet computed. The Context arguments matter only
 * on that first call.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

import com.selviro.sculpture.config.App;

public class ScreenParameterHelper {

    /**
     * -1 is both the "not computed" marker and the "theme has no action bar" result, so in that
     * case the theme lookup repeats on every call.
     */
    private static int mActionBarSize = -1;

    /**
     * The same Point instance is handed to every caller, so changing its fields changes the cached
     * value.
     */
    private static Point mPoint;

    private static int mStatusBarHeight = -1;

    private static int mNavigationBarHeight = -1;

    private ScreenParameterHelper() {
    }


    /**
     * 当该主题没有ActionBar时 返回-1
     */
    public static int getActionBarSize(Context context) {

        if (mActionBarSize == -1) {
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {

                // Converts the attribute's dimension, in dp or another unit, to whole pixels for
                // this display.
                mActionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources()
                        .getDisplayMetrics());
            } else {
                mActionBarSize = -1;
            }
        }
        return mActionBarSize;
    }

    /**
     * 获取手机可用屏幕尺寸
     */
    public static Point getScreenPoint() {
        if (mPoint == null) {
            mPoint = new Point();
            ((WindowManager) App.getInstance().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(mPoint);
        }
        return mPoint;
    }

    /**
     * 获取屏幕可用宽度
     */
    public static int getScreenWidth() {
        return getScreenPoint().x;
    }

    /**
     * 获取屏幕可用高度
     */
    public static int getScreenHeight() {
        return getScreenPoint().y;
    }

    /**
     * 返回状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        if (mStatusBarHeight == -1) {
            Resources res = context.getResources();
            // getIdentifier returns 0 when no such resource exists, and getDimensionPixelSize(0)
            // then throws Resources.NotFoundException.
            int statusBarHeightId = res
                    .getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = res.getDimensionPixelSize(statusBarHeightId);
        }
        return mStatusBarHeight;
    }

    /**
     * 返回导航栏的高度
     */
    public static int getNavigationHeight(Context context) {
        if (mNavigationBarHeight == -1) {
            Resources res = context.getResources();
            int resourceId = res
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            // The same lookup as for the status bar, so it has the same failure when the dimen is
            // absent.
            mNavigationBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return mNavigationBarHeight;
    }
}
