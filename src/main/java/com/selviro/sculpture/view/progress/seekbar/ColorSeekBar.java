/*
 * Draws the fraction kept in BaseBar.mProgress as a horizontal slider, with every size taken from
 * the view's height.
 */
package com.selviro.sculpture.view.progress.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selviro.sculpture.view.progress.BaseBar;

/**
 * Slider of the power, depth, repeat and progress values: a grey track, the done part in colour and a
 * round thumb.
 */
public class ColorSeekBar extends BaseBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float cy = getHeight() / 2f;
        // The ends are inset by the thumb radius so the thumb stays inside the view at 0 and at 1.
        // With height 40 the radius is 20, the line is 12 px thick and the thumb is 18 px in
        // radius.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float x = left + (right - left) * mProgress;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius * 0.6f);
        paint.setColor(Color.parseColor("#E0E3E8"));
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(Color.parseColor("#15DEFE"));
        canvas.drawLine(left, cy, x, cy, paint);
        paint.setColor(Color.parseColor("#1565C0"));
        canvas.drawCircle(x, cy, radius * 0.9f, paint);
    }
}
