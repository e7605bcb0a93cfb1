/*
 * Static helpers that paint each kind of graffiti element onto a canvas passed in by the caller:
 * freehand strokes, a QR bitmap, the background, pictures, text, erase strokes, crop overlays and
 * brightness-filtered images. Most methods build a fresh Paint for each call, read only what their
 * bean supplies and keep no results between calls. getScrawlBitmap is the one that returns
 * something: it draws the point lists into a bitmap the size of the view, finds the inked bounds,
 * then redraws the strokes shifted and scaled into a new bitmap whose scale comes from the App
 * singleton's width, height and ratio.
 */
package com.selviro.sculpture.graffiti.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.bean.AllImgBean;
import com.selviro.sculpture.graffiti.bean.BGBean;
import com.selviro.sculpture.graffiti.bean.BlackWhiteBean;
import com.selviro.sculpture.graffiti.bean.CircleClipBean;
import com.selviro.sculpture.graffiti.bean.ClipBean;
import com.selviro.sculpture.graffiti.bean.ContrastBean;
import com.selviro.sculpture.graffiti.bean.ImgBean;
import com.selviro.sculpture.graffiti.bean.QrCodeBean;
import com.selviro.sculpture.graffiti.bean.ScrawlBean;
import com.selviro.sculpture.graffiti.bean.TextBean;
import com.selviro.sculpture.graffiti.bean.XpcBean;
import com.selviro.sculpture.utils.BitmapDeleteNoUseSpaceUtil;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.help.ViewPoint;

import java.util.Arrays;
import java.util.List;

