/*
 * Each method starts a Glide load tied to the context's lifecycle, from a url or a drawable
 * resource, and shows the shared error drawable when the load fails.
 */
package com.selviro.sculpture.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selviro.sculpture.R;

/**
 * Loads the list images with Glide; a picture that can't be loaded shows the error placeholder.
 */
public class GlideImageLoader {

    public static void showGlideError(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.img_error).into(imageView);
    }

    public static void showGlideCircleError(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the loaded image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .error(R.drawable.img_error).into(imageView);
    }

    public static void showGlideThreeError(Context context, int resId, ImageView imageView) {
        // The id is loaded as a drawable resource, not as a url.
        Glide.with(context).load(resId).error(R.drawable.img_error).into(imageView);
    }
}
