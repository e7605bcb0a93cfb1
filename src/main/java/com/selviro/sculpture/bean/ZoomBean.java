package com.selviro.sculpture.bean;

/**
 * Plain holder with public fields: the edge that overflows (getDotList's codes 1 to 4, 0 for none) and
 * its ratio, which starts at 0, not 1.
 */
public class ZoomBean {
    public int edge;
    public float ratio;//缩小率
}