public class GraffitiViewUtil {
    public static int value=50;
    private static boolean isc=true;
    /**
     * Joins the bean's points in order into one polyline and strokes it with the bean's colour and
     * width. The first point is read without a check, so an empty point list throws, and a single
     * point gives a path with no segments.
     */
    public static void drawScraw(Canvas canvas, ScrawlBean bean) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(bean.getColor());
        Log.e("涂鸦画笔宽度", "drawScraw: "+bean.getWidth() );
        paint.setStrokeWidth(bean.getWidth());
        Path path = new Path();
        path.moveTo(bean.getViewPointList().get(0).x, bean.getViewPointList().get(0).y);
        Log.e("drawScraw涂鸦", "drawScraw: "+bean.getViewPointList().size() );
        for (int i = 1; i < bean.getViewPointList().size(); i++) {
            Log.e("drawScrawdian", "drawScraw: "+bean.getViewPointList().get(i).x+"---"+ bean.getViewPointList().get(i).y);
            path.lineTo(bean.getViewPointList().get(i).x, bean.getViewPointList().get(i).y);
        }
        canvas.drawPath(path, paint);
    }



    /**
     * 获取涂鸦的Bitmap
     */
    public static Bitmap getScrawlBitmap(GraffitiView vGraffitiView, List<List<ViewPoint>> viewPointList, float ratioWidth, float ratioHeight) {

        Log.e("涂鸦转雕刻图", "getScrawlBitmap: "+ vGraffitiView.getWidth()+"----"+vGraffitiView.getHeight()+"----"+vGraffitiView.getTotalRatio()+"viewPointList-size="+viewPointList.size());
        // The first pass draws at view size, so the bounds found below are in view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(vGraffitiView.getWidth(), vGraffitiView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(255, 255, 255);
        Path path = new Path();
        // Each inner list becomes its own subpath, so separate strokes are not joined to each
        // other. An empty inner list throws on get(0).
        for (int i = 0; i < viewPointList.size(); i++) {
            Path p = new Path();
            p.moveTo(viewPointList.get(i).get(0).x, viewPointList.get(i).get(0).y);
            for (int j = 1; j < viewPointList.get(i).size(); j++) {
                p.lineTo(viewPointList.get(i).get(j).x, viewPointList.get(i).get(j).y);
            }
            path.addPath(p);
        }
        Paint paint = new Paint();
        // A 1 px black stroke with antialiasing off keeps the stroke pixels hard-edged black on
        // white.
        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        canvas.drawPath(path, paint);

        // The code uses the returned rect as the inked area: left and top become the shift applied
        // below, and right and bottom set the output size.
        RectF rectF = BitmapDeleteNoUseSpaceUtil.deleteNoUseWhiteSpaceDot(bitmap);
        float scaleWidth,scaleHeight;
        // A zero ratio falls back to the view's total ratio. Either way the scale maps view pixels
        // to App width × App ratio. Example: ratioWidth 1, App width 400, ratio 2 and view width
        // 800 give scaleWidth 1.0.
        if (ratioWidth != 0) {
            scaleWidth = (float) ((ratioWidth * App.getInstance().getWidth()*App.getInstance().getRatio()) /vGraffitiView.getWidth());
        } else {
            scaleWidth = (float) ((vGraffitiView.getTotalRatio()*App.getInstance().getWidth() *App.getInstance().getRatio())/vGraffitiView.getWidth());
        }

        if (ratioHeight != 0) {
            scaleHeight = (float) ((ratioHeight * App.getInstance().getHeight() *App.getInstance().getRatio())/vGraffitiView.getHeight());
        } else {
            scaleHeight = (float) ((vGraffitiView.getTotalRatio()*App.getInstance().getHeight() *App.getInstance().getRatio())/vGraffitiView.getHeight());
        }

        // The size is right and bottom times the scale plus 2 px. Example: right 300, bottom 200
        // and scale 1.5 give a 452 × 302 bitmap.
        Bitmap cropped = Bitmap.createBitmap((int) (rectF.right * scaleWidth) + 2, (int) (rectF.bottom * scaleHeight) + 2,
                Bitmap.Config.ARGB_8888);
        Canvas croppedCanvas = new Canvas(cropped);
        croppedCanvas.drawRGB(255, 255, 255);
        // Translation runs before scaling, so the inked area's top-left moves to the origin and
        // the scale then grows outward from it. Swapping the two transforms would subtract an
        // unscaled offset.
        Matrix translateMatrix = new Matrix();
        translateMatrix.setTranslate(-rectF.left, -rectF.top);
        path.transform(translateMatrix);

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        path.transform(matrix);
        // The transform changes the path, not the canvas, so the reused paint still strokes 1 px
        // lines at any scale.
        croppedCanvas.drawPath(path,paint);
        return cropped;
    }

    /**
     * 画二维码
     */
    public static void drawQrCode(Canvas canvas, QrCodeBean qrCodeBean) {
        // Draws the QR bitmap at its own pixel size with its top-left corner at the bean's left
        // and top.
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(45);

        canvas.drawBitmap(qrCodeBean.getBitmap(), qrCodeBean.getLeft(), qrCodeBean.getTop(), paint);
    }

    /**
     * 画背景
     */
    public static void drawBg(Canvas canvas, BGBean bgBean) {
        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // A bitmap takes priority and is stretched from its full size into 0,0 → width × height.
        // Otherwise a start colour of 0 selects a white-to-white gradient, which is a plain white
        // fill.
        if(bgBean.getBitmap()!=null){
            Rect src = new Rect(0, 0, bgBean.getBitmap().getWidth(), bgBean.getBitmap().getHeight());
            Rect dst = new Rect(0, 0, (int) bgBean.getWidth(), (int) bgBean.getHeight());
            canvas.drawBitmap(bgBean.getBitmap(),src,dst,paint);
        }else if (bgBean.getStartColor()==0){
            paint.setShader(new LinearGradient(bgBean.getWidth(), 0, 0, bgBean.getHeight(),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Shader.TileMode.MIRROR));
            canvas.drawRect(0f, 0f, bgBean.getWidth(), bgBean.getHeight(), paint);
        }else {
            // The gradient runs from the top-right corner (width, 0) to the bottom-left corner (0,
            // height), from the start colour to the end colour, and mirrors beyond those ends.
            paint.setShader(new LinearGradient(bgBean.getWidth(), 0, 0, bgBean.getHeight(),
                    bgBean.getStartColor(), bgBean.getEndColor(), Shader.TileMode.MIRROR));
            canvas.drawRect(0f, 0f, bgBean.getWidth(), bgBean.getHeight(), paint);
        }
    }

    /**
     * 画图片
     */
    public static void drawImg(Canvas canvas, ImgBean imgBean, int width, int height) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Scales the bitmap to the bean's size, then centres it in width × height using integer
        // halves. Example: width 1000 and image width 300 give left 500 − 150 = 350.
        Bitmap bitmap = Bitmap.createScaledBitmap(imgBean.getBitmap(), imgBean.getWidth(), imgBean.getHeight(), true);
        canvas.drawBitmap(bitmap, width / 2 - imgBean.getWidth() / 2, height / 2 - imgBean.getHeight() / 2, paint);

    }

    /**
     * 画全图
     */
    public static void drawAllImg(Canvas canvas, AllImgBean allImgBean, int width, int height, Bitmap bitmap) {

        Log.e("jinjiceshi---A", "drawAllImg: "+bitmap );
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Progress above 0 multiplies R, G and B by (progress + 64) / 128 and leaves alpha alone.
        // Progress 64 gives 1.0, 128 gives 1.5, and 0 skips the filter.
        if (allImgBean.getProgress() > 0) {
            Log.e("对比度", "drawAllImg: "+allImgBean.getProgress() );
            float brightness =(float) ((allImgBean.getProgress()+64)/128.0);
            ColorMatrix cm=new ColorMatrix(new float[] {
                    brightness,0,0,0,0,
                    0,brightness,0,0,0,
                    0,0,brightness,0,0,
                    0,0,0,1,0});
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
        }
        if (bitmap != null) {

            Bitmap bitmapCopy= Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            Log.e("绘制刻度尺", "drawInnerLine:绘制全图 ");
            // Placement uses the first one present: the bean's matrix, then its RectF (the whole
            // bitmap stretched into it), then centring in width × height.
            if (allImgBean.getMatrix() != null) {
                logMatrix(allImgBean.getMatrix());
                Log.e("画全面图", "drawAllImg:getMatrix "+allImgBean.getMatrix()+"tzBitmap----:"+bitmapCopy.getWidth());
                Log.e("jinjiceshi---B", "drawAllImg: "+bitmap.getWidth() );
                canvas.drawBitmap(bitmapCopy, allImgBean.getMatrix(), paint);
            } else if (allImgBean.getImgRectF() != null) {
                Log.e("画全面图", "getImgRectF" );
                canvas.drawBitmap(bitmapCopy, null, allImgBean.getImgRectF(), paint);
            } else {
                Log.e("画全面图", "drawAllImg=null" );
                canvas.drawBitmap(bitmapCopy, width / 2 - bitmap.getWidth() / 2, height / 2 - bitmap.getHeight() / 2, paint);
            }

        }

        // This branch reads the bitmap's width and height, so it needs a non-null bitmap even
        // though the drawing above accepts null. The path is stroked 45 px wide onto a fresh
        // transparent bitmap with the same paint, including any brightness filter, and composited
        // inside a layer bounded by width × height.
        if (allImgBean.isXPC()) {
            paint.setAntiAlias(true);                                   //抗锯齿
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(45);
            int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas createCanvas = new Canvas(createBitmap);
            createCanvas.drawPath(allImgBean.getPath(), paint);
            canvas.drawBitmap(createBitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        }

    }

    /**
     * Logs the nine values of the 3×3 matrix in getValues order as one string. Each value is
     * labelled matrix.at<index>= and no separator sits between entries.
     */
    public static void logMatrix(Matrix baseMatrix) {
        float[] floats = new float[9];
        baseMatrix.getValues(floats);
        String string = "";
        for (int i = 0; i < floats.length; i++) {
            string = string + "matrix.at" + i + "=" + floats[i];
        }
        Log.e("TEST", string );
    }


    /**
     * Dims everything outside the bean's rectangle with translucent black, then draws the crop
     * drawable on top. The save/restore pair confines the DIFFERENCE clip to the dimming, so the
     * drawable itself is not clipped.
     */
    public static void drawClip(Canvas canvas,ClipBean clipBean){
        canvas.save();
        canvas.clipRect(clipBean.getmDrawableFloat(), Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();
        clipBean.getmFloatDrawable().draw(canvas);
    }
    /**
     * Draws the bean's drawable first, then a 5 px white ring of the bean's radius around (dx,
     * dy), then dims everything outside that circle, including the outer half of the ring's
     * stroke.
     */
    public static void drawCircleClip(Canvas canvas, CircleClipBean bean, float dx, float dy, Rect rect){
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        bean.getmDrawable().draw(canvas);
        Path path = new Path();
        path.reset();
        path.addCircle(dx,dy,bean.getRadius(), Path.Direction.CW);
        canvas.drawPath(path,paint);
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#a0000000"));
        canvas.restore();
    }
    public static void drawText(Canvas canvas, TextBean textBean, int width, int height){

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(textBean.getTextColor());
        textPaint.setTextSize(textBean.getTextSize());
        // A non-null typeface string is loaded as an asset path on every call; otherwise serif is
        // used.
        if (textBean.getTypeface()!=null){
            textPaint.setTypeface(Typeface.createFromAsset(App.getInstance().getAssets(), textBean.getTypeface()));
        }else {
            textPaint.setTypeface(Typeface.SERIF);
        }
        if (textBean.isItalic()){
            textPaint.setTextSkewX(-0.4f); // 设置字体倾斜度
        }
        // DST_OUT makes the glyphs erase what lies beneath them instead of painting colour.
        if (textBean.isNull()){
            textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        textPaint.setAntiAlias(true);       //抗锯齿
        if (textBean.isVertical()){
            // Splitting on "" gives one string per character. The loop below skips any empty
            // strings.
            List<String> letters=Arrays.asList( textBean.getText().split(""));
            // Vertical text starts at half the height and moves each baseline down by that
            // character's measured width. Example: height 800 and two 40 px letters give baselines
            // at 400 and 440.
            float sum=height/2;
            for (int i = 0; i <letters.size() ; i++) {
                Log.e("caifen", "drawText: "+letters.get(i) );
                if (!letters.get(i).equals("")){
                    // A click position of exactly (0, 0) counts as none set: letters start at x =
                    // width/2 (left edge, not centred) from the middle. Otherwise each letter is
                    // centred on clickX, and the column's first baseline is clickY.
                    if (textBean.getClickX()==0&&textBean.getClickY()==0){
                        canvas.drawText(letters.get(i), width/2, sum, textPaint);
                    }else {
                        canvas.drawText(letters.get(i), textBean.getClickX()-textPaint.measureText(letters.get(i))/2, textBean.getClickY()+sum-height/2, textPaint);
                    }
                }
                sum=sum+textPaint.measureText(letters.get(i));
            }
        }else {
            // Horizontal text is centred by subtracting half its measured width. The y value is
            // the baseline, so the glyphs sit above the middle or the click point.
            if (textBean.getClickX()==0&&textBean.getClickY()==0){
                canvas.drawText(textBean.getText(), width/2- textPaint.measureText(textBean.getText())/2, height/2, textPaint);
            }else {
                canvas.drawText(textBean.getText(), textBean.getClickX()-textPaint.measureText(textBean.getText())/2,textBean.getClickY() , textPaint);
            }

        }
    }

    public static void drawXPC(Canvas canvas, XpcBean xpcBean,int width, int height){

        Paint paint=new Paint();
        paint.setAntiAlias(true);                                   //抗锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap( Paint.Cap.ROUND);                      //线笔触的形状，连接点
        // CLEAR with 45px round-capped strokes erases the path from a copy of the picture. The work
        // happens inside a layer limited to width × height and merged back by restoreToCount(sc).
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeWidth(45);

        int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The bean's source bitmap is only read, never drawn on, so each call starts again from
        // its untouched pixels. The result is drawn unscaled at 0,0.
        Bitmap createBitmap = Bitmap.createBitmap(xpcBean.getCreateBitmapSRC().getWidth(), xpcBean.getCreateBitmapSRC().getHeight(), Bitmap.Config.ARGB_8888);
        Canvas createCanvas = new Canvas(createBitmap);
        createCanvas.drawBitmap(xpcBean.getCreateBitmapSRC(), 0, 0, null);
        createCanvas.drawPath(xpcBean.getPath(), paint);
        canvas.drawBitmap(createBitmap, 0, 0, null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setXfermode(null);
        canvas.restoreToCount(sc);

    }
    /**
     * Uses the same brightness matrix as drawAllImg but applies it at every progress value.
     * Progress 0 gives a factor of 0.5 and 64 gives 1.0. The bitmap is drawn at 0,0.
     */
    public static void drawContrast(Canvas canvas, ContrastBean contrastBean){
        Paint paint=new Paint();
        Bitmap createBitmap = Bitmap.createBitmap(contrastBean.getBitmap().getWidth(), contrastBean.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);

        float brightness =(float) ((contrastBean.getProgress()+64)/128.0);
        ColorMatrix cm=new ColorMatrix(new float[] {
                brightness,0,0,0,0,
                0,brightness,0,0,0,
                0,0,brightness,0,0,
                0,0,0,1,0});
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(contrastBean.getBitmap(),0, 0, paint);
    }
    /**
     * Passes the bean's bitmap to BlackWhiteUtil.convertToBlackWhite and draws nothing itself.
     */
    public static void drawBlackWhite(Canvas canvas, BlackWhiteBean blackWhiteBean, Bitmap bitmap){
        BlackWhiteUtil.convertToBlackWhite(blackWhiteBean.getBitmap());
    }
    /**
     * Always computes a Gaussian blur of the bean's bitmap with arguments 10 and 10, but draws it
     * only when isBW is true. Otherwise the original bitmap is drawn at 0,0.
     */
    public static void drawSketch(Canvas canvas,BlackWhiteBean blackWhiteBean){
        Paint paint=new Paint();

        Bitmap blurBitmap = GetSketchUtil.testGaussBlur(blackWhiteBean.getBitmap(), 10, 10);
        if (blackWhiteBean.isBW()){
            canvas.drawBitmap( blurBitmap,0, 0, paint);
        }else {
            canvas.drawBitmap( blackWhiteBean.getBitmap(),0, 0, paint);
        }

    }

}
