/*
 * Turns a finger's horizontal position into a whole progress from 0 to 100 and draws it as a
 * track, a filled part and a thumb. onTouchEvent stores the new value, asks for a redraw and calls
 * the listener. onDraw reads the same progress field, so the touch path and the drawing share only
 * that one int.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar set by touch, progress 0 to 100. Each change made by the finger is reported to
 * the listener.
 */
public class TouchProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private OnProgressChangedListener onProgressChangedListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // On the first touch the parent is told not to take over the gesture, so a scrolling
        // container keeps sending the moves to the bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Maps x inside the padding onto 0..100 and rounds. With width 200 and left padding 10, x
        // 110 gives round(100 * 100 / 200) = 50. A zero or negative width gives 0.
        int p = width <= 0 ? 0 : Math.round((event.getX() - getPaddingLeft()) * 100f / width);
        p = Math.max(0, Math.min(100, p));
        // Positions that round to the same value neither redraw nor call the listener.
        if (p != progress) {
            progress = p;
            invalidate();
            if (onProgressChangedListener != null) {
                onProgressChangedListener.onProgressChanged(this, progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        // With progress 50 on a 300 by 40 view without padding, the radius is 20, the ends are 20
        // and 280, and the thumb sits at 20 + 260 * 0.5 = 150.
        float x = left + (right - left) * progress / 100f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius * 0.5f);
        paint.setColor(Color.parseColor("#E0E3E8"));
        canvas.drawLine(left, radius, right, radius, paint);
        paint.setColor(Color.parseColor("#353535"));
        canvas.drawLine(left, radius, x, radius, paint);
        canvas.drawCircle(x, radius, radius * 0.9f, paint);
    }
}
