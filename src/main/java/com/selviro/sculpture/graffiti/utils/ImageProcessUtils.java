package com.selviro.sculpture.graffiti.utils;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageProcessUtils {

    /**
     * 取反: each pixel's red, green and blue become 255 minus themselves; alpha is kept. The
     * input is left as it is.
     */
    public static Bitmap invertBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
