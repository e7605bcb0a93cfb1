package com.selviro.sculpture.graffiti.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The black-and-white conversion every picture goes through before it is packed for the engraver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlackWhiteUtilTest {

    /** Grey 0.3 R + 0.59 G + 0.11 B up to 128 turns black, above it white; transparent stays so. */
    @Test
    public void binarizationSplitsAtGrey128() {
        int[] in = {
                Color.RED,                  // grey 76
                Color.GREEN,                // grey 150
                Color.rgb(128, 128, 128),
                Color.rgb(129, 129, 129),
                Color.TRANSPARENT,
        };
        Bitmap picture = Bitmap.createBitmap(in.length, 1, Bitmap.Config.ARGB_8888);
        picture.setPixels(in, 0, in.length, 0, 0, in.length, 1);

        Bitmap bw = BlackWhiteUtil.getBinaryzationBitmap(picture);

        assertEquals(Color.BLACK, bw.getPixel(0, 0));
        assertEquals(Color.WHITE, bw.getPixel(1, 0));
        assertEquals(Color.BLACK, bw.getPixel(2, 0));
        assertEquals(Color.WHITE, bw.getPixel(3, 0));
        assertEquals(0, Color.alpha(bw.getPixel(4, 0)));
        assertEquals("the picture itself is left as it was", Color.RED, picture.getPixel(0, 0));
    }
}
