/*
 * Declares a static task field and a cut method with an empty body.
 */
package com.selviro.sculpture.wifi.photo;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class RealCutUtil {
    public static AsyncTask task;

    public static void cut(Bitmap bitmapSrc, Bitmap bitmapFill) {
    }


}
