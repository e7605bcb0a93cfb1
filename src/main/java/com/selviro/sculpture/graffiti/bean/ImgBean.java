package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;

/**
 * 图片: a picture drawn centred in the view at the given width and height.
 */
public class ImgBean extends BaseGraffitiBean {
    private Bitmap bitmap;
    private int width;
    private int height;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
