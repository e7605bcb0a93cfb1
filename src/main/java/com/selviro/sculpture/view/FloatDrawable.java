/*
 * Draws the crop frame from its current bounds on every draw: a 2 dp outline and eight 4 dp
 * strokes, two along the sides of each corner. Stroke lengths come from the fixed 24 dp border
 * size, cut to half the bounds so marks from opposite corners never overlap. Alpha and colour
 * filter are applied to both paints together, and only the lines are painted, so everything inside
 * the frame shows through.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 裁剪框: a white frame over its bounds with a thick mark at each corner. The corner marks are
 * getBorderWidth() by getBorderHeight(), the zones where a touch drags that corner.
 */
public class FloatDrawable extends Drawable {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;
    private final int borderHeight;

    public FloatDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp rounded to whole pixels, e.g. density 3 gives 72 px; the height equals the width,
        // so each corner zone is square.
        borderWidth = (int) (24 * density + 0.5f);
        borderHeight = borderWidth;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderHeight() {
        return borderHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, linePaint);
        // A frame narrower than twice the border, e.g. 40 px wide with 72 px marks, gets 20 px
        // marks, so the two top marks meet in the middle.
        int w = Math.min(borderWidth, r.width() / 2);
        int h = Math.min(borderHeight, r.height() / 2);
        // 四个角
        canvas.drawLine(r.left, r.top, r.left + w, r.top, cornerPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + h, cornerPaint);
        canvas.drawLine(r.right, r.top, r.right - w, r.top, cornerPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + h, cornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left + w, r.bottom, cornerPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - h, cornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right - w, r.bottom, cornerPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - h, cornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
        cornerPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only anti-aliased strokes are painted and the inside stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
