package com.selviro.sculpture.wifi.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.selviro.sculpture.wifi.bean.BitmapBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How a job is packed into the packets PackCutUtil sends, and the header's repeat count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PacketSplitTest {

    /** One bit per dark pixel, first pixel in the top bit, rows padded to whole bytes, then cut. */
    @Test
    public void bitmapIsPackedByRowsAndCutIntoPackets() {
        Bitmap picture = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        picture.setPixel(0, 0, Color.BLACK);
        picture.setPixel(9, 0, Color.BLACK);
        picture.setPixel(1, 1, Color.BLACK);

        BitmapBean bean = BitMapUtil.getBytes(picture, picture, 3, new ArrayList<>());

        assertEquals(2, bean.getmList().size());
        assertArrayEquals(new byte[]{(byte) 0x80, 0x40, 0x40}, bean.getmList().get(0));
        assertArrayEquals(new byte[]{0x00}, bean.getmList().get(1));
        assertEquals("the points start after the image and the 34-byte header", 4 + 34, bean.getShiliangweizhi());
        assertEquals(1, bean.getShanqu());
    }

    /** A line drawing sends only its points, four bytes each: x high, x low, y high, y low. */
    @Test
    public void pointsAreSentAsBigEndianPairs() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<Point> points = Arrays.asList(new Point(300, 5), new Point(2, 600));

        BitmapBean bean = BitMapUtil.getBytesSl(picture, picture, 4000, points);

        assertEquals(1, bean.getmList().size());
        assertArrayEquals(new byte[]{1, 44, 0, 5, 0, 2, 2, 88}, bean.getmList().get(0));
        assertEquals(2, bean.getShiliangCount());
        assertEquals(34, bean.getShiliangweizhi());
    }

    /** The repeat count fills the low four bits; the 1064 laser adds 8 in the high four. */
    @Test
    public void repeatCountCarriesTheLaserFlag() {
        assertEquals(3, PackCutUtil.getCount(3, false));
        assertEquals(0x83, PackCutUtil.getCount(3, true));
        assertEquals(10, PackCutUtil.getCount(10, false));
    }
}
