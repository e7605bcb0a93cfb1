/*
 * Lets a view be dragged with the finger by moving its layout bounds on each move event and
 * keeping it inside the display's pixel size. On release it either keeps the dragged spot in the
 * view's margin layout params or animates the view sideways to the nearer left or right edge.
 * ACTION_DOWN fills the shared fields (finger start, finger-to-corner offset, screen size, current
 * bounds) that the move and up paths read, so a down must come before them. A release close to the
 * start point also counts as a click, and onDragged reports the final left and top.
 */
package com.selviro.sculpture.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.selviro.sculpture.config.App;
import com.selviro.sculpture.utils.ScreenUtil;

/**
 * @apiNote 拖动监听，可选在松手后自动贴边
 **/

public class OnDragTouchListener implements View.OnTouchListener {
    // 按下时手指的坐标
    private float mOriginalX, mOriginalY;
    //按下时手指到悬浮窗口左上角的距离
    private float mDistanceX, mDistanceY;
    // 屏幕宽高
    private int mScreenWidth, mScreenHeight;

    /**
     * May stay null; every call on it is guarded, so drags and taps still work without a listener.
     */
    private OnDraggableClickListener mListener;
    // 悬浮球所在区域
    private int left, top, right, bottom;
    // 是否自动贴边
    private boolean hasAutoPullToBorder;

    /**
     * Leaves hasAutoPullToBorder false, so a release keeps the view where it was dropped.
     */
    public OnDragTouchListener() {
    }

    public OnDragTouchListener(boolean hasAutoPullToBorder) {
        this.hasAutoPullToBorder = hasAutoPullToBorder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Uses getAction rather than getActionMasked, so second-finger actions carry pointer index
        // bits, reach the default branch and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 拿到屏幕的宽高
                mScreenWidth = v.getResources().getDisplayMetrics().widthPixels;
                mScreenHeight = v.getResources().getDisplayMetrics().heightPixels;
                mOriginalX = event.getRawX();
                mOriginalY = event.getRawY();
                // Offset from the finger to the view's left edge; with the finger at raw x 300 and
                // left 260 it is 40, so a move to raw x 500 puts left at 460.
                mDistanceX = event.getRawX() - v.getLeft();
                mDistanceY = event.getRawY() - v.getTop();
                // 记录当前位置，未移动时抬起也保持原位
                left = v.getLeft();
                top = v.getTop();
                right = v.getRight();
                bottom = v.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                // 实时更新视图位置
                left = (int) (event.getRawX() - mDistanceX);
                top = (int) (event.getRawY() - mDistanceY);
                right = left + v.getWidth();
                bottom = top + v.getHeight();
                //检测是否到达边缘 左上右下
                if (left < 0) {
                    left = 0;
                    right = left + v.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + v.getHeight();
                }
                if (right > mScreenWidth) {
                    right = mScreenWidth;
                    left = right - v.getWidth();
                }
                if (bottom > mScreenHeight) {
                    bottom = mScreenHeight;
                    top = bottom - v.getHeight();
                }
                // layout() moves the view only until its parent lays it out again, which is why
                // the release path also writes the position into the margins.
                v.layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                // Requires the parent to give the view MarginLayoutParams; any other params type
                // makes this cast throw.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                startAutoPull(v, params);
                // Only the net distance from the down point is compared, so a drag that returns
                // near its start is reported as a click as well.
                if (Math.abs(event.getRawX() - mOriginalX) < ScreenUtil.px2dp(App.getInstance(), 5f) &&
                        Math.abs(event.getRawY() - mOriginalY) < ScreenUtil.px2dp(App.getInstance(), 5f)) {
                    // 判断是否是点击事件
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                }
                // Runs on every release, whether or not the click listener was called.
                v.performClick();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events coming to this listener.
        return true;
    }


    public interface OnDraggableClickListener {
        void onClick(View view);

        void onDragged(View view, int left, int top);
    }

    public OnDraggableClickListener getOnDraggableClickListener() {
        return mListener;
    }

    public void setOnDraggableClickListener(OnDraggableClickListener listener) {
        mListener = listener;
    }

    public boolean isHasAutoPullToBorder() {
        return hasAutoPullToBorder;
    }

    /**
     * Read in startAutoPull, so a change applies from the next release.
     */
    public void setHasAutoPullToBorder(boolean hasAutoPullToBorder) {
        this.hasAutoPullToBorder = hasAutoPullToBorder;
    }

    private void startAutoPull(final View v, ViewGroup.MarginLayoutParams params) {
        // Without auto pull, the last clamped bounds are committed as left and top margins and
        // reported at once.
        if (!hasAutoPullToBorder) {
            v.layout(left, top, right, bottom);
            params.setMargins(left, top, 0, 0);
            v.setLayoutParams(params);
            if (mListener != null) {
                mListener.onDragged(v, left, top);
            }
            return;
        }
        //中心在左半屏则贴左边，否则贴右边
        float finalEnd = left + v.getWidth() / 2 < mScreenWidth / 2 ? 0 : mScreenWidth - v.getWidth();
        // Only the horizontal position is animated; top and bottom keep their dragged values.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(left, finalEnd);
        //插值器
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame rewrites the left and right fields as well as the margins, so the fields end
        // at the snapped position.
        valueAnimator.addUpdateListener((animation) -> {
            left = (int) ((float) animation.getAnimatedValue());
            right = left + v.getWidth();
            v.layout(left, top, right, bottom);
            params.setMargins(left, top, 0, 0);
            v.setLayoutParams(params);
        });
        // onDragged fires after the animation instead of at release, carrying the snapped left.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onDragged(v, (int) finalEnd, top);
                }
            }
        });
        // The decelerating slide lasts 400 ms.
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }
}
