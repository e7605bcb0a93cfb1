/*
 * Turns an Android bitmap into the byte stream sent to the device and cuts that stream into
 * fixed-size packets inside a BitmapBean. getBytes packs the pixels at one bit each, row by row.
 * It then appends the outline points as four bytes each. getBytesSl sends the points alone and
 * reads the bitmap only for its size. Both methods finish the same way: the list is copied to an
 * array, sliced into packets, and the sector count is worked out from the total length.
 */
package com.selviro.sculpture.wifi.photo;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.wifi.bean.BitmapBean;

import java.util.ArrayList;
import java.util.List;

public class BitMapUtil {


    /**
     * Packs the image at one bit per pixel, most significant bit first, and splits all bytes into
     * packets of at most len bytes. len must be above 0. frameBitmap is read only for its size,
     * the size of the outline frame, and must be non-null whenever allPoints is.
     */
    public static BitmapBean getBytes(Bitmap bitmap, Bitmap frameBitmap, int len, List<Point> allPoints) {
        BitmapBean bean = new BitmapBean();
        List<byte[]> mList = new ArrayList<>();//每包的数据
        List<Byte> mBytes = new ArrayList<>();//所有数据
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        bean.setHeight(height);
        bean.setWidth(width);
        // The outline metadata is set only when points are supplied; otherwise those fields stay
        // 0.
        if (allPoints != null) {
            bean.setShiliangWidth(frameBitmap.getWidth());
            bean.setShiliangHeight(frameBitmap.getHeight());
            bean.setShiliangCount(allPoints.size());
        }

        Log.e("rrrrrrrrrrrrr", "开始了bitmap==" + bitmap.getWidth() + "-----" + bitmap.getHeight());
        int lineByteNumber = 0;//一行上包含的字节数
        // Each row is rounded up to whole bytes, so a width of 10 takes 2 bytes and the last 6
        // bits of the second byte stay 0.
        if (width % 8 == 0) {
            lineByteNumber = width / 8;
        } else {
            lineByteNumber = width / 8 + 1;
        }
        Log.e("rrrrrrrrrrrrr", "开始了a" + width + "-----" + height + "---lineByteNumber=" + lineByteNumber);

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < lineByteNumber; i++) {
                byte sum = 0;
                // Bit m of byte i covers pixel x = i*8 + m. Padding bits past the width are
                // skipped and stay 0.
                for (int m = 0; m < 8; m++) {
                    int x = i * 8 + m;
                    if (x < width) {
                        int pixColor = bitmap.getPixel(x, j);
                        // Only the green channel decides the bit. A pixel with green below 20 gets
                        // its bit set, and any other pixel leaves it clear.
                        int green = (pixColor & 0xff00) >> 8;
                        int blue = pixColor & 0xff;
                        // A green/blue mismatch is only logged and does not change the packed bit.
                        if (green != blue) {
                            LogUtils.e("出现了值不一样");
                        }
                        int num = green < 20 ? getValue(m) : 0;
                        // The masks are distinct bits, so adding them equals OR-ing them. Byte
                        // overflow keeps the bit pattern: -128 (0x80) plus 0x01 gives 0x81.
                        sum += num;
                    }
                }
                mBytes.add(sum);
            }
        }
        Log.e("kaishi", "开始了b");

        if (allPoints != null) {
            // For a 100x50 image the rows take 13 bytes each, so 650 pixel bytes give an offset of
            // 684.
            bean.setShiliangweizhi(mBytes.size() + 34);
            for (int i = 0; i < allPoints.size(); i++) {
                // Each point becomes x high, x low, y high, y low. This matches a big-endian
                // 16-bit layout for coordinates from 0 to 65535.
                mBytes.add((byte) (allPoints.get(i).x / 256));
                mBytes.add((byte) (allPoints.get(i).x % 256));
                mBytes.add((byte) (allPoints.get(i).y / 256));
                mBytes.add((byte) (allPoints.get(i).y % 256));
            }
        }

        // Ceiling division. For 1000 bytes and len 256 this gives 4 packets.
        int mLength = mBytes.size() % len == 0 ? mBytes.size() / len : mBytes.size() / len + 1;
        // The boxed list is copied into a primitive array so that System.arraycopy can slice it.
        byte[] nums = new byte[mBytes.size()];
        for (int i = 0; i < mBytes.size(); i++) {
            nums[i] = mBytes.get(i);
        }

        for (int i = 0; i < mLength; i++) {
            byte[] newArrays;
            // With 1000 bytes and len 256 the first three packets are full and the last holds 232
            // bytes.
            if (mBytes.size() - i * len >= len)
                newArrays = new byte[len];
            else
                //拷贝到最后一个数组的时候数组的长度可能不满足程序中定义的默认长度
                newArrays = new byte[mBytes.size() - i * len];
            System.arraycopy(nums, i * len, newArrays, 0, newArrays.length);

            mList.add(newArrays);
        }
        Log.e("rrrrrrrrrrrrr", "getBytes: " + mBytes.size());
        // 1000 bytes give 1034 / 4094 + 1 = 1 sector. 8154 bytes give 8188 / 4094 + 1 = 3 sectors.
        bean.setShanqu((mBytes.size() + 34) / 4094 + 1);
        bean.setmList(mList);
        return bean;
    }

    /**
     * Builds the same bean as getBytes but with no pixel bytes, so the packets carry only the
     * point records. With null points the packet list is empty and the sector count is 1, and len
     * must be above 0 either way.
     */
    public static BitmapBean getBytesSl(Bitmap bitmap, Bitmap frameBitmap, int len, List<Point> allPoints) {
        BitmapBean bean = new BitmapBean();
        List<byte[]> mList = new ArrayList<>();//每包的数据
        List<Byte> mBytes = new ArrayList<>();//所有数据
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        bean.setHeight(height);
        bean.setWidth(width);
        if (allPoints != null) {
            bean.setShiliangWidth(frameBitmap.getWidth());
            bean.setShiliangHeight(frameBitmap.getHeight());
            bean.setShiliangCount(allPoints.size());
        }
        if (allPoints != null) {
            Log.e("", "getBytesSl: " + allPoints.size());
            // Nothing has been added to mBytes yet, so the offset stored here is always 34.
            bean.setShiliangweizhi(mBytes.size() + 34);
            for (int i = 0; i < allPoints.size(); i++) {
                Log.e("cccccccccc", "getBytesSl: " + Integer.toBinaryString(allPoints.get(i).x));
                mBytes.add((byte) (allPoints.get(i).x / 256));
                mBytes.add((byte) (allPoints.get(i).x % 256));
                mBytes.add((byte) (allPoints.get(i).y / 256));
                mBytes.add((byte) (allPoints.get(i).y % 256));
            }
        }

        int mLength = mBytes.size() % len == 0 ? mBytes.size() / len : mBytes.size() / len + 1;
        byte[] nums = new byte[mBytes.size()];
        for (int i = 0; i < mBytes.size(); i++) {
            nums[i] = mBytes.get(i);
        }

        for (int i = 0; i < mLength; i++) {
            byte[] newArrays;
            if (mBytes.size() - i * len >= len)
                newArrays = new byte[len];
            else
                //拷贝到最后一个数组的时候数组的长度可能不满足程序中定义的默认长度
                newArrays = new byte[mBytes.size() - i * len];
            System.arraycopy(nums, i * len, newArrays, 0, newArrays.length);

            mList.add(newArrays);
        }
        bean.setShanqu((mBytes.size() + 34) / 4094 + 1);
        bean.setmList(mList);
        return bean;
    }

    // bit masks from the most significant bit to the least significant bit
    public static final byte[] yi =
            {(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04,
                    (byte) 0x02, (byte) 0x01};

    /**
     * Index must be 0 to 7. The byte mask widens with its sign, so index 0 returns -128, and the
     * caller's byte sum turns that back into 0x80.
     */
    private static int getValue(int index) {
        return yi[index];
    }

}
