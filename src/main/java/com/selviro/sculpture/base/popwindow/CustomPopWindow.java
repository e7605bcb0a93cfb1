/*
 * Wraps a PopupWindow. PopupWindowBuilder writes each setting straight into the outer object's
 * fields, and create calls build, which makes the PopupWindow and applies them all at once.
 * showAsDropDown and dissmiss use popupWindow, which exists only after create. With outside
 * dismissal off, an interceptor consumes touches outside the content. Background dimming is
 * applied inside build, so the window dims when create runs rather than when the popup is shown,
 * and goes back to normal on dismiss.
 */
package com.selviro.sculpture.base.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built through PopupWindowBuilder. A size of 0 means wrap content.
 */
public class CustomPopWindow {

    private final Context context;
    private View contentView;
    private int width;
    private int height;
    /**
     * Defaults: focusable, outside touches dismiss, no dimming.
     */
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean outsideTouchDismiss = true;
    private boolean backgroundDark;
    /**
     * Null until create.
     */
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private CustomPopWindow build() {
        // Only 0 becomes WRAP_CONTENT; every other value is passed through as given. Example:
        // size(0, 300) gives a popup that wraps its content's width and is 300 px high.
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both flags must be true for an outside tap to dismiss. Example:
        // setOutsideTouchable(true) with enableOutsideTouchableDissmiss(false) gives false here.
        popupWindow.setOutsideTouchable(outsideTouchable && outsideTouchDismiss);
        if (!outsideTouchDismiss) {
            // Touches outside the content are swallowed, so they neither dismiss nor pass through.
            popupWindow.setTouchInterceptor((v, event) -> {
                // Coordinates are relative to the content view. Example: with 200 x 100 content, a
                // touch at (250, 40) fails x < 200, so it is consumed.
                int x = (int) event.getX();
                int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || x < 0 || y < 0 || x >= contentView.getWidth() || y >= contentView.getHeight();
            });
        }
        // Dimming needs an Activity context; with any other context it is skipped.
        if (backgroundDark && context instanceof Activity) {
            setWindowAlpha((Activity) context, 0.5f);
            // Restores full opacity when the popup is dismissed.
            popupWindow.setOnDismissListener(() -> setWindowAlpha((Activity) context, 1f));
        }
        return this;
    }

    /**
     * Sets the alpha of the whole activity window, so everything behind the popup fades with it.
     */
    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Each builder owns exactly one CustomPopWindow.
     */
    public static class PopupWindowBuilder {
        private final CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popWindow.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            popWindow.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            popWindow.outsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            popWindow.backgroundDark = dark;
            return this;
        }

        /**
         * build returns the same instance, so a second create builds a new PopupWindow over the
         * first on the same object.
         */
        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}
