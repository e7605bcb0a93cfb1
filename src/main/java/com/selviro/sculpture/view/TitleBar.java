/*
 * Inflates the title_bar layout into itself and wires the back view to finish the hosting
 * activity. The title comes from the android:title attribute in XML and can be replaced by either
 * setTitle; the right button keeps the layout's state until setRightBtnText gives it text and
 * makes it visible, and setRightCallback sets its click action.
 */
package com.selviro.sculpture.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.sculpture.R;

/**
 * Title bar of the plain screens: back arrow (closes the screen), title (android:title or
 * setTitle) and an optional text button on the right.
 */
public class TitleBar extends LinearLayout {

    private final TextView titleText;
    private final TextView rightBtn;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this bar as root, the layout's views become its children and the bar itself is
        // returned, so the lookups below search the bar.
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar, this);
        titleText = view.findViewById(R.id.title_bar_text);
        rightBtn = view.findViewById(R.id.title_bar_right);
        view.findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            // In a context that is not an activity, back does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleText.setText(ta.getString(0));
        // The typed array goes back to the system once the title is read.
        ta.recycle();
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightBtnText(int resId) {
        rightBtn.setText(resId);
        rightBtn.setVisibility(VISIBLE);
    }

    public void setRightCallback(View.OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }
}
