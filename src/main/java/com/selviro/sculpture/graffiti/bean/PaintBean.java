/*
 * A plain holder of brush data with public mutable fields; it does not extend BaseGraffitiBean.
 */
package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔数据
 */
public class PaintBean {
    public Bitmap bitmap;
    public Bitmap scaleBitmap;
    public Matrix matrix;
    public Paint mPaint;           //画笔
    public Path mPath;             //路径
    //TEXT
    public String mText;

    public int mWidth;             //宽度
    public float mOffX, mOffY;     //偏移量


    /**
     * Leaves every reference null and every number 0.
     */
    public PaintBean() {

    }

    /**
     * Sets only these six fields; bitmap, scaleBitmap and matrix stay null.
     */
    public PaintBean(Paint mPaint, Path mPath, String mText, int mWidth, float mOffX, float mOffY) {
        this.mPaint = mPaint;
        this.mPath = mPath;
        this.mText = mText;
        this.mWidth = mWidth;
        this.mOffX = mOffX;
        this.mOffY = mOffY;
    }
}
