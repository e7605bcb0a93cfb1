package com.selviro.sculpture.helper;

import com.selviro.sculpture.config.App;

/**
 * Reads resources through the application, so it works where no activity is at hand.
 */
public class ResHelper {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }
}
