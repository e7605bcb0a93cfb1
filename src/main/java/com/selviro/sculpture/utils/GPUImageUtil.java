package com.selviro.sculpture.utils;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

/**
 * GPUImage滤镜: runs a filter of FilterEnum over a picture on the caller's GPUImage (its OpenGL
 * surface).
 */
public class GPUImageUtil {

    public enum FilterEnum {
        Sketch
    }

    /**
     * The filtered picture. The GPUImage is the caller's; with none handed over there is no GL
     * surface to run on, and the picture comes back as it is.
     */
    public static Bitmap getGpuImage(Bitmap bitmap, Context context, GPUImage gpuImage, FilterEnum filterEnum) {
        if (gpuImage == null) {
            return bitmap;
        }
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(getFilter(filterEnum));
        return gpuImage.getBitmapWithFilterApplied();
    }

    private static GPUImageFilter getFilter(FilterEnum filterEnum) {
        switch (filterEnum) {
            case Sketch:
                return new GPUImageSketchFilter();
            default:
                return new GPUImageFilter();
        }
    }
}
