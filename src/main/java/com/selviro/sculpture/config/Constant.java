/*
 * Fixed height value, plus a pixel width read from ScreenUtil once, when the interface is first
 * initialized.
 */
package com.selviro.sculpture.config;

import com.selviro.sculpture.utils.ScreenUtil;

public interface Constant {

    double H = 1026;
    /**
     * Interface fields are static and final, so this runs once on first use. It needs
     * App.getInstance() to be non-null, which holds only after App.onCreate.
     */
    double PIXEL = ScreenUtil.getScreenWidth(App.getInstance());

}
