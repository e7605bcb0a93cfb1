/*
 * Holds a black-and-white switch and a bitmap for a graffiti step, storing the bitmap reference
 * exactly as given.
 */
package com.selviro.sculpture.graffiti.bean;

import android.graphics.Bitmap;

public class BlackWhiteBean extends BaseGraffitiBean {
    private boolean isBW;
    private Bitmap bitmap;
    private Bitmap bitmap2;

    public boolean isBW() {
        return isBW;
    }

    public void setBW(boolean BW) {
        isBW = BW;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
