package com.selviro.sculpture.view.help;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A hand-drawn line: its points in order and the paint it is drawn with.
 */
public class Line {
    public List<ViewPoint> points = new ArrayList<>();
    public Paint paint;
}
