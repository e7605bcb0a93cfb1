package com.selviro.sculpture.graffiti.utils;

import android.graphics.Bitmap;

/**
 * 图片处理: 取反.
 */
public class ImageProcessUtils {

    /**
     * 反色: each colour channel becomes 255 minus itself, alpha stays; so inverting twice gives the
     * picture back.
     */
    public static Bitmap invertBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
