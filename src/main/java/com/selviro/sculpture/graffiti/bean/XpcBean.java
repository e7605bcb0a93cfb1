package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;
import android.graphics.Path;

/**
 * 橡皮擦: the picture being erased and the path the eraser went along.
 */
public class XpcBean extends BaseGraffitiBean {
    private Bitmap createBitmapSRC;
    private Path path;

    public Bitmap getCreateBitmapSRC() {
        return createBitmapSRC;
    }

    public Path getPath() {
        return path;
    }
}
