/*
 * Keeps a clamped progress fraction in mProgress, which subclasses draw from, and turns drags into
 * that fraction plus calls to one ProgressChange listener. Every accepted touch sets the progress
 * first; the action then decides which callback runs.
 */
package com.selviro.sculpture.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar holding a progress from 0 to 1. Dragging reports each position through
 * onProgressChangeMove and the position where the finger lifts through onProgressChange; setProgress
 * reports nothing. With drag off the bar only shows its progress.
 */
public abstract class BaseBar extends View {

    protected float mProgress;
    private boolean drag = true;
    private ProgressChange progressChange;

    public BaseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getmProgress() {
        return mProgress;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public void setProgressChange(ProgressChange progressChange) {
        this.progressChange = progressChange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drag || !isEnabled()) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Takes x inside the padding over the inner width, and setProgress clamps it. With width
        // 300 and padding 20, x 95 gives 75 / 300 = 0.25. An x left of the padding gives 0.
        setProgress(width <= 0 ? 0 : (event.getX() - getPaddingLeft()) / width);
        switch (event.getAction()) {
            // There is no break here: a press falls through, so the first touch also reports
            // onProgressChangeMove with its position.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                if (progressChange != null) {
                    progressChange.onProgressChangeMove(mProgress);
                }
                break;
            // Only a lift reports onProgressChange. Other actions, such as a cancel, just move the
            // progress without a callback.
            case MotionEvent.ACTION_UP:
                if (progressChange != null) {
                    progressChange.onProgressChange(mProgress);
                }
                break;
        }
        return true;
    }

    public interface ProgressChange {
        void onProgressChange(float percent);

        void onProgressChangeMove(float percent);
    }
}
