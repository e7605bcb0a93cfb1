/*
 * Stand-in for the Android part of OpenCV (org.opencv.android), which the served desktop build
 * (org.openpnp:opencv) lacks: the loader callback the app implements.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
