/*
 * Checks three picture filters on small bitmaps built pixel by pixel:
 * ImageProcessUtils.invertBitmap, BlackWhiteUtil.getBinaryzationBitmap with an explicit threshold,
 * and SecondSketchFilter.getSimpleSketch.
 */
package com.selviro.sculpture.graffiti.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The picture screen's filter rules: invert is its own inverse, black and white splits at the
 * threshold, the sketch keeps only the edges.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureFilterTest {

    @Test
    public void invertIsItsOwnInverse() {
        Bitmap picture = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        // Each colour channel inverts to 255 minus its value: 0x10→0xEF, 0x20→0xDF, 0x30→0xCF, and
        // the alpha 0xFF is kept.
        picture.setPixel(0, 0, 0xFF102030);
        picture.setPixel(1, 0, 0x80FFFFFF);
        picture.setPixel(2, 0, 0x00000000);
        Bitmap inverted = ImageProcessUtils.invertBitmap(picture);
        assertEquals(0xFFEFDFCF, inverted.getPixel(0, 0));
        assertEquals("alpha stays", 0x80, Color.alpha(inverted.getPixel(1, 0)));
        // Inverting twice must give back a bitmap equal to the original.
        assertTrue(ImageProcessUtils.invertBitmap(inverted).sameAs(picture));
    }

    @Test
    public void blackAndWhiteSplitsAtTheThreshold() {
        Bitmap picture = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.rgb(100, 100, 100));
        picture.setPixel(1, 0, Color.rgb(110, 110, 110));
        picture.setPixel(2, 0, Color.rgb(240, 240, 240));
        // At threshold 100, grey 100 is black because equal counts as black, and grey 110 is
        // white.
        Bitmap at100 = BlackWhiteUtil.getBinaryzationBitmap(picture, 100);
        assertEquals("grey equal to the threshold is black", Color.BLACK, at100.getPixel(0, 0));
        assertEquals(Color.WHITE, at100.getPixel(1, 0));
        // Raising the threshold to 250 turns grey 240 black.
        Bitmap at250 = BlackWhiteUtil.getBinaryzationBitmap(picture, 250);
        assertEquals(Color.BLACK, at250.getPixel(2, 0));
    }

    @Test
    public void sketchKeepsTheEdges() {
        // The left half, x 0 to 9, stays white; the right half, x 10 to 19, is dark grey 60, so
        // there is one vertical edge at x = 10.
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        for (int y = 0; y < 20; y++) {
            for (int x = 10; x < 20; x++) {
                picture.setPixel(x, y, Color.rgb(60, 60, 60));
            }
        }
        Bitmap sketch = new SecondSketchFilter().getSimpleSketch(picture);
        assertEquals("flat white stays white", Color.WHITE, sketch.getPixel(3, 10));
        assertTrue("flat dark turns light", Color.red(sketch.getPixel(16, 10)) > 200);
        // x = 10 is the first dark column, where the edge line is expected.
        assertTrue("the edge is a dark line", Color.red(sketch.getPixel(10, 10)) < 160);
    }
}
