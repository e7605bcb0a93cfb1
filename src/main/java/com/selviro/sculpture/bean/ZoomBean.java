package com.selviro.sculpture.bean;

/**
 * Plain holder with public fields; r starts at 0, not 1.
 */
public class ZoomBean {
    public int m;
    public float r;//缩小率
}
