package com.selviro.sculpture.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Crops the unused margins of a picture. White is unused in all three; deleteNoUseWhiteSpace2 also
 * takes fully transparent pixels as unused.
 */
public class BitmapDeleteNoUseSpaceUtil {

    /**
     * Crops to the smallest rectangle holding every pixel that is not white (codes and text drawn
     * on white). A picture that is all white has nothing to keep: IllegalArgumentException.
     */
    public static Bitmap deleteNoUseWhiteSpace(Bitmap bitmap) {
        Rect box = usedBox(bitmap, false);
        if (box == null) {
            throw new IllegalArgumentException("nothing but white");
        }
        return Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
    }

    /**
     * Crops to the smallest rectangle holding every pixel that is neither white nor fully
     * transparent (drawings captured on white, pictures turned on a transparent canvas); a picture
     * with no such pixel comes back as it is.
     */
    public static Bitmap deleteNoUseWhiteSpace2(Bitmap bitmap) {
        Rect box = usedBox(bitmap, true);
        if (box == null) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
    }

    /**
     * The box of the non-white pixels of a drawing on white, as the crop of it: left and top are
     * where the drawing starts, right and bottom hold its width and height. An all-white picture
     * gives its whole size.
     */
    public static RectF deleteNoUseWhiteSpaceDot(Bitmap bitmap) {
        Rect box = usedBox(bitmap, false);
        if (box == null) {
            return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return new RectF(box.left, box.top, box.width(), box.height());
    }

    /**
     * Smallest rectangle of the used pixels, or null when there are none.
     */
    private static Rect usedBox(Bitmap bitmap, boolean transparentUnused) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y * w + x];
                boolean unused = (c & 0xFFFFFF) == 0xFFFFFF || (transparentUnused && c >>> 24 == 0);
                if (!unused) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return new Rect(left, top, right + 1, bottom + 1);
    }
}
