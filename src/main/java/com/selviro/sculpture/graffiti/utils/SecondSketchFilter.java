package com.selviro.sculpture.graffiti.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 素描滤镜: the pencil sketch of a picture. The grey picture is lit by the blurred negative of
 * itself (colour dodge, RandomColorBalance.getColorRGB): flat areas turn white, and only the
 * edges, where the blur differs from the picture, stay as dark lines.
 */
public class SecondSketchFilter {

    private final MinBlurValue blurValue = new MinBlurValue();

    public Bitmap getSimpleSketch(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixs = new int[width * height];
        bitmap.getPixels(pixs, 0, width, 0, 0, width, height);
        //去色
        int[] grey = new int[pixs.length];
        for (int i = 0; i < pixs.length; i++) {
            int c = pixs[i];
            int g = (int) (Color.red(c) * 0.3 + Color.green(c) * 0.59 + Color.blue(c) * 0.11);
            // 透明像素按白色处理
            if (Color.alpha(c) == 0) {
                g = 255;
            }
            grey[i] = 0xFF000000 | (g << 16) | (g << 8) | g;
        }
        //反相
        int[] negative = new int[pixs.length];
        for (int i = 0; i < grey.length; i++) {
            negative[i] = 0xFF000000 | (~grey[i] & 0x00FFFFFF);
        }
        //模糊
        int[] rgbDatas = blur(negative, width, height, blurValue.minBlurVal);
        //颜色减淡
        RandomColorBalance.getColorRGB(grey, rgbDatas, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(rgbDatas, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Box blur of a grey picture: each pixel becomes the mean of the (2r+1) x (2r+1) square
     * around it, cut at the borders.
     */
    private static int[] blur(int[] grey, int width, int height, int r) {
        int[] out = new int[grey.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0, n = 0;
                for (int yy = Math.max(0, y - r); yy <= Math.min(height - 1, y + r); yy++) {
                    for (int xx = Math.max(0, x - r); xx <= Math.min(width - 1, x + r); xx++) {
                        sum += grey[yy * width + xx] & 0xFF;
                        n++;
                    }
                }
                int g = sum / n;
                out[y * width + x] = 0xFF000000 | (g << 16) | (g << 8) | g;
            }
        }
        return out;
    }
}
