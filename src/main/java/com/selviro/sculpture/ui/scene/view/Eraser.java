/*
 * A custom view that draws a background bitmap stretched to its own size, then draws over it the
 * white freehand strokes the user drags. Each touch-down starts a new EraserBean with its own
 * Paint and Path and adds it to paths. Moves extend that path, and onDraw redraws every stored
 * stroke over the background. onMeasure clamps the CW/CH size held on App to the measured bounds,
 * keeping its aspect ratio, and uses the result as the view's size. setBitMap swaps the background
 * and asks for a redraw through the postUpdate throttle.
 */
package com.selviro.sculpture.ui.scene.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.sculpture.R;
import com.selviro.sculpture.bean.EraserBean;
import com.selviro.sculpture.config.App;

import java.util.ArrayList;
import java.util.List;

public class Eraser extends View {

    private Activity mContext;
    /**
     * foregroundBitmap and mCanvas are rebuilt on each onDraw, while backgroundBitmap is what
     * actually reaches the screen.
     */
    private Bitmap foregroundBitmap,backgroundBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private Path mPath;

    private DisplayMetrics outMetrics;
    /**
     * Read once in the constructor; screenWidth becomes the width of foregroundBitmap, and
     * screenHeight is used only when the view has no measured height yet.
     */
    private int screenWidth, screenHeight;
    /**
     * A move must exceed this many pixels on either axis to extend the path. Smaller moves leave
     * preX/preY unchanged, so small steps add up until one crosses the limit.
     */
    private static final int MOVE_DISTANCE = 5;
    private float preX, preY;
    private List<EraserBean> paths = new ArrayList<>();
    /**
     * Side length of the square painted by setTransparentAreaForBitmap.
     */
    private int r = 20;
    /**
     * Stroke width for the Paint built at the next ACTION_DOWN. Strokes already drawn keep their
     * own Paint, so changing this does not alter them.
     */
    private float psize = 10;
    /**
     * Gate for postUpdate: false during the 5 ms after a redraw request.
     */
    private boolean isDraw = true;

    public void setPsize(float psize) {
        this.psize = psize;
    }

    /**
     * Scaling to the bitmap's own width and height yields a bitmap of the same size.
     */
    public void setBitMap(Bitmap bitmap) {
        backgroundBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        postUpdate();

    }

    public void setR(int r) {
        this.r = r;
    }

    public Eraser(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other Context throws ClassCastException. calc
        // must run after this line because it reads mContext.
        this.mContext = (Activity) context;
        calc();
        initView(context);
    }

    /**
     * Reads the display size through the activity's WindowManager.
     */
    private void calc() {
        outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("onMeasure", "onMeasure: "+getMeasuredWidth()+"-----"+getMeasuredHeight() );
        // The size is clamped to the measured bounds while keeping the CW:CH ratio. For example,
        // CW=1200, CH=800 gives ratio=1.5; with a measured width of 600 this becomes CW=600,
        // CH=400.
        float ratio = (float) App.getInstance().CW / (float) App.getInstance().CH;
        Log.e("onMeasure", "onMeasure: bili"+ratio);
        // A wider-than-tall size clamps its width, and any other size clamps its height. For
        // example, CW=600 and CH=900 with a measured height of 450 gives CH=450 and
        // CW=(int)(450*0.6667)=300. A size that already fits is kept, even if it is smaller than
        // the bounds.
        if (App.getInstance().CW > App.getInstance().CH){
            if (App.getInstance().CW>getMeasuredWidth()){
                App.getInstance().CW =  getMeasuredWidth();
                App.getInstance().CH = (int) ( getMeasuredWidth()/ratio);
            }
        }else{
            if (App.getInstance().CH>getMeasuredHeight()){
                App.getInstance().CH = getMeasuredHeight();
                App.getInstance().CW = (int) (getMeasuredHeight()*ratio);
            }
        }
        setMeasuredDimension(App.getInstance().CW,App.getInstance().CH);
        Log.e("onMeasure", "onMeasure: "+getMeasuredWidth()+"-----"+getMeasuredHeight() );
    }

