package com.selviro.sculpture.utils;

import android.graphics.Bitmap;

/**
 * Resizing of pictures for showing them.
 */
public class MyImageSize {

    /**
     * The picture scaled to width x height, filtered or not, as Bitmap.createScaledBitmap does.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }

    /**
     * The picture stretched to exactly width x height.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
