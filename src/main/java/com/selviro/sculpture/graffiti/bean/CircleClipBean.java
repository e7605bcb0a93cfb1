/*
 * Holds the state of a circular clip for a graffiti step: a source drawable, a FloatDrawable,
 * three rectangles, a radius, and cut and outside rectangles. It does no drawing or checking. Each
 * setter keeps the caller's object, so later changes to a passed Rect show through the getter.
 * Until set, every reference is null and the radius is 0.
 */
package com.selviro.sculpture.graffiti.bean;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selviro.sculpture.view.FloatDrawable;

public class CircleClipBean extends BaseGraffitiBean {
    private Drawable mDrawable;
    private FloatDrawable mFloatDrawable;
    private Rect mDrawableSrc;
    private Rect mDrawableDst;
    private Rect mDrawableFloat;
    /**
     * Plain int with no check, so zero or a negative value is stored as is.
     */
    private int radius;
    /**
     * Kept apart from mDrawableFloat; the bean never keeps the two in step.
     */
    private Rect cutRect;
    /**
     * Stored and returned unchanged; no relation to cutRect is enforced.
     */
    private Rect outsideRect;

    public Rect getOutsideRect() {
        return outsideRect;
    }

    public void setOutsideRect(Rect outsideRect) {
        this.outsideRect = outsideRect;
    }

    public Rect getCutRect() {
        return cutRect;
    }

    public void setCutRect(Rect cutRect) {
        this.cutRect = cutRect;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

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
