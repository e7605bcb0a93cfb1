package com.selviro.sculpture.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 分享: hands what the app saved to Android's share chooser.
 */
public class ShareUtil {

    /**
     * Opens the chooser, titled title, of the apps that take an image, with the image at uri.
     */
    public static void shareImage(Activity activity, Uri uri, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
