package com.selviro.sculpture.utils;

import com.selviro.sculpture.config.App;

/**
 * Pixel to dip conversion with the application's screen density.
 */
public class ScreenTools {

    private static final ScreenTools INSTANCE = new ScreenTools();

    public static ScreenTools getInstance() {
        return INSTANCE;
    }

    public int pxTodip(int px) {
        return (int) (px / App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }
}
