/*
 * Stand-in for the camera scanner (com.google.zxing.client.android, MNScanManager), a device. There is
 * no camera: the frame is the picture file named by the JVM setting sculpture.scanner.picture. The work
 * area found in it is the bounding box of the pixels that differ from the background, the colour of
 * the picture's top-left pixel. The answer comes on the main thread, as after the scan screen closes:
 * code 0 with "INTENT_KEY_RESULT_SUCCESS" (the box's corners as a JSON array of {"x":…,"y":…}, top
 * left, top right, bottom left, bottom right, in picture pixels) and "uri" (the frame), or code 1 with
 * "INTENT_KEY_RESULT_ERROR" when no picture is set, it cannot be read or shows nothing but background.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;

import java.io.File;

public class MNScanManager {

    public static final String PICTURE_SETTING = "sculpture.scanner.picture";

    public static void startScan(Activity activity, MNScanConfig config, MNScanCallback callback) {
        if (config.getCustomShadeViewLayoutID() != 0 && config.getCustomViewBindCallback() != null) {
            config.getCustomViewBindCallback().onBindView(
                    LayoutInflater.from(activity).inflate(config.getCustomShadeViewLayoutID(), null));
        }
        Intent data = new Intent();
        int code = scan(System.getProperty(PICTURE_SETTING), data);
        new Handler(Looper.getMainLooper()).post(() -> callback.onActivityResult(code, data));
    }

    private static int scan(String path, Intent data) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            data.putExtra("INTENT_KEY_RESULT_ERROR", "no picture");
            return 1;
        }
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            data.putExtra("INTENT_KEY_RESULT_ERROR", "picture not readable");
            return 1;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        int background = pixels[0];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] != background) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            data.putExtra("INTENT_KEY_RESULT_ERROR", "no work area");
            return 1;
        }
        right++;
        bottom++;
        String corners = "[" + point(left, top) + "," + point(right, top) + ","
                + point(left, bottom) + "," + point(right, bottom) + "]";
        data.putExtra("INTENT_KEY_RESULT_SUCCESS", corners);
        data.putExtra("uri", Uri.fromFile(new File(path)));
        return 0;
    }

    private static String point(int x, int y) {
        return "{\"x\":" + x + ",\"y\":" + y + "}";
    }
}
