package com.selviro.sculpture.utils;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: the app's layouts are designed for a screen 360 dp wide, so the density is set
 * to make the real width 360 dp.
 */
public class DensityUtils {

    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setDensity(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.scaledDensity = metrics.scaledDensity * density / metrics.density;
        metrics.density = density;
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
