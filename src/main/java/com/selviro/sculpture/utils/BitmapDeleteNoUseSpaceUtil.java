package com.selviro.sculpture.utils;

import android.graphics.Bitmap;

/**
 * Crops the unused margins of a picture.
 */
public class BitmapDeleteNoUseSpaceUtil {

    /**
     * Crops to the smallest rectangle holding every pixel that is not fully transparent; a picture
     * with no such pixel comes back as it is.
     */
    public static Bitmap deleteNoUseWhiteSpace2(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
