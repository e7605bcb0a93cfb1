package com.selviro.sculpture.view.help;

/**
 * A touch point of a stroke, in view pixels.
 */
public class ViewPoint {
    public float x;
    public float y;
}
