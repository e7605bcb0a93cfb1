package com.selviro.sculpture.utils;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.Arrays;

/**
 * OpenCV helpers of the scenes.
 */
public class OpencvUtil {

    /**
     * 透视变换: the quad given by its corners in the order top left, top right, bottom left, bottom
     * right (the first four are used) cut out of the picture and made upright. The result is as wide
     * as the top edge and as high as the left edge, and has the picture's type.
     */
    public static Mat getWarpPersPective(Mat rgba, Point[] corners) {
        Point[] quad = Arrays.copyOf(corners, 4);
        double wx = Math.hypot(quad[0].x - quad[1].x, quad[0].y - quad[1].y);
        double wy = Math.hypot(quad[0].x - quad[2].x, quad[0].y - quad[2].y);
        Point[] outPoints = {new Point(0, 0), new Point(wx, 0), new Point(0, wy), new Point(wx, wy)};
        // 输出坐标到输入坐标的变换，配合反向映射使用
        Mat transmtx = Imgproc.getPerspectiveTransform(new MatOfPoint2f(outPoints), new MatOfPoint2f(quad));
        Mat dst = new Mat();
        Imgproc.warpPerspective(rgba, dst, transmtx, new Size(wx, wy), Imgproc.INTER_LINEAR + Imgproc.WARP_INVERSE_MAP);
        return dst;
    }
}
