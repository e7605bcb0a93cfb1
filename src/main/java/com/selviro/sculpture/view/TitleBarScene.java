/*
 * Builds a reusable title bar by inflating a layout into this LinearLayout, then finding a title
 * label plus left and right step areas. XML attributes, read after the views are found, decide
 * whether the title and right area are visible and what text the right area shows. Taps on either
 * step area go to an optional OnStepOnClick listener; with no listener set, taps do nothing.
 * Public setters change the title, the right text and the right area's visibility after
 * construction.
 */
package com.selviro.sculpture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.sculpture.R;

public class TitleBarScene extends LinearLayout {

    LinearLayout lase_step;
    LinearLayout next_step;
    private TextView bar_text;
    private ImageView next_step_img;
    private TextView next_step_text;
    private boolean right_show;
    private String next_text;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnStepOnClick onStepOnClick;


    public void setOnStepOnClick(OnStepOnClick onStepOnClick) {
        this.onStepOnClick = onStepOnClick;
    }

    public interface OnStepOnClick {
        void leftOnClick();

        void rightOnClick();
    }

    /**
     * Each constructor chains down to the three-argument one, which does all setup.
     */
    public TitleBarScene(Context context) {
        this(context, null);
    }

    public TitleBarScene(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TitleBarScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, the layout's children attach directly to this bar and the returned
        // view is this bar itself.
        View view = LayoutInflater.from(context).inflate(R.layout.title_bar_scene, this);
        init(view);
        // Must follow init, because initAttrs changes views that init looks up.
        initAttrs(context, attrs);
    }

    private void init(View view) {
        view.findViewById(R.id.sp_status);
        lase_step = view.findViewById(R.id.lase_step);
        next_step = view.findViewById(R.id.next_step);
        bar_text = view.findViewById(R.id.bar_text);
        next_step_text = view.findViewById(R.id.next_step_text);

        lase_step.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStepOnClick != null) {
                    onStepOnClick.leftOnClick();
                }
            }
        });
        next_step.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStepOnClick != null) {
                    onStepOnClick.rightOnClick();
                }
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.barAttrs);
        // Both flags default to true, so the title and right area show unless the XML sets them
        // false.
        boolean title_show = ta.getBoolean(R.styleable.barAttrs_title_show, true);
        right_show = ta.getBoolean(R.styleable.barAttrs_right_show, true);
        ta.getDrawable(R.styleable.barAttrs_bar_img);
        next_text = ta.getString(R.styleable.barAttrs_next_text);
        // Values are copied out before recycle, since the TypedArray must not be read afterwards.
        ta.recycle();
        if (title_show) {
            bar_text.setVisibility(VISIBLE);
        } else {
            // INVISIBLE still reserves the label's space, so the rest of the bar keeps its
            // position.
            bar_text.setVisibility(INVISIBLE);
        }
        if (right_show) {
            next_step.setVisibility(VISIBLE);
        } else {
            next_step.setVisibility(INVISIBLE);
        }
        // next_text is null when the attribute is absent, and the layout's own text is then kept.
        setNextText(next_text, true);
    }


    public void setTitleText(int resId) {
        bar_text.setText(resId);
    }

    public void setTitleText(String str) {
        bar_text.setText(str);
    }

    public void setNextText(int resId) {
        next_step_text.setText(resId);
    }


    /**
     * A null string leaves the current text unchanged.
     */
    public void setNextText(String str, boolean show) {
        if (str != null) {
            next_step_text.setText(str);
        }

    }

    public void setNextText(String str, boolean show, int color) {
        if (str != null) {
            next_step_text.setText(str);
        }

    }

    /**
     * Hiding uses INVISIBLE, the same as the right_show attribute, so the bar's layout does not
     * shift.
     */
    public void setNextShow(boolean show) {
        if(show){
            next_step.setVisibility(VISIBLE);
        }else {
            next_step.setVisibility(INVISIBLE);
        }
    }
}
