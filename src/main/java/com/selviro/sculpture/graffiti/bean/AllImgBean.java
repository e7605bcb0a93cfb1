/*
 * Holds the state of one image in a graffiti sequence. It keeps the bitmap and its size, effect
 * switches for grey, black-and-white, sketch, pixel style, outline and mirror, a clip path, a
 * rotation degree, a placement rectangle, a type number and a matrix. It has no logic. Each setter
 * stores the value or reference as given, so a Bitmap, Path, RectF or Matrix passed in is shared
 * with the caller. Until they are set, the booleans are false, the numbers 0 and the references
 * null.
 */
package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class AllImgBean extends BaseGraffitiBean {
    private boolean isOutline;
    private boolean isGrey;//是否灰度
    private boolean isBW;
    private Bitmap bitmap;
    private int width;
    private int height;
    private boolean isSketch;//是否是素描
    /**
     * Stored as given, with no range check.
     */
    private float progress;//素描系数
    private boolean isXPC;//是否是像素风
    private Path path;//剪切路径
    private boolean isMirror;//是否镜像
    private boolean isTheNot;
    /**
     * Whole degrees, held as an int, with no normalisation into a range.
     */
    private int degree;//旋转的角度

    private RectF imgRectF;//图片的位置
    /**
     * The code never reads this value, so its meaning comes only from whoever sets it.
     */
    private int imgType;//旋转的方向

    private boolean isdrawMx;//是否是整个旋转
    /**
     * Nothing here ties the matrix to degree, isMirror or isdrawMx; callers must keep them
     * consistent.
     */
    private Matrix matrix;


    public boolean isIsdrawMx() {
        return isdrawMx;
    }

    public void setIsdrawMx(boolean isdrawMx) {
        this.isdrawMx = isdrawMx;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public boolean isOutline() {
        return isOutline;
    }

    public void setOutline(boolean outline) {
        isOutline = outline;
    }

    public RectF getImgRectF() {
        return imgRectF;
    }

    public void setImgRectF(RectF imgRectF) {
        this.imgRectF = imgRectF;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public boolean isTheNot() {
        return isTheNot;
    }

    public void setTheNot(boolean theNot) {
        isTheNot = theNot;
    }

    public boolean isMirror() {
        return isMirror;
    }

    public void setMirror(boolean mirror) {
        isMirror = mirror;
    }

    public boolean isGrey() {
        return isGrey;
    }

    public void setGrey(boolean grey) {
        isGrey = grey;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public boolean isXPC() {
        return isXPC;
    }

    public void setXPC(boolean XPC) {
        isXPC = XPC;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public boolean isSketch() {
        return isSketch;
    }

    public void setSketch(boolean sketch) {
        isSketch = sketch;
    }

    public boolean isBW() {
        return isBW;
    }

    public void setBW(boolean BW) {
        isBW = BW;
    }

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
