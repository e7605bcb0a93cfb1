/*
 * Stand-in for the Android part of OpenCV (org.opencv.android): loads the native library of the served
 * desktop build (org.openpnp:opencv, natives for x86_64 and arm64) instead of an APK's.
 */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {

    private static boolean loaded;

    /** Loads the bundled natives; true once they are in. */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "loading OpenCV failed", e);
            }
        }
        return loaded;
    }

    /** There is no OpenCV Manager here: the bundled natives are tried and the callback told. */
    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        boolean ok = initDebug();
        callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
