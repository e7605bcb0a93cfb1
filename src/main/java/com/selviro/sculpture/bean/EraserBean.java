package com.selviro.sculpture.bean;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 橡皮擦的一笔: its path and the paint it was drawn with.
 */
public class EraserBean {
    private Path path;
    private Paint paint;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }
}
