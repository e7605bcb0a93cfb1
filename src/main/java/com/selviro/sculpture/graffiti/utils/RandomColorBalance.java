/*
 * Colour arithmetic on packed ARGB ints. getActionColor blends a top colour over a bottom one by
 * taking the darker channel and weighting it by alpha. getColorRGB lightens each pixel of one
 * array by the matching pixel of another and writes the result back in place. getActionMask clamps
 * a channel to 0–255.
 */
package com.selviro.sculpture.graffiti.utils;

import android.graphics.Color;

import java.util.Random;

public final class RandomColorBalance {
    static {
        new Random();
    }

    /**
     * An opaque top colour gives the per-channel minimum with alpha 255. Example: 0xFF80C040 over
     * 0xFF60E010 gives 0xFF60C010.
     */
    public static int getActionColor(int topColor, int bottomColor) {
        int ta = (topColor >> 24) & 0xFF;
        int tr = (topColor >> 16) & 0xFF;   //red
        int tg = (topColor >>  8) & 0xFF;   //green
        int tb = (topColor      ) & 0xFF;   //blue
        int br = (bottomColor >> 16) & 0xFF;
        int bg = (bottomColor >>  8) & 0xFF;
        int bb = (bottomColor      ) & 0xFF;
        int cR = Math.min(tr, br);
        int cG = Math.min(tg, bg);
        int cB = Math.min(tb, bb);
        int cA = 0xFF;
        // For a translucent top, its alpha weights the minimum and the bottom's share is (255 −
        // ta) scaled by the bottom alpha. Example: ta 128 over an opaque bottom gives ba_t 127 and
        // cA 255.
        if (ta != 0xFF){
            ta = ta * 0xFF / 0xFF;
            int ba_t = 0xFF - ta;
            ba_t = ba_t * ((bottomColor >> 24) & 0xFF)/ 0xFF;
            cR = (ta * cR + ba_t * br)/(0xFF); cR = getActionMask(cR);
            cG = (ta * cG + ba_t * bg)/(0xFF); cG = getActionMask(cG);
            cB = (ta * cB + ba_t * bb)/(0xFF); cB = getActionMask(cB);
            //修改透明度
            cA = ta + ba_t;
            cA = getActionMask(cA);
        }
        return (cA << 24)| (cR << 16) | (cG << 8) | cB;
    }

    // 颜色分量按光照分量提亮，上限255
    private static int getLightenColorInt(int color, int lightColor)
    {
        // Brightens color by lightColor: 100 with 128 gives 100 + 12800 / 128 = 200. lightColor
        // stays within 0..255, so the divisor is at least 1.
        int newColor = color + ((lightColor * color) / (256 - lightColor));
        if (newColor > 255) newColor = 255;
        return newColor;
    }

    // 用rgbDatas原有的颜色分量光照pixs的RGB颜色分量，结果写回rgbDatas
    public static void getColorRGB(int pixs[] , int rgbDatas[] , int width , int height)
    {
        int r , g , b , rc , gc , bc , pos , pixel , ri , gi , bi;
        for (int i = 0; i < width; i++)
        {
            for (int j = 0; j < height; j++)
            {
                // Index j * width + i is row-major, so both arrays need width × height entries.
                // The loops walk the image column by column.
                pos = j * width + i;
                pixel = pixs[pos];
                r = Color.red(pixel);
                g = Color.green(pixel);
                b = Color.blue(pixel);
                ri = Color.red(rgbDatas[pos]);
                gi = Color.green(rgbDatas[pos]);
                bi = Color.blue(rgbDatas[pos]);
                rc=ri;
                gc=gi;
                bc=bi;
                // Each channel of pixs is lightened using the matching rgbDatas channel as the
                // light amount. Alpha is forced to 255.
                rc = getLightenColorInt(r, rc);
                gc = getLightenColorInt(g, gc);
                bc = getLightenColorInt(b, bc);
                rgbDatas[pos] = (0xFF << 24) | ( rc << 16) | (gc << 8) | bc;
            }
        }
    }

    /**
     * Example: −5 becomes 0, 300 becomes 255, and 128 stays 128.
     */
    public static int getActionMask(int c) {
        c = ((c < 0) ? 0 : c);
        c = ((c > 0xFF) ? 0xFF : c);
        return c;
    }
}
