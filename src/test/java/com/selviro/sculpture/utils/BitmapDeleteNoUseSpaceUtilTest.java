package com.selviro.sculpture.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The three crops of unused margins the editors size their pictures by. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDeleteNoUseSpaceUtilTest {

    /** A drawing captured on white, or turned on a transparent canvas, keeps only its marks. */
    @Test
    public void cropTwoDropsWhiteAndTransparentMargins() {
        Bitmap onWhite = picture(Color.WHITE);
        Bitmap cropped = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(onWhite);
        assertEquals(20, cropped.getWidth());
        assertEquals(5, cropped.getHeight());
        assertEquals(Color.BLACK, cropped.getPixel(0, 0));

        Bitmap turned = picture(Color.TRANSPARENT);
        new Canvas(turned).drawRect(60, 50, 90, 70, paint(Color.WHITE));
        assertEquals(20, BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(turned).getWidth());

        Bitmap blank = blank();
        assertSame(blank, BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(blank));
    }

    /** A code on white is cut to its bars; a picture of nothing but white has nothing to keep. */
    @Test
    public void codeCropFailsOnAPictureWithoutMarks() {
        Bitmap code = picture(Color.WHITE);
        Bitmap cropped = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(code);
        assertEquals(20, cropped.getWidth());
        assertEquals(5, cropped.getHeight());

        Bitmap blank = blank();
        assertThrows(IllegalArgumentException.class, () -> BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace(blank));
    }

    /** The line drawing's box: where it starts, then its width and height. */
    @Test
    public void dotGivesTheStartAndTheSizeOfTheDrawing() {
        RectF box = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpaceDot(picture(Color.WHITE));
        assertEquals(new RectF(20, 10, 20, 5), box);
    }

    /** 100 x 80 of the given background with a black bar over x 20..39, y 10..14. */
    private static Bitmap picture(int background) {
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(background);
        new Canvas(b).drawRect(20, 10, 40, 15, paint(Color.BLACK));
        return b;
    }

    private static Bitmap blank() {
        Bitmap b = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        return b;
    }

    private static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }
}
