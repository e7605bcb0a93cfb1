package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;

/**
 * 二维码: the code's bitmap and where its top-left corner sits in the view.
 */
public class QrCodeBean extends BaseGraffitiBean {
    private Bitmap bitmap;
    private int left;
    private int top;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
