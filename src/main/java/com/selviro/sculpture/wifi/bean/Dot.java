package com.selviro.sculpture.wifi.bean;

/**
 * A point of a picture in pixels; totalRatio is the scale from screen to machine units of the
 * picture it belongs to.
 */
public class Dot {
    public int x;
    public int y;
    public float totalRatio;

    public Dot() {
    }

    public Dot(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
