/*
 * Holds the state of a rectangular crop for a graffiti step: a drawable, a FloatDrawable, source,
 * destination and float rectangles, and a crop width and height. It has no logic. Unlike
 * CircleClipBean, it has no radius, cut or outside rectangle. Setters keep the caller's
 * references, so a Rect changed after being set changes here too.
 */
package com.selviro.sculpture.graffiti.bean;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selviro.sculpture.view.FloatDrawable;

public class ClipBean extends BaseGraffitiBean {
    private Drawable mDrawable;
    private FloatDrawable mFloatDrawable;
    private Rect mDrawableSrc;
    private Rect mDrawableDst;
    private Rect mDrawableFloat;

    /**
     * Its field is declared further down; Java allows the accessor to refer to it before the
     * declaration.
     */
    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Plain ints with no check, 0 until set; nothing ties them to the sizes of the rectangles.
     */
    private int cropWidth;
    private int cropHeight;

    public Drawable getmDrawable() {
        return mDrawable;
    }

    public void setmDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public FloatDrawable getmFloatDrawable() {
        return mFloatDrawable;
    }

    public void setmFloatDrawable(FloatDrawable mFloatDrawable) {
        this.mFloatDrawable = mFloatDrawable;
    }

    public Rect getmDrawableSrc() {
        return mDrawableSrc;
    }

    public void setmDrawableSrc(Rect mDrawableSrc) {
        this.mDrawableSrc = mDrawableSrc;
    }

    public Rect getmDrawableDst() {
        return mDrawableDst;
    }

    public void setmDrawableDst(Rect mDrawableDst) {
        this.mDrawableDst = mDrawableDst;
    }

    public Rect getmDrawableFloat() {
        return mDrawableFloat;
    }

    public void setmDrawableFloat(Rect mDrawableFloat) {
        this.mDrawableFloat = mDrawableFloat;
    }
}
