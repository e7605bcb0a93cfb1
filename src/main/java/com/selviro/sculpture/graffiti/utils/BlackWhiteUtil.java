/*
 * Converts bitmaps to grey, binary or dithered black-and-white images, reduces black shapes to
 * one-pixel outlines, and turns black pixels into ordered point lists or Path objects. Tracing
 * runs getDot (or qudian) to fill the static dian (or dianPoint) list, then sortData, pai_xu or
 * paixu walk a copy of the image, taking the nearest remaining black pixel through a ring search
 * and whitening each pixel they take. Those sorters set the static imgWidth, imgHeight and imgSize
 * that the ring searches read, so a search only sees correct bounds after a sorter has run on the
 * same image. This state is shared across all calls. Other helpers render views to bitmaps, crop,
 * resize, rotate and adjust contrast, some through OpenCV.
 */
package com.selviro.sculpture.graffiti.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.selviro.sculpture.bean.SculptrueBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
import com.selviro.sculpture.wifi.bean.Dot;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class BlackWhiteUtil {

    //数据点
    public static List<Dot> dian = new ArrayList<Dot>();

    /**
     * Black-pixel points collected by qudian and walked by paixu; qu_dian replaces the list on
     * each call with a non-null image.
     */
    public static List<Point> dianPoint = new ArrayList<>();

    /**
     * Set by the sorters from their image. The ring searches accept an x only when 0 < x <
     * imgWidth, so column 0 is never returned.
     */
    static int imgWidth = 0;

    /**
     * Set alongside imgWidth; rows are accepted only when 0 < y < imgHeight, so row 0 is never
     * returned.
     */
    static int imgHeight = 0;

    /**
     * Larger side of the image; bounds the number of rings a search tries before it returns its
     * not-found marker. While it is still 0, no ring runs and the search returns the marker at
     * once.
     */
    static int imgSize = 0;
    // 上 下 左 右
    public static int shang = 0, xia = 0, zuo = 0, you = 0;

    /**
     * 将彩色图转换为黑白图 (灰色图片)
     * @param bitmap 位图
     * @return 返回转换好的位图
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap)
    {
        // Grey uses weights 0.3, 0.59 and 0.11, so pure red (255,0,0) becomes 76 in all three
        // channels. Alpha is forced to 0xFF, so source transparency is lost.
        int width = bitmap.getWidth();           //获取位图的宽
        int height = bitmap.getHeight();         //获取位图的高
        int[] pixels = new int[width * height];  //通过位图的大小创建像素点数组

        // Row-major copy: pixel (x, y) sits at index width*y + x, which the loops below rely on.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                grey = (int)((float) red * 0.3 + (float)green * 0.59 + (float)blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 stores 5 or 6 bits per channel, so the grey levels written here are quantised
        // when stored.
        Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBmp.setPixels(pixels, 0, width, 0, 0, width, height);

        // The thumbnail asks for the bitmap's own width and height, so the result keeps the input
        // dimensions.
        return ThumbnailUtils.extractThumbnail(newBmp, width, height);
    }

    /**
     * 图片二值化
     * @param bitmap
     * @return
     */
    public static Bitmap getBinaryzationBitmap(Bitmap bitmap){
        //收该图片的宽和高
        int w = bitmap.getWidth();
        // Walks column by column (i is x, j is y), using one getPixel and one setPixel call per
        // pixel.
        int h = bitmap.getHeight();
        //生成相同大小的图片
        Bitmap temp = bitmap.copy( Bitmap.Config.ARGB_8888, true);

        for(int i = 0;i < w;i++){
            for(int j = 0;j < h;j++){
                int col = (temp.getPixel(i, j));
                // The alpha byte is kept in place, so it is OR-ed back unchanged when the new
                // colour is built.
                int a = col & 0xFF000000;
                //分出R、G、B
                int r= (col & 0x00FF0000)>>16;
                int g	= (col & 0x0000FF00)>>8;
                int b 	= col & 0x000000FF;
                //对图像进行处理
                int gray = (int)((float)r * 0.3 + (float)g * 0.59 + (float)b * 0.11);
                // Only alpha exactly 0 counts as background and turns white. Any other alpha, even
                // 1, is thresholded at 128 inclusive: grey 128 turns black, grey 129 turns white.
                if(a != 0){
                    gray = gray <=128?0:255;
                } else {
                    //透明像素处理为白色
                    gray = 255;
                }
                //取新的RGB颜色值
                col = a | (gray << 16) | (gray << 8) | gray;
                // Fully transparent pixels keep alpha 0, so the white written for them does not
                // show when the bitmap is drawn.
                temp.setPixel(i, j, col);//绘制新的图片上每一个像素

            }
        }

        return temp;//返回二值化结果
    }

    /**
     * 按指定阈值进行图片二值化
     * @param bitmap
     * @return
     */
    public static Bitmap getBinaryzationBitmap(Bitmap bitmap, int threshold){
        //收该图片的宽和高
        int w = bitmap.getWidth();
        // Same column-by-column walk as the one-argument version, with the caller's threshold in
        // place of 128.
        int h = bitmap.getHeight();
        //生成相同大小的图片
        Bitmap temp = bitmap.copy( Bitmap.Config.ARGB_8888, true);

        for(int i = 0;i < w;i++){
            for(int j = 0;j < h;j++){
                int col = (temp.getPixel(i, j));
                // Alpha is carried through unchanged, so a transparent pixel stays transparent
                // whichever colour it receives.
                int a = col & 0xFF000000;
                //分出R、G、B
                int r= (col & 0x00FF0000)>>16;
                int g	= (col & 0x0000FF00)>>8;
                int b 	= col & 0x000000FF;
                //对图像进行处理
                int gray = (int)((float)r * 0.3 + (float)g * 0.59 + (float)b * 0.11);
                // The threshold is inclusive: grey equal to threshold turns black. Transparent
                // pixels get no special handling here.
                gray = gray <=threshold?0:255;
                //取新的RGB颜色值
                col = a | (gray << 16) | (gray << 8) | gray;
                temp.setPixel(i, j, col);//绘制新的图片上每一个像素

            }
        }

        return temp;//返回二值化结果
    }

    /**
     * Like getBinaryzationBitmap, except that nearly transparent pixels count as background: alpha
     * 0 to 5 turns white, and alpha 6 and above is thresholded at 128.
     */
    public static Bitmap getBinaryzationBitmap2(Bitmap bitmap){
        //收该图片的宽和高
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        //生成相同大小的图片
        Bitmap temp = bitmap.copy( Bitmap.Config.ARGB_8888, true);

        for(int i = 0;i < w;i++){
            for(int j = 0;j < h;j++){
                int col = (temp.getPixel(i, j));
                int a = col & 0xFF000000;
                //分出R、G、B
                int r= (col & 0x00FF0000)>>16;
                int g	= (col & 0x0000FF00)>>8;
                int b 	= col & 0x000000FF;
                //对图像进行处理
                int gray = (int)((float)r * 0.3 + (float)g * 0.59 + (float)b * 0.11);
                // The unsigned shift moves alpha down to 0..255. A signed shift would turn
                // 0xFF000000 into -1, and opaque pixels would then fail this test.
                if((a >>> 24) > 5){
                    gray = gray <=128?0:255;
                } else {
                    gray = 255;
                }
                //取新的RGB颜色值
                col = a | (gray << 16) | (gray << 8) | gray;
                temp.setPixel(i, j, col);//绘制新的图片上每一个像素

            }
        }

        return temp;//返回二值化结果
    }

    /**
     * Gives the same pixels as getBinaryzationBitmap(bitmap, threshold).
     */
    public static Bitmap gray2Binary(Bitmap bitmap,int threshold)
    {
        //得到图片的宽，高
        int width = bitmap.getWidth();     //返回此位图的宽度
        int height = bitmap.getHeight();   //返回此位图的高度

        Bitmap temp = bitmap.copy( Bitmap.Config.ARGB_8888, true);//生成相同大小的图片

        for(int i = 0;i < width;i++){      //这是得到图片的像素点
            for(int j = 0;j < height;j++){
                int col = (temp.getPixel(i, j));      //i为像素的宽坐标，j为像素的高坐标
                // Logs once per pixel, so a 1000×1000 image writes a million log lines.
                LogUtils.d("BlackWhiteUtil", "col>>"+col);
                int a = col & 0xFF000000;        // 抓取a,r,g,b
                int r= (col & 0x00FF0000)>>16;
                int g	= (col & 0x0000FF00)>>8;
                int b = col & 0x000000FF;     // 抓取像素的rgb值
                int gray = (int)((float)r * 0.3 + (float)g * 0.59 + (float)b * 0.11);
                // threshold is compared directly with grey 0..255, not scaled; 128 gives the same
                // cut as getBinaryzationBitmap.
                gray = gray <=threshold?0:255;
                //绘制新图片并设置像素点           //a是透明度
                int newCol = a |
                        (gray << 16) | (gray << 8) | gray;
                temp.setPixel(i, j, newCol);//绘制新的图片上每一个像素

            }
        }

        return temp;//返回二值化结果
    }

    /**
     * 图片转为灰度图片
     * @param bitmap
     * @return
     */
    public static Bitmap convertGreyImg(Bitmap bitmap){
        // Weights 0.44, 0.45 and 0.11 sum to 1.0, so white stays 255. Red counts more than in
        // convertToBlackWhite.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int []pixels = new int[width*height];
        bitmap.getPixels(pixels,0,width,0,0,width,height);
        for(int i = 0;i<height;i++){
            for(int j = 0;j<width;j++){
                int pos = i*width+j;
                //判断是否为透明背景
                if(pixels[pos]!=0){
                    int grey = pixels[pos];
                    int red = ((grey  & 0x00FF0000 ) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);
                    grey = (int)((float) red * 0.44 + (float)green * 0.45 + (float)blue * 0.11);
                    grey = 0xFF000000 | (grey << 16) | (grey << 8) | grey;
                    pixels[pos] = grey;

                }
            }
        }
        // A fresh ARGB_8888 bitmap keeps the untouched transparent pixels transparent.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(pixels,0,width,0,0,width,height);
        return newBitmap;
    }
    public static Bitmap toGrayscale(Bitmap bmpOriginal)
    {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // A ColorMatrix with saturation 0 maps each pixel to its luminance and keeps alpha.
        // Drawing through that filter onto a same-size blank bitmap applies it.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
//灰度图片最终处理
    public static Bitmap convertGreyImgByFloyd(Bitmap img) {
        // Takes only the red channel as the grey value, so the input should already be grey, for
        // example the output of convertGreyImg.
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[width*height];
        for (int i = 0; i < height; i++)  {
            for (int j = 0; j < width; j++) {
                int gray_pos = j+i*width;
                gray[gray_pos] = (pixels[gray_pos] & 0x00FF0000) >> 16;
            }
        }
        // Dithering runs in row order. Each pixel turns black below 128 and white otherwise, and
        // its error e = Y - Y_ is pushed to neighbours not yet visited. For Y = 100, the pixel
        // turns black with e = 100: right gets +37, below gets +37 and below-right gets +25
        // (integer division).
        for (int i = 0; i < height; i++)  {
            for(int j =0; j <width ; j++){
                int pos = j+i*width;
                int Y = gray[pos];
                int Y_;
                if (Y < 128) {
                    Y_ = 0;
                    pixels[pos] = 0xFF << 24;
                }
                else {
                    Y_ = 255;
                    pixels[pos] = 0x1FFFFFF;
                }
                int e = (Y - Y_);
                // Pixels in the last column pass only the below share. Pixels in the last row pass
                // e/4 to the right. The bottom-right pixel passes nothing on.
                if (j < width-1 && i < height-1) {
                    gray[pos+1] += 3*e/8;
                    gray[pos+width  ] += 3*e/8;
                    gray[pos+width+1] += e/4;
                } else if (j == width-1 && i < height-1) {
                    gray[pos+width] += 3*e/8;
                } else if (j  < width-1 && i == height-1) {
                    gray[pos+1] += e/4;
                }
            }
        }

        Bitmap result = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
    public static Bitmap convertGreyImgByFloyd(Bitmap img,int color_offset) {
        // color_offset is subtracted from the grey value and the result is clamped to 0..255
        // before dithering. With offset 40, grey 150 becomes 110 and turns black instead of white,
        // so a positive offset darkens and a negative one lightens.
        Log.e("离散图片", "convertGreyImgByFloyd: " + color_offset);
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[width*height];
        for (int i = 0; i < height; i++)  {
            for (int j = 0; j < width; j++) {
                int gray_pos = j+i*width;
                int gray_num =(pixels[gray_pos] & 0x00FF0000) >> 16;
                gray_num-=color_offset;
                if(gray_num>255)
                    gray_num=255;
                if(gray_num<0)
                    gray_num=0;
                gray[gray_pos]=gray_num;
            }
        }
        // Same error diffusion as the one-argument version: right 3/8, below 3/8, below-right 1/4,
        // with the same edge cases.
        for (int i = 0; i < height; i++)  {
            for(int j =0; j <width ; j++){
                int pos = j+i*width;
                int Y = gray[pos];
                int Y_;
                if (Y < 128) {
                    Y_ = 0;
                    pixels[pos] = 0xFF << 24;
                }
                else {
                    Y_ = 255;
                    pixels[pos] = 0xFFFFFFFF;
                }
                int e = (Y - Y_);
                if (j < width-1 && i < height-1) {
                    gray[pos+1] += 3*e/8;
                    gray[pos+width  ] += 3*e/8;
                    gray[pos+width+1] += e/4;
                } else if (j == width-1 && i < height-1) {
                    gray[pos+width] += 3*e/8;
                } else if (j  < width-1 && i == height-1) {
                    gray[pos+1] += e/4;
                }
            }
        }

        // Output is ARGB_8888 holding opaque black (0xFF000000) and opaque white (0xFFFFFFFF).
        Bitmap result = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
    /**
     * 将仅有黑白两色的图片处理为边线只有一个像素
     * @param img
     * @return
     */
    public static Bitmap getOutline(Bitmap img){
        // The input is read as black and white from the red channel: red up to 222 counts as
        // black, above 222 as white.
        int w = img.getWidth();
        int h = img.getHeight();
        int pixels[] = new int[w*h];
        int outlinePixels[] = new int[w*h];
        // Pixels not marked as edges end up white.
        Arrays.fill(outlinePixels,0xFFFFFFFF);	//白色
        img.getPixels(pixels,0,w,0,0,w,h);

        int gray_num,gray_px[] = new int[w*h];
        for(int i=0;i<h;i++)for(int j=0;j<w;j++){
            int pos =j+i*w;
            gray_num = (pixels[pos] & 0x00FF0000)>>16;
            //判断黑白
            if(gray_num<=222)
                gray_px[pos] = 0xFF000000;
            else
                gray_px[pos] = 0xFFFFFFFF;
        }

        // Starting at 1 keeps pos-1 and pos-w inside the image, so row 0 and column 0 stay white. Each
        // boundary is marked on the right or lower pixel of the differing pair, whatever its
        // colour.
        for(int i=1;i<h;i++)for(int j=1;j<w;j++){
            int pos = j+i*w;
            //与左侧或上侧颜色不同即为边线
            if(gray_px[pos]!=gray_px[pos-1]||gray_px[pos]!=gray_px[pos-w]){
                    outlinePixels[pos] = 0xFF000000;
            }
        }
        // Output has the input size, with black only where the colour changes from the left or
        // upper neighbour.
        Bitmap result = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        result.setPixels(outlinePixels, 0, w, 0, 0, w, h);
        return result;
    }

    public static Bitmap qu_lunkuo(Bitmap img){
        // Works on a grid padded by one white pixel on every side, so black touching the image
        // border still gets an edge. The result is 2 pixels wider and taller than the input.
        int w = img.getWidth();
        int h = img.getHeight();
        int pixels[] = new int[w*h];
        int outlinePixels[] = new int[(w+2)*(h+2)];
        Arrays.fill(outlinePixels, Color.argb(0xff,0xff,0xff,0xff));	//白色，四周各留出一个像素

        img.getPixels(pixels,0,w,0,0,w,h);

        int gray_num,gray_px[] = new int[(w+2)*(h+2)];
        for(int i=0;i<(h+2);i++)for(int j=0;j<(w+2);j++){
            if(i==0||j==0||j==w+1||i==h+1)
            {gray_px[j+i*(w+2)] = 0xFFFFFFFF;}
            else{
                // Padded cell (j, i) maps to source pixel (j-1, i-1); the border cells never read
                // the source.
                int pos =(j-1)+(i-1)*w;//(x-1,y-1)
                gray_num = (pixels[pos] & 0x00FF0000)>>16;
                //判断黑白
                if(gray_num<=128)
                    gray_px[j+i*(w+2)] = 0xFF000000;
                else
                    gray_px[j+i*(w+2)] = 0xFFFFFFFF;

            }

        }

        for(int i=1;i<(h+2);i++)for(int j=1;j<(w+2);j++){
            int pos = j+i*(w+2);
            //左侧边
            if(gray_px[pos]!=gray_px[pos-1]){
                if(gray_px[pos]==0xFF000000){
                    outlinePixels[pos] = 0xFF000000;
                }else{
                    outlinePixels[pos-1] = 0xFF000000;
                }
            }
            // The same rule applies vertically between a cell and the cell above it, so a black
            // pixel with a white neighbour on the left and above is marked once.
            if(gray_px[pos]!=gray_px[pos-(w+2)]){
                //上侧边
                if(gray_px[pos]==0xFF000000){
                    outlinePixels[pos] = 0xFF000000;
                }else{
                    outlinePixels[pos-(w+2)] = 0xFF000000;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w+2,h+2, Bitmap.Config.ARGB_8888);
        result.setPixels(outlinePixels, 0, w+2, 0, 0, w+2, h+2);
        return result;
    }
    /**
     *进行排序，并形成路径path
     */
    public static Path bitmapToVectorgraph(Bitmap img) {
        // getDot must refill dian before sortData reads it. you_hua2 then thins the ordered,
        // marker-laden list before the Path is built.
        dian = getDot(img);
        List<Dot> data = you_hua2(sortData(img));
        Path path = new Path();
        //排序，回位点
        boolean penDown = false;
        // Marker entries are never drawn. x 30000 puts the pen down and x 50000 lifts it. While the
        // pen is down, real points extend the current contour with lineTo; otherwise they start
        // a new one with moveTo.
        for (Dot dot : data) {
            if (dot.x == 30000) {
                penDown = true;        // 下降位点
            } else if (dot.x == 50000) {      //停止点
                if (penDown) {
                    penDown = false;
                }
            } else {
                if (penDown) {
                    path.lineTo(dot.x, dot.y);
                } else {
                    path.moveTo(dot.x, dot.y);
                }
            }
        }
        return path;
    }
    /**
     *进行排序，并形成路径path
     */
    public static List<Point> bitmapToVectorgraph2(Bitmap img) {
        // Same pipeline as bitmapToVectorgraph.
        dian = getDot(img);
        List<Point> list = new ArrayList<>();
        List<Dot> data = you_hua2(sortData(img));
        // Every thinned entry is copied, marker entries with x 30000 or 50000 included, so callers
        // receive those markers as Points too.
        for (int i=0;i<data.size();i++){
            list.add(new Point(data.get(i).x,data.get(i).y));
        }
        Path path = new Path();
        //排序，回位点
        boolean penDown = false;
        for (Dot dot : data) {
            if (dot.x == 30000) {
                penDown = true;        // 下降位点
            } else if (dot.x == 50000) {      //停止点
                if (penDown) {
                    penDown = false;
                }
            } else {
                if (penDown) {
                    path.moveTo(dot.x, dot.y);
                } else {
                    path.lineTo(dot.x, dot.y);
                }
            }
        }
        return list;
    }

    /**
     *返回path,用于画路径
     * @param img
     */
    public  Path dao_lujing(Bitmap img) {
        // Unlike its neighbours, this is an instance method. It uses pai_xu order, which carries
        // no markers, so strokes are split here by adjacency.
        dian = getDot(img);
        List<Dot> sorted = pai_xu(img);
        Log.e("size", "-------"+sorted.size());
        int i = 0;
        Dot preDot = new Dot(0, 0);
        Path path = new Path();
        //跳跃点
        for (Dot dot : sorted) {
            Log.e("size", "x:"+dot.x+";y:"+dot.y);
            // The first point only positions the path.
            if (i == 0) {
                path.moveTo(dot.x, dot.y);
                i++;
            } else {        //下一个点与上一个点的关系

                // A point within one pixel of the previous one in x and in y is joined with
                // lineTo. Any larger jump starts a new contour with moveTo.
                if (xiang_lian(dot, preDot)) {
                    path.lineTo(dot.x, dot.y);
                } else {
                    path.moveTo(dot.x, dot.y);
                }
                i++;
            }
            preDot = new Dot(dot.x, dot.y);
        }

        Log.e("size", "gcodeCommand" + "---------------" + i);
        return path;
    }
    public static List<Point> vectorgraphDotList(Bitmap img) {
        List<Point> points = new ArrayList<Point>();

        // Fills the shared dian list, then orders it with pai_xu.
        dian = getDot(img);
        List<Dot> sorted = pai_xu(img);
        int i = 0;
        Dot preDot = new Dot(0, 0);
        // The returned list is the plain pai_xu order with no stroke markers; a jump between
        // neighbours in the list is the only sign of a new stroke.
        for (int index = 0; index < sorted.size(); index++) {
            points.add(new Point(sorted.get(index).x,sorted.get(index).y));
        }
        Log.e("size", "-------"+sorted.size());
        Path path = new Path();
        //跳跃点
        for (Dot dot : sorted) {
            Log.e("size", "x:"+dot.x+";y:"+dot.y);
            if (i == 0) {
                path.moveTo(dot.x, dot.y);
                i++;
            } else {        //下一个点与上一个点的关系

                if (xiang_lian(dot, preDot)) {
                    path.lineTo(dot.x, dot.y);
                } else {
                    path.moveTo(dot.x, dot.y);
                }
                i++;
            }
            preDot = new Dot(dot.x, dot.y);
        }

        Log.e("size", "gcodeCommand" + "---------------" + i);
        return points;
    }

    /**
     * 获取点的坐标
     * @param img
     * @return
     */
    public static  List<Dot> getDot(Bitmap img){
        // Row 0 and column 0 are skipped because both loops start at 1. A pixel counts only when
        // its red is exactly 0, so the input should be binarised. Points are added in row-major
        // order, so the first is the topmost, then leftmost, black pixel, and the sorters start
        // from it.
        List<Dot> list = new ArrayList<Dot>();
        int w = img.getWidth();
        int h = img.getHeight();
        int pixels[] = new int[w*h];
        img.getPixels(pixels, 0, w, 0, 0, w, h);
        int gray_num,pos;
        for(int i=1;i<h;i++)for(int j=1;j<w;j++){
            pos = j+i*w;
            gray_num = Color.red(pixels[pos]);
            if(gray_num==0)
                list.add(new Dot(j,i));         //j为x坐标，i为y坐标.
        }
        return list;
    }

    /**
     * 取近点
     * @param position 原始点坐标
     * @param img 图片
     * @return
     */
    public static Dot qu_jindian(Dot position, Bitmap img){
        //未找到时返回的标记点
        Dot notFound = new Dot(50000, 0);
        // Black pixels of the current ring collect here. A ring that adds none leaves the list
        // empty for the next ring.
        List<Dot> data = new ArrayList<Dot>();
        //当前点
        int x = position.x;
        int y = position.y;
        // Searches square rings of growing radius around position. Each of the four loops covers
        // 2·ring cells and starts on a different corner, so ring r visits 8r cells and each corner
        // once.
        int ring =1;
        //以当前点为中心逐圈向外搜索黑色点
        while(ring < imgSize){
            int top = y-ring;
            for(int ringX = x-ring; ringX < x+ ring; ringX++){
                // Coordinate 0 is rejected as well as coordinates past the end, which matches
                // getDot skipping row and column 0.
                if (ringX > 0 && ringX < imgWidth && top > 0 && top < imgHeight) {
                    int col = img.getPixel(ringX, top);
                    if (Color.red(col) == 0) {
                        data.add(new Dot(ringX, top));
                    }
                }
            }
            int right = x + ring;
            for(int ringY = y - ring; ringY < y + ring; ringY++){
                if(ringY>0&&ringY<imgHeight&&right>0&&right<imgWidth){
                    int col = img.getPixel(right, ringY);
                    if(Color.red(col) == 0){
                        data.add(new Dot(right,ringY));
                    }
                }
            }
            int bottom = y+ ring;
            for(int ringX = x + ring; ringX > x -ring; ringX--){
                if(ringX>0&&ringX<imgWidth&&bottom>0&&bottom<imgHeight){
                    int col = img.getPixel(ringX, bottom);
                    if(Color.red(col) == 0){
                        data.add(new Dot(ringX,bottom));
                    }
                }
            }
            int left = x - ring;
            for(int ringY = y + ring; ringY > y - ring; ringY--){
                if(ringY>0&&ringY<imgHeight&&left>0&&left<imgWidth){
                    int col = img.getPixel(left, ringY);
                    if(Color.red(col)==0){
                        data.add(new Dot(left,ringY));
                    }
                }
            }
            Dot min = new Dot(0, 0);
            // Returns from the first ring that holds any black pixel, so the result is nearest by
            // ring (the larger of |dx| and |dy|). Within that ring, qu_xiao chooses among the
            // candidates.
            if (data.size() > 0) {
                //循环所有的点，找到符合点
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        min = data.get(i);      //赋值给min为当前的点.
                    } else {                             //这里是用于找离当前点周围最近的点
                        //返回最近的点
                        min = qu_xiao(position, min, data.get(i));
                    }
                }
                return min;
            }
            ring++;
        }
        // Callers test x == 50000 to detect that no black pixel is left within imgSize rings.
        return notFound;
    }

    /**
     * Ranks a candidate by the smaller of |dx| and |dy| from origin, not by true distance. Every
     * candidate comes from one ring, where the larger offset is the same, so this prefers pixels
     * nearest the row or column of origin. Example with origin (10,10): (12,10) scores 0 and
     * beats (11,11), which scores 1. Ties return candidate, so the later candidate wins.
     */
    public static Dot qu_xiao(Dot origin, Dot best, Dot candidate) {
        Log.e("比较第二个点和第三个点", "qu_xiao: ");
        if (origin.x == 242&&origin.y == 85){
            origin.x = 242;
        }
        int bestValue = 0;
        int candidateValue = 0;
        if (Math.abs(origin.x - best.x) > Math.abs(origin.y - best.y)) {
            bestValue = Math.abs(origin.y - best.y);
        } else {
            bestValue = Math.abs(origin.x - best.x);
        }
        if (Math.abs(origin.x - candidate.x) > Math.abs(origin.y - candidate.y)) {
            candidateValue = Math.abs(origin.y - candidate.y);
        } else {
            candidateValue = Math.abs(origin.x - candidate.x);
        }
        if (bestValue < candidateValue) {
            return best;
        } else {
            return candidate;
        }
    }


    public static List<Dot> sortData(Bitmap img) {
        // unvisited is the working image. Each pixel taken is whitened on it, so later searches
        // skip it while img itself is only read.
        Bitmap unvisited = Bitmap.createBitmap(img);
        List<Dot> data = new ArrayList<Dot>();
        // These static fields must be set before qu_jindian runs, because its bounds and ring
        // limit come from them.
        imgWidth = img.getWidth();
        imgHeight = img.getHeight();
        imgSize = img.getWidth() > img.getHeight() ? img.getWidth() : img.getHeight();
        // dian only bounds the number of picks and supplies the start point. Every later pick
        // comes from searching unvisited.
        for (int i = 0; i < dian.size(); i++) {
            if (i == 0) {
                data.add(dian.get(i));
                // The start point is followed at once by a pen-down marker.
                data.add(new Dot(30000, 30000));
                // Whitening each chosen pixel on unvisited keeps later searches from returning it again.
                unvisited.setPixel(dian.get(i).x, dian.get(i).y, 0xFFFFFFFF);
            } else {
                Dot pre;
                Dot nearest = new Dot(0, 0);
                // After a jump, the list ends with the new point and then a 30000 marker, so the
                // last real point sits two entries back.
                if(data.get(data.size() - 1).x == 30000 || data.get(data.size() - 1).x == 50000){
                    pre = new Dot(data.get(data.size() - 2).x, data.get(data.size() - 2).y);
                } else{
                    pre = data.get(data.size() - 1);
                }

                nearest = qu_jindian(pre, unvisited);         //以当前点往四边搜索.直到找到黑色点

                // No black pixel is left in unvisited. The closing 50000 is still appended after the loop.
                if (nearest.x == 50000) {
                    break;
                }
                //最近点和当前点之间有间隔
                if (!xiang_lian(nearest, pre)) {
                    // A jump of more than one pixel in x or y ends the stroke. With pre (10,10)
                    // and nearest (13,10), the entries 50000, (13,10) and 30000 are appended.
                    data.add(new Dot(50000, 50000));
                    data.add(nearest);
                    data.add(new Dot(30000, 30000));
                }else{
                    data.add(nearest);
                }
                unvisited.setPixel(nearest.x, nearest.y, 0xFFFFFFFF);
            }

        }
        // A final lift marker always closes the list, even when the loop ended early through the
        // break.
        data.add(new Dot(50000, 50000));
        return data;
    }
    /**
     * 排序, 得到路径
     * @param img
     * @return
     */
    static List<Dot> pai_xu(Bitmap img) {
        // Same nearest-pixel walk as sortData but with no markers, so every entry is a real pixel.
        // Stroke breaks are found later with xiang_lian.
        Bitmap unvisited = Bitmap.createBitmap(img);
        List<Dot> data = new ArrayList<Dot>();
        imgWidth = unvisited.getWidth();
        imgHeight =unvisited.getHeight();
        imgSize = unvisited.getWidth() > unvisited.getHeight() ? unvisited.getWidth() : unvisited.getHeight();
        for (int i = 0; i < dian.size(); i++) {
            if (i == 0) {
                data.add(dian.get(i));
                unvisited.setPixel(dian.get(i).x, dian.get(i).y, 0xFFFFFFFF);
            } else {
                Dot pre = data.get(data.size() - 1);
                if(data.get(data.size() - 1).x == 242&&data.get(data.size() - 1).y == 87){
                    pre.x=242;
                }
                // The search starts from the last point added, so the path follows the pixels that
                // are reached in turn.
                Dot nearest = qu_jindian(pre, unvisited);//取最近点
                if (nearest.x == 50000) {
                    break;
                }else{
                    data.add(nearest);
                    unvisited.setPixel(nearest.x, nearest.y, 0xFFFFFFFF);
                }
            }
        }
        return data;
    }

    /**
     * 判断两点相邻
     * @param p
     * @param newPosition
     * @return
     */
    public static boolean xiang_lian(Dot p, Dot newPosition) {
        // True when both offsets are at most 1, so the eight neighbours and the point itself
        // count. (3,4) and (4,5) are adjacent; (3,4) and (5,4) are not.
        if (Math.abs(p.x - newPosition.x) > 1 || Math.abs(p.y - newPosition.y) > 1) {
            return false;
        } else {
            return true;
        }
    }
    public static List<Dot> you_hua2(List<Dot> data) {
        // Thins a marker list. It keeps each marker with the point before it, and inside a stroke
        // it keeps a point only where the stroke strays more than one pixel from the straight line
        // starting at anchor L.
        List<Dot> Y_data = new ArrayList<Dot>();
        int L = 0;
        for (int i = 0; i < data.size(); i++) {
            // Pen-down: keeps the stroke's first point and the marker, and makes that first point
            // the anchor.
            if (data.get(i).x == 30000) {
                Y_data.add(data.get(i - 1));
                Y_data.add(data.get(i));
                L = i - 1;
            } else if (data.get(i).x == 50000) {
                Y_data.add(data.get(i - 1));
                Y_data.add(data.get(i));
                L = i + 1;
            } else {
                // Once at least one point lies between L and i, the largest deviation from the
                // chord L–i is measured. Above 1 pixel, point i-1 is kept and becomes the new
                // anchor, so the chord never spans a visible bend.
                if (i != 0 && i - L > 1) {
                    if (qu_gao_da(data, L, i) > 1) {
                        Y_data.add(data.get(i - 1));
                        L = i - 1;
                    }
                }
            }
        }
        return Y_data;
    }
    public static double qu_gao_da(List<Dot> data, int L, int H) {
        double s1 = 0;
        double s2 = 0;
        double s3 = 0;
        double value = 0;
        double maxValue = 0;
        // Checks the points at indices L through H-2; index H-1 is not measured.
        for (int i = 0; i < H - L - 1; i++) {
            // Markers are skipped, so their 30000 or 50000 coordinates never count as distances.
            if (data.get(i + L).x == 30000 || data.get(i + L).x == 50000) {
            } else {
                // s1 and s3 join the point to each end of the chord, and s2 is the chord L–H
                // itself. qu_gao turns these three sides into the point's distance from the chord.
                s1 = getDistance(data.get(L).x, data.get(i + L).x, data.get(L).y, data.get(i + L).y);
                s2 = getDistance(data.get(L).x, data.get(H).x, data.get(L).y, data.get(H).y);
                s3 = getDistance(data.get(i + L).x, data.get(H).x, data.get(i + L).y, data.get(H).y);
                value = qu_gao(s1, s2, s3);
                if (value > maxValue) {
                    maxValue = value;
                }
            }
        }
        return maxValue;
    }

    /**
     * 取两点间距离.
     *
     * @param x1 点1的横坐标
     * @param x2 点2的横坐标
     * @param y1 点1的纵坐标
     * @param y2 点2的纵坐标
     */
    public static double getDistance(int x1, int x2, int y1, int y2) {
        // Argument order is x1, x2, y1, y2, not x1, y1, x2, y2; the callers above follow it. The
        // squares are computed in int.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }


    public static double qu_gao(double a, double b, double c){
        // Heron's formula: area = √(s(s-a)(s-b)(s-c)) with s the half perimeter, and the height
        // onto side b is 2·area/b. Sides a=3, b=4, c=5 give s=6 and area 6, so the height is 3.
        // When b is 0 the result is NaN, and qu_gao_da's comparison ignores it.
        double zhouchang = (a+b+c)/2;
        double value = Math.sqrt(zhouchang*
                (zhouchang-a)*(zhouchang-b)*(zhouchang-c));
        return value*2/b;
    }

    /**
     * view转bitmap
     * @param v
     * @return
     */
    public static Bitmap convertViewToBitmap(View v){
        Bitmap bitmap;
        // UNSPECIFIED specs let the view choose its own size. Laying it out at that size is needed
        // before the drawing cache has content.
        v.measure( View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        v.layout(0,0,v.getMeasuredWidth(),v.getMeasuredHeight());
        Log.i("xg",v.getMeasuredWidth()+"--"+v.getMeasuredHeight());
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // The bitmap is built from the cache before destroyDrawingCache releases it.
        bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * view转换bitmap的另一种方法
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap2(View view){
        // No measure or layout is done here, so the view must already have a size. The cache stays
        // enabled afterwards, and the cache bitmap itself is returned.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap transViewToBitmap(View view, int width, int height){
        // EXACTLY specs ask for the given size. The measured values are read back so the bitmap
        // matches what the view took.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // Layout must come after measure and before draw, or the view draws with stale bounds.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 测量view得到最大值
     * @param view
     * @return
     */
    public static int getMaxSize(View view){
        // AT_MOST 10000 lets the view size itself up to 10000 on each side. The larger measured
        // side is returned.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        int dwidth = view.getMeasuredWidth();
        int dheight = view.getMeasuredHeight();
        int maxSize = dwidth > dheight ? dwidth : dheight;
        return maxSize;
    }

    /***********************************************************************************************
     * 画笔算法
     */
    //数据点
    public static List<Point> qu_dian(Bitmap image){
        // A null image gives an empty list and leaves dianPoint as it was.
        List<Point> list = new ArrayList<Point>();
        if (image != null) {
            dianPoint = qudian(image);
            list = paixu(image);
        }
        return list;
    }

    public static List<Point> qudian(Bitmap img){
        List<Point> list = new ArrayList<Point>();      //存点

        int w = img.getWidth();
        int h = img.getHeight();

        int []pixels = new int[w*h];
        img.getPixels(pixels, 0, w, 0, 0, w, h);

        int z,average_color;
        // Row 0 and column 0 are skipped, as in getDot. A pixel counts when the mean of R, G and B
        // is below 200, so (180,190,200), with mean 190, counts.
        for(int i=1;i<h;i++)for(int j=1;j<w;j++){
            z = j+i*w;
            //图片黑色
            average_color = (Color.red(pixels[z])+Color.blue(pixels[z])+Color.green(pixels[z]))/3;
            //黑色有深有浅，200是黑色的范围。如果过滤不干净则可以改小，如果过滤有硬件范围则改大这个数值
            if(average_color<200){
                // paixu takes only the first of these points and the list size. Its ring search
                // looks for red exactly 0, so dark pixels with red above 0 are counted here but
                // never picked there.
                list.add(new Point(j,i));//j为x坐标，i为y坐标.//J=1,i=1.点就是（1，1）
            }
        }
        return list;
    }

    static List<Point> paixu(Bitmap img){
        // Point version of pai_xu: the same walk, whitening and shared size fields, driven by
        // dianPoint instead of dian.
        Bitmap unvisited = Bitmap.createBitmap(img);
        List<Point> data = new ArrayList<Point>();
        imgWidth = unvisited.getWidth();
        imgHeight =unvisited.getHeight();
        imgSize = unvisited.getWidth() > unvisited.getHeight() ? unvisited.getWidth() : unvisited.getHeight();
        for(int i=0;i<dianPoint.size();i++){
            if(i == 0){
                data.add(dianPoint.get(i));
                unvisited.setPixel(dianPoint.get(i).x, dianPoint.get(i).y, 0xFFFFFFFF);
            }else{
                Point pre = data.get(data.size()-1);
                if(data.get(data.size()-1).x == 242&&data.get(data.size()-1).y == 87){
                    pre.x=242;
                }
                // A Point with x 50000 from qujindian means no black pixel is left, and the walk
                // stops.
                Point nearest = qujindian(pre,unvisited);
                if(nearest.x == 50000){
                    break;
                }else{
                    data.add(nearest);
                    unvisited.setPixel(nearest.x, nearest.y, 0xFFFFFFFF);
                }
            }
        }
        return data;
    }

    /**
     * 取近点
     * @param point
     * @param img
     * @return
     */
    public static Point qujindian(Point point, Bitmap img){
        // Point version of qu_jindian: the same four-sided ring scan, bounds and return at the
        // first ring that holds any black pixel.
        Point notFound = new Point(50000, 0);
        List<Point> data = new ArrayList<Point>();
        int x = point.x;
        int y = point.y;
        int ring =1;
        //以当前点为中心逐圈向外搜索黑色点
        while(ring < imgSize){
            int top = y-ring;           //以当前点的y坐标减ring为基准
            for(int ringX = x-ring; ringX < x+ ring; ringX++){
                if (ringX > 0 && ringX < imgWidth && top > 0 && top < imgHeight) {
                    int col = img.getPixel(ringX, top);
                    if (Color.red(col) == 0) {
                        data.add(new Point(ringX, top));
                    }
                }
            }
            int right = x + ring;
            for(int ringY = y - ring; ringY < y + ring; ringY++){
                if(ringY>0&&ringY<imgHeight&&right>0&&right<imgWidth){
                    int col = img.getPixel(right, ringY);
                    if(Color.red(col) == 0){
                        data.add(new Point(right,ringY));
                    }
                }
            }
            int bottom = y+ ring;
            for(int ringX = x + ring; ringX > x -ring; ringX--){
                if(ringX>0&&ringX<imgWidth&&bottom>0&&bottom<imgHeight){
                    int col = img.getPixel(ringX, bottom);
                    if(Color.red(col) == 0){
                        data.add(new Point(ringX,bottom));
                    }
                }
            }
            int left = x - ring;
            for(int ringY = y + ring; ringY > y - ring; ringY--){
                if(ringY>0&&ringY<imgHeight&&left>0&&left<imgWidth){
                    int col = img.getPixel(left, ringY);
                    if(Color.red(col)==0){
                        data.add(new Point(left,ringY));
                    }
                }
            }
            Point min = new Point(0,0);
            if(data.size()>0){
                for(int i = 0; i < data.size(); i++){
                    if(i == 0){
                        min = data.get(i);
                    }else{
                        // quxiao ranks by the smaller of |dx| and |dy|, as qu_xiao does, and ties
                        // go to the later candidate.
                        min = quxiao(point,min,data.get(i));
                    }
                }
                return min;
            }
            ring++;
        }
        return notFound;
    }
    public static Point quxiao(Point origin, Point best, Point candidate){
        Log.e("比较第二个点和第三个点","qu_xiao: ");
        if (origin.x == 242&&origin.y == 85) {
            origin.x = 242;
        }
        int bestValue = 0;
        int candidateValue = 0;
        // The score is the smaller offset. Every candidate lies on one ring, so this favours
        // pixels on origin's row or column.
        if(Math.abs(origin.x - best.x) > Math.abs(origin.y - best.y)){
            bestValue = Math.abs(origin.y - best.y);
        }else{
            bestValue = Math.abs(origin.x - best.x);
        }
        if(Math.abs(origin.x - candidate.x) > Math.abs(origin.y - candidate.y)){
            candidateValue = Math.abs(origin.y - candidate.y);
        }else{
            candidateValue = Math.abs(origin.x - candidate.x);
        }
        if(bestValue < candidateValue){
            return best;
        }else{
            return candidate;
        }
    }

    /**
     * 将位图左上角指定大小的区域设为透明
     *
     * @param oriBmp 原图
     * @return 处理后的位图
     */
    public static Bitmap setTransparentAreaForBitmap(Bitmap oriBmp, int mReWidth, int mReHeight, int mXNumber, int mYNumber) {
        // Scaling to the original size gives a same-size bitmap to clear part of. A null result
        // returns null.
        Bitmap reSizedBmp = Bitmap.createScaledBitmap(oriBmp, oriBmp.getWidth(), oriBmp.getHeight(), true);
        if (reSizedBmp == null) {
            return null;
        }

        //创建一个临时变量记录该图片
        int[] pixels = new int[mReWidth * mReHeight];

        //遍历图片区域，全部设为透明
        for (int i = 0; i < mReHeight; i++) {
            for (int j = 0; j < mReWidth; j++) {
                pixels[mReWidth * i + j] = 0;
            }
        }
        reSizedBmp.setPixels(pixels, 0, mReWidth, 0, 0, mReWidth, mReHeight);

        return reSizedBmp;
    }
    /**
     * 调整位图的对比度
     * @param pic 原图
     * @param contrast 对比度值，加64后除以128作为缩放系数
     */
    public static Bitmap getContrast(Bitmap pic, float contrast ){
        int width = pic.getWidth();
        int height = pic.getHeight();

        Bitmap mBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );

        // The scale factor is (contrast + 64) / 128. Contrast 64 gives 1.0 (no change), 0 gives
        // 0.5 and 192 gives 2.0. R, G and B are multiplied by it, alpha is kept, and results clamp
        // at 255.
        float contrastf = (float) ((contrast + 64) / 128.0);
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(new float[]{
                contrastf, 0, 0, 0, 0,
                0, contrastf, 0, 0, 0,
                0, 0, contrastf, 0, 0,
                0, 0, 0, 1, 0
        });
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        Canvas canvas = new Canvas(mBitmap);
        // Drawing through the color filter onto a blank ARGB_8888 bitmap of the same size applies
        // the matrix.
        canvas.drawBitmap(pic, 0, 0, paint);
        return mBitmap;
    }

    /**
     * 截取黑色像素所在的有效区域，并在四周加一个像素的白边
     * @param bitmap
     * @return
     */
    public static Bitmap qu_youxiao(Bitmap bitmap){
        // The bounding box of pixels whose red is exactly 0 is stored in the static fields zuo
        // (smallest x), you (largest x), shang (smallest y) and xia (largest y).
        Bitmap copy = Bitmap.createBitmap(bitmap);
        int[] pixels = new int[bitmap.getWidth()*bitmap.getHeight()];
        bitmap.getPixels(pixels,0,  bitmap.getWidth(),0,0, bitmap.getWidth(), bitmap.getHeight());
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int col = 0;
        // The first black pixel in row-major order seeds all four fields. If there is no black
        // pixel, the fields keep whatever an earlier call left.
        boolean first = true;
        for(int y = 0; y < h; y++){
            for(int x = 0; x < w; x++){
                col = (pixels[y * w + x] & 0x00FF0000) >> 16;
                if (col == 0) {
                    if (first) {
                        zuo = x;
                        you = x;
                        shang = y;
                        xia = y;
                        first = false;
                    } else {
                        if (zuo > x) {
                            zuo = x;
                        }
                        if (you < x) {
                            you = x;
                        }
                        if (shang > y) {
                            shang = y;
                        }
                        if (xia < y) {
                            xia = y;
                        }
                    }
                }
            }
        }

        // After this, zuo and shang sit one pixel left of and above the box, so (zuo+1, shang+1)
        // is its corner and you-zuo by xia-shang is its size. Black pixels at x 3..7 and y 2..5
        // give a 5×4 crop from (3,2).
        if(zuo>=0)
            zuo = zuo - 1;
        if(shang>=0)
            shang = shang - 1;
        bitmap = Bitmap.createBitmap(copy,zuo+1,shang+1,you-zuo,xia-shang);
        // The target is 2 pixels larger each way. Drawing the crop at (1,1) on white leaves a
        // one-pixel white margin on every side.
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth()+2, bitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawColor(0xFFFFFFFF);//填充颜色
        canvas.drawBitmap(bitmap, 1,1,new Paint());
        return target;
    }

    // OpenCV stuff
    public static Bitmap openCVlunkuo(Bitmap bitmap){
        Mat src=new Mat();
        Mat gray= new Mat();
        Mat edge = new Mat();
        // bitmapToMat gives an RGBA Mat, hence the RGBA-to-grey conversion. Canny gets the
        // blurred, thresholded image with thresholds 10 and 200, aperture 3 and the L2 gradient.
        Utils.bitmapToMat(bitmap, src);
        Imgproc.cvtColor(src, gray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.Canny(processImage(gray), edge, 10, 200, 3, true);
        return getCornersByContour(edge,bitmap);
    }

    /**
     * 对图片进行处理
     * @param src  源图
     * @return  返回处理后的二值图
     */
    private static Mat processImage(Mat src ) {
        Mat blurred = new Mat();
        // The median blur with kernel 7 removes speckle before the fixed threshold: pixels above
        // 80 become 255, the rest 0.
        Imgproc.medianBlur(src,blurred,7);
        Mat binary = new Mat();
        Imgproc.threshold(blurred,binary,80,255,Imgproc.THRESH_BINARY);
        return binary;
    }

    /**
     * 利用轮廓查找算法找出面积最大的四边形轮廓并绘制
     * @param edge 源图
     * @return 绘制了轮廓的位图
     */
    public static Bitmap getCornersByContour(Mat edge,Bitmap bitmap) {
        List<MatOfPoint> contours = new ArrayList<>();
        // RETR_LIST returns every contour with no hierarchy, and CHAIN_APPROX_SIMPLE keeps only
        // the end points of straight runs.
        Imgproc.findContours(edge, contours,
                new Mat(), Imgproc.RETR_LIST,Imgproc.CHAIN_APPROX_SIMPLE);
        double maxArea=-1;
        int maxAreaIdx=-1;
        MatOfPoint contour=null;

        for (int idx = 0; idx < contours.size(); idx++) {
            contour = contours.get(idx);
            double contourArea = Imgproc.contourArea(contour);
            // Only a contour larger than the current best is approximated. The approxPolyDP
            // tolerance is 5% of the contour's point count, not its perimeter, and only a
            // four-vertex result replaces the best.
            if(contourArea > maxArea){
                MatOfPoint2f contour2f=new MatOfPoint2f( contour.toArray());
                int contourSize=(int )contour.total();
                MatOfPoint2f approx=new MatOfPoint2f();
                Imgproc.approxPolyDP(contour2f, approx, contourSize*0.05,true);
                if(approx.total()==4){
                    maxAreaIdx=idx;
                    maxArea = contourArea;
                }

            }
        }

        Mat result=new Mat();
        result.create(edge.rows(),edge.cols(),CvType.CV_8UC3);
        // If no four-vertex contour was found, maxAreaIdx stays -1, and drawContours then draws
        // every contour. Lines are black and 5 pixels thick.
        Imgproc.drawContours(result,contours, maxAreaIdx,new Scalar(0,0,0),5);
        // bm only supplies a mutable ARGB_8888 bitmap of the right size. matToBitmap overwrites
        // every pixel, so none of the source picture remains.
        Bitmap bm = bitmap.copy(Bitmap.Config.ARGB_8888 ,true);
        // result has edge's size, which matches bitmap because Canny keeps the input size;
        // matToBitmap needs equal sizes.
        Utils.matToBitmap(result,bm);
        return bm;
    }

    public static List<Point> dian_ya_suo(List<Point> dian,SculptrueBean bean){
        List<Point> list = new ArrayList<>();
        List<Point> sampled = new ArrayList<>();
        // Each point is shifted by bean.x and bean.y into new Point objects, so the input list is
        // not changed.
        for(int i=0;i<dian.size();i++){
            list.add(new Point(dian.get(i).x + bean.x,dian.get(i).y + bean.y));
        }
        //点数过多时均匀抽取1975个点
        if(list.size()<1975)
            return list;
        // Samples 1975 points evenly by index. With 3950 points, step is 2.0 and points 0, 2, …,
        // 3948 are kept. i·step always stays below the list size, so the index is in range.
        double step = list.size()/1975.0;
        // With exactly 1975 points the step is 1.0, so all of them come back in order.
        for(int i =0;i<1975;i++){
            sampled.add(list.get((int)(i*step)));
        }
        return sampled;
    }

    /**
     * Instance twin of the one-argument convertGreyImgByFloyd: the same red-channel grey,
     * threshold 128 and error shares. Light pixels are written as 0xFFFFFFFF, and the result is
     * RGB_565.
     */
    public Bitmap convertGreyImgByFloyd2(Bitmap img) {
        int width = img.getWidth();         //获取位图的宽
        int height = img.getHeight();       //获取位图的高

        int[] pixels = new int[width * height]; //通过位图的大小创建像素点数组

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[width*height];
        for (int i = 0; i < height; i++)  {
            for (int j = 0; j < width; j++) {
                int gray_pos = j+i*width;
                gray[gray_pos] = (pixels[gray_pos] & 0x00FF0000) >> 16;
            }
        }
        for (int i = 0; i < height; i++)  {
            for(int j =0; j <width ; j++){
                int pos = j+i*width;
                int Y = gray[pos];
                int Y_;
                if (Y < 128) {
                    Y_ = 0;
                    pixels[pos] = 0xFF << 24;
                }
                else {
                    Y_ = 255;
                    pixels[pos] = 0xFFFFFFFF;
                }
                int e = (Y - Y_);
                if (j < width-1 && i < height-1) {
                    gray[pos+1] += 3*e/8;
                    gray[pos+width  ] += 3*e/8;
                    gray[pos+width+1] += e/4;
                } else if (j == width-1 && i < height-1) {
                    gray[pos+width] += 3*e/8;
                } else if (j  < width-1 && i == height-1) {
                    gray[pos+1] += e/4;
                }
            }
        }

        Bitmap result = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * opencv改变bitmap图片大小
     * @param img 图片
     * @param width
     * @param height
     * @return
     */
    public static Bitmap getOpenCVSize(Bitmap img,int width,int height) {
        Mat srcMat=new Mat();
        Utils.bitmapToMat(img, srcMat);
        Size dsize = new Size(width,height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Mat dst = new Mat(dsize,3);
        // Imgproc.resize uses bilinear interpolation by default and sizes dst to dsize, which
        // matches result as matToBitmap requires.
        Imgproc.resize(srcMat, dst, dsize);
        Utils.matToBitmap(dst,result);

        return result;

    }

    /**
     * 选择旋转后的Bitmap
     * @param bitmap
     * @param rotate
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotate,Context context) {
        // A null input returns null.
        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        //设置旋转角度
        matrix.setRotate(rotate);
        //重新绘制Bitmap
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // When the matrix leaves the image unchanged, createBitmap can return the source itself.
        // Only a new bitmap leads on to recycling the source.
        if (rotated.equals(bitmap)){
            return rotated;
        }
        // The source is recycled here, so callers must not touch it after a real rotation.
        bitmap.recycle();
        // The rotated image is saved into MediaStore's image collection, with the current time in
        // milliseconds as title and description, then decoded back from the returned URI. If
        // opening that stream fails, the in-memory rotated bitmap is returned.
        String uriString = MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(), rotated, "" + new Date().getTime(), "" + new Date().getTime());
        Uri uri = Uri.parse(uriString);
        Bitmap readBack = rotated;
        try {
            readBack = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.e("bitmap", "BitmapadjustPhotoRotation: "+readBack.getWidth()+"----"+readBack.getHeight());

        return readBack;
    }
    //图片旋转   高度宽度相同
    public static Bitmap BitmapadjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        // Angle 0 returns the input itself. Otherwise the image is rotated about its centre, drawn
        // onto a square canvas whose side is the longer edge, and trimmed by
        // deleteNoUseWhiteSpace2.
        if (orientationDegree == 0) return bm;
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bm.getWidth()/2f, bm.getHeight()/2f);
        Bitmap square;
        if (bm.getHeight()>=bm.getWidth()) {
            square = Bitmap.createBitmap(bm.getHeight(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        }else {
            square = Bitmap.createBitmap(bm.getWidth(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        Canvas canvas = new Canvas(square);
        canvas.drawBitmap(bm,m,paint);
        Bitmap trimmed = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpace2(square);
        Log.e("bm1", "BitmapadjustPhotoRotation: "+trimmed.getWidth()+trimmed.getHeight());
        return trimmed;
    }

    //图片旋转   高度宽度相同
    public static Bitmap BitmapadjustPhotoRotation2(Bitmap bm, final int orientationDegree) {
        // Rotates about the image centre, then shifts the result so its top-left corner lands at
        // the origin of the new bitmap.
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bm.getWidth()/2f, bm.getHeight()/2f);


        float targetX, targetY;
        // The target is where the source's (0,0) must go: 90 gives (h,0), 180 gives (w,h), and any
        // other angle gives (0,w), the spot a 270 turn needs. For 90 with w=4 and h=2, the rotated
        // image spans x -2..0, and shifting by 2 brings it to 0..2.
        if (orientationDegree == 90) {
            targetX = bm.getHeight();
            targetY = 0;
        } else if (orientationDegree == 180) {
            targetX = bm.getWidth();
            targetY = bm.getHeight();
        } else {
            targetX = 0;
            targetY = bm.getWidth();
        }

        //旋转后再平移到目标位置
        final float[] values = new float[9];
        m.getValues(values);
        // MTRANS holds the translation that rotating about the centre added. Subtracting it leaves
        // a pure rotation about the origin plus the shift to the target.
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        m.postTranslate(targetX - transX, targetY - transY);
        Bitmap rotated;
        // Odd multiples of 90 (90 or 270) swap width and height; 0 and 180 keep them.
        if (orientationDegree==0) {
            rotated = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        }else if (orientationDegree/90%2!=0) {
             rotated = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        }else {
             rotated = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        Canvas canvas = new Canvas(rotated);
        canvas.drawBitmap(bm,m,paint);
        Log.e("bm1", "BitmapadjustPhotoRotation: "+rotated.getWidth()+rotated.getHeight());
        return rotated;
    }
}
