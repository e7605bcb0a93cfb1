package com.selviro.sculpture.view;

import android.content.Context;

/**
 * 圆形裁剪框: the crop frame of the round crop.
 */
public class FloatCircleDrawable extends FloatDrawable {

    public FloatCircleDrawable(Context context) {
        super(context);
    }
}