    /**
     * The Paint built here is replaced at every ACTION_DOWN. The default background is loaded from
     * a drawable resource.
     */
    private void initView(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mPaint.setStrokeWidth(psize);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.test);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        foregroundBitmap = Bitmap.createBitmap(screenWidth, getMeasuredHeight() != 0 ? getMeasuredHeight() : screenHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(foregroundBitmap);
        mCanvas.drawColor(Color.WHITE);
        Log.e("橡皮擦", "onDraw: "+getWidth()+"------"+getHeight());
        // A new scaled copy is allocated on every frame, so the background always fills the view's
        // current size.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, getWidth(), getHeight(), true);
        canvas.drawBitmap(scaledBitmap, 0, 0, null);
        if (paths.size() > 0) {
            // Strokes are drawn in insertion order, so later strokes cover earlier ones. Their SRC
            // mode replaces the pixels underneath with opaque white.
            for (EraserBean stroke : paths) {
                canvas.drawPath(stroke.getPath(), stroke.getPaint());
            }
        }
    }


    /**
     * Returning true for every action, ACTION_DOWN included, keeps the following moves of the
     * gesture coming to this view. ACTION_UP matches no case and leaves the last path as it is.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh Paint per stroke ties each stroke to the psize that was current when it
                // began.
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                mPaint.setStrokeWidth(psize);
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPath = new Path();
                EraserBean stroke = new EraserBean();
                stroke.setPaint(mPaint);
                stroke.setPath(mPath);
                paths.add(stroke);
                mPath.moveTo(x, y);
                preX = x;
                preY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    float dx = Math.abs(x - preX);
                    float dy = Math.abs(y - preY);
                    // A redraw is requested on every move, even one below the threshold.
                    postInvalidate();
                    if (dx > MOVE_DISTANCE || dy > MOVE_DISTANCE) {
                        // Two quadratic segments run first to the midpoint and then to the new
                        // point, both with the previous point as control. For example, pre (10,10)
                        // and now (20,16) gives dx=10, which exceeds 5, and adds
                        // quadTo(10,10,15,13) and then quadTo(10,10,20,16).
                        mPath.quadTo(preX, preY, (x + preX) / 2, (y + preY) / 2);
                        mPath.quadTo(preX, preY, x, y);
                        preX = x;
                        preY = y;
                    }
                } catch (Exception e) {
                }
                break;
        }

        return true;
    }

    /**
     * Requests at most one redraw per 5 ms window; a call inside the window is dropped, not
     * deferred. new Handler() binds to the calling thread's Looper, so the call must come from a
     * thread that has one, such as the main thread.
     */
    private void postUpdate() {
        if (isDraw) {
            isDraw = false;
            postInvalidate();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDraw = true;
                }
            }, 5);
        }
    }


    /**
     * Copies the background and, on a worker thread, paints an r x r white square with its
     * top-left at (x, y). If the square falls outside the bitmap, setPixels throws, the exception
     * is swallowed and backgroundBitmap keeps its old value. No redraw is requested.
     */
    public void setTransparentAreaForBitmap(int x, final int y) {
        Log.e("", "setTransparentAreaForBitmap: "+x+"-----"+y );
        final Bitmap bmp = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // Every entry is white, but setPixels reads only r rows of r values, one row per stride of
        // the bitmap width. With width 100 and r=20 it reads pixels[0..19], then pixels[100..119],
        // and so on.
        final int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];

        for (int row = 0; row < bmp.getHeight(); row++) {
            for (int col = 0; col < bmp.getWidth(); col++) {
                pixels[bmp.getWidth() * row + col] = Color.WHITE;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    bmp.setPixels(pixels, 0, bmp.getWidth(), x, y, r, r);
                    backgroundBitmap  = bmp;
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Reflects a setTransparentAreaForBitmap call only after that call's thread has assigned the
     * new bitmap.
     */
    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

}
