package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;

/**
 * 对比度: a picture and its brightness setting; 64 leaves it as it is.
 */
public class ContrastBean extends BaseGraffitiBean {
    private Bitmap bitmap;
    private int progress;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getProgress() {
        return progress;
    }
}
