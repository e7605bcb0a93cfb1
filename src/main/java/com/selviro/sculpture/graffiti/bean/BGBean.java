package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;

/**
 * 背景: the view's background, of the view's size. A bitmap is stretched over it; without one it is
 * a gradient from startColor to endColor, or white while startColor is 0.
 */
public class BGBean extends BaseGraffitiBean {
    private float width;
    private float height;
    private int startColor;
    private int endColor;
    private Bitmap bitmap;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
