package com.selviro.sculpture.graffiti.utils;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * 素描 helpers.
 */
public class GetSketchUtil {

    /**
     * 高斯模糊: a Gaussian blur over radius pixels on each side of a pixel, with the given sigma.
     */
    public static Bitmap testGaussBlur(Bitmap bitmap, int radius, int sigma) {
        Mat src = new Mat();
        Utils.bitmapToMat(bitmap, src);
        Mat dst = new Mat();
        Imgproc.GaussianBlur(src, dst, new Size(radius * 2 + 1, radius * 2 + 1), sigma);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, result);
        return result;
    }
}
