package com.selviro.sculpture.graffiti.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        assertEquals("opaque dark turns black in the second variant too", Color.BLACK,
                BlackWhiteUtil.getBinaryzationBitmap2(picture).getPixel(0, 0));
    }

    /** Quarter turns swap width and height and keep the whole picture; a half turn keeps the size. */
    @Test
    public void turnsKeepThePicture() {
        Bitmap picture = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, Color.RED);
        Bitmap turned = BlackWhiteUtil.BitmapadjustPhotoRotation2(picture, 90);
        assertEquals(1, turned.getWidth());
        assertEquals(3, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 0));
        assertEquals(Color.RED, BlackWhiteUtil.BitmapadjustPhotoRotation2(picture, 270).getPixel(0, 2));
        assertEquals(Color.RED, BlackWhiteUtil.BitmapadjustPhotoRotation2(picture, 180).getPixel(2, 0));
    }

    /** The crop to the black pixels keeps them all, the first one found too, with a white border. */
    @Test
    public void cropKeepsEveryBlackPixel() {
        Bitmap picture = white(10, 10);
        picture.setPixel(4, 0, Color.BLACK);
        picture.setPixel(6, 2, Color.BLACK);
        Bitmap crop = BlackWhiteUtil.qu_youxiao(picture);
        assertEquals(5, crop.getWidth());
        assertEquals(5, crop.getHeight());
        assertEquals(Color.BLACK, crop.getPixel(1, 1));
        assertEquals(Color.BLACK, crop.getPixel(3, 3));
    }

    /** The path of a stroke runs along the stroke, with no line from the origin to it. */
    @Test
    public void pathFollowsTheStroke() {
        Bitmap picture = white(20, 20);
        for (int x = 5; x < 10; x++) {
            picture.setPixel(x, 5, Color.BLACK);
        }
        Path path = BlackWhiteUtil.bitmapToVectorgraph(picture);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(5, 5, 9, 5), bounds);
    }

    /** A view turned into a picture, and a blank picture outlined, give usable pictures. */
    @Test
    public void viewAndBlankPictureGivePictures() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("A");
        assertFalse(BlackWhiteUtil.convertViewToBitmap(view).isRecycled());
        OpenCVLoader.initDebug();
        assertEquals(20, BlackWhiteUtil.openCVlunkuo(white(20, 20)).getWidth());
    }

    private static Bitmap white(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        return picture;
    }
}
