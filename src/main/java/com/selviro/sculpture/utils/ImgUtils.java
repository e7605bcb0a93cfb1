package com.selviro.sculpture.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Picture helpers of the crop screen.
 */
public class ImgUtils {

    /**
     * The picture painted over an opaque background of that colour (what was transparent, such as
     * the corners of a round crop, takes the colour).
     */
    public static Bitmap getBitmapByBg(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
