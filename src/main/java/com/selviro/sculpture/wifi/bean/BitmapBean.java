/*
 * Holds the result of packing an image for the device, as filled by BitMapUtil: the packed bytes
 * split into packets, the image size, a sector count and, when outline points are given, the
 * outline frame's size, point count and the offset of the point bytes.
 */
package com.selviro.sculpture.wifi.bean;

import java.io.Serializable;
import java.util.List;

public class BitmapBean implements Serializable {
    /**
     * No code in this document sets or reads this list; the packets go in mList.
     */
    private List<byte[]> bitmapByte;
    /**
     * Packets in send order, each at most the packet length BitMapUtil was given and only the last
     * one shorter.
     */
    private List<byte[]> mList;
    private int width;
    private int height;
    /**
     * Set by BitMapUtil to (total packed bytes + 34) / 4094 + 1, so it is at least 1.
     */
    private int shanqu;
    private int shiliangWidth;//示亮框图的宽
    private int shiliangHeight;//示亮框图的高
    private int shiliangCount;//示亮框顶点个数
    /**
     * Set by BitMapUtil to the number of pixel bytes plus 34, which is where the 4-byte point
     * records start once that 34 is counted.
     */
    private int shiliangweizhi;


    public int getShanqu() {
        return shanqu;
    }

    public void setShanqu(int shanqu) {
        this.shanqu = shanqu;
    }

    public List<byte[]> getBitmapByte() {
        return bitmapByte;
    }

    public void setBitmapByte(List<byte[]> bitmapByte) {
        this.bitmapByte = bitmapByte;
    }

    public List<byte[]> getmList() {
        return mList;
    }

    public void setmList(List<byte[]> mList) {
        this.mList = mList;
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

    public int getShiliangWidth() {
        return shiliangWidth;
    }

    public void setShiliangWidth(int shiliangWidth) {
        this.shiliangWidth = shiliangWidth;
    }

    public int getShiliangHeight() {
        return shiliangHeight;
    }

    public void setShiliangHeight(int shiliangHeight) {
        this.shiliangHeight = shiliangHeight;
    }

    public int getShiliangCount() {
        return shiliangCount;
    }

    public void setShiliangCount(int shiliangCount) {
        this.shiliangCount = shiliangCount;
    }

    public int getShiliangweizhi() {
        return shiliangweizhi;
    }

    public void setShiliangweizhi(int shiliangweizhi) {
        this.shiliangweizhi = shiliangweizhi;
    }

    @Override
    public String toString() {
        return "BitmapBean{" +
                "shanqu=" + shanqu +
                ", mList=" + (mList == null ? "null" : mList.size()) +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
