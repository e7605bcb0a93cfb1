package com.selviro.sculpture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.selviro.sculpture.R;
import com.selviro.sculpture.utils.ScreenUtil;

public class MainDishView extends View {

    private String TAG = "MainDishView";
    private Paint mPaint;
    private int mPadding;//整体画布的
    private int mWidth;//盘子的前景的宽高
    private Bitmap bitmap1;
    private RotateAnimation rotateAnimation;
    private Context mContext;
    private boolean isStart = false;
    private String str = "start";
    private RectF rectF;
    private String[] contents = {"图片", "相机", "涂鸦", "二维码", "文字", "素材"};
    private int h = 300;
    private int offset = 160;
    private Paint strPaint;
    private int textSizi = 54;

    private DishOnClickListener dishOnClickListener;

    public void setDishOnClickListener(DishOnClickListener dishOnClickListener) {
        this.dishOnClickListener = dishOnClickListener;
    }

    public MainDishView(Context context) {
        this(context, null);

        mContext = context;
    }

    public MainDishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public MainDishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaint reads mContext, so it must be set before that call. The shorter constructors
        // reassign the same value afterwards.
        mContext = context;
        initPaint();

    }

    private void initAnim() {
        rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
    }

    private void initPaint() {
        // The placeholder labels are replaced with localized resources. Indexes must keep matching
        // the positions used in onDraw and onTouchEvent.
        contents[0] = mContext.getString(R.string.picture);
        contents[1] = mContext.getString(R.string.camera);
        contents[2] = mContext.getString(R.string.graffiti);
        contents[3] = mContext.getString(R.string.qr_code);
        contents[4] = mContext.getString(R.string.text);
        contents[5] = mContext.getString(R.string.material);

        strPaint = new Paint();
        strPaint.setStyle(Paint.Style.STROKE);
        strPaint.setAntiAlias(true);
        strPaint.setColor(Color.WHITE);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure: " + ScreenUtil.getScreenWidth(mContext));
        // Width is screen width minus 50 and height is screen width plus 100. That leaves a 150px
        // strip below the square dish for the bottom row's labels. With a 1080px screen:
        // mWidth=1030, h=288, offset=154, textSizi=51 (each truncated).
        setMeasuredDimension(ScreenUtil.getScreenWidth(mContext) - 50, ScreenUtil.getScreenWidth(mContext) + 100);
        mWidth = getMeasuredWidth();
        // All tile positions, hit boxes and the label size scale from mWidth. onDraw and
        // onTouchEvent rely on this having run first.
        h = new Double(mWidth * 0.28).intValue();
        offset = new Double(mWidth * 0.15).intValue();
        textSizi = new Double(mWidth * 0.05).intValue();

        Log.e(TAG, "onMeasure: " + h + "----" + offset);
        mPadding = 5;
        initRect();

    }

    private void initRect() {
        rectF = new RectF(0, 0, mWidth, mWidth);
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        super.layout(l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mian_dish_bg, null);
        Rect mSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect mDst = new Rect(0, 0, mWidth, mWidth);
        canvas.drawBitmap(bitmap, mSrc, mDst, mPaint);
        if (bitmap1 == null) {
            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish4, null);
        }
        Rect mSrc1 = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
        // Six h-by-h tiles: two on top inset by offset, one on each side vertically centred on
        // mWidth/2, and two along the bottom edge of the square. At 1030px the top row spans y
        // 0..288, the sides 371..659 and the bottom 742..1030, so no two overlap.
        Rect mDst1 = new Rect(offset, 0, h + offset, h);
        canvas.drawBitmap(bitmap1, mSrc1, mDst1, mPaint);

        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish5, null);
        Rect mSrc2 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Rect mDst2 = new Rect(mWidth - h - offset, 0, mWidth - offset, h);

        canvas.drawBitmap(bitmap2, mSrc2, mDst2, mPaint);

        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish6, null);
        Rect mSrc3 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Rect mDst3 = new Rect(mWidth - h, mWidth / 2 - h / 2, mWidth, mWidth / 2 + h / 2);
        canvas.drawBitmap(bitmap3, mSrc3, mDst3, mPaint);

        Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish3, null);
        Rect mSrc4 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Rect mDst4 = new Rect(0, mWidth / 2 - h / 2, h, mWidth / 2 + h / 2);
        canvas.drawBitmap(bitmap4, mSrc4, mDst4, mPaint);

        Bitmap bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish2, null);
        Rect mSrc5 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        Rect mDst5 = new Rect(offset, mWidth - h, offset + h, mWidth);
        canvas.drawBitmap(bitmap5, mSrc5, mDst5, mPaint);
        Bitmap bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish1, null);
        Rect mSrc6 = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());

        Rect mDst6 = new Rect(mWidth - h - offset, mWidth - h, mWidth - offset, mWidth);
        canvas.drawBitmap(bitmap6, mSrc6, mDst6, mPaint);

        // Text uses the same paint as the bitmaps. This colour stays on mPaint for later frames.
        mPaint.setColor(Color.parseColor("#15defe"));
        mPaint.setTextSize(textSizi);
        Rect rect = new Rect();
        mPaint.getTextBounds(contents[0], 0, contents[0].length(), rect);
        int w1 = rect.width();
        int h1 = rect.height();
        // Each label is centred under its tile: x is the tile centre minus half the text width.
        // The baseline is the tile bottom plus the text height.
        canvas.drawText(contents[0], offset + h / 2 - w1 / 2, h + h1, mPaint);
        mPaint.getTextBounds(contents[1], 0, contents[1].length(), rect);
        int w2 = rect.width();
        int h2 = rect.height();
        canvas.drawText(contents[1], mWidth - offset - h / 2 - w2 / 2, h + h2, mPaint);
        mPaint.getTextBounds(contents[5], 0, contents[5].length(), rect);
        int w3 = rect.width();
        int h3 = rect.height();
        // Label order is not array order: [5] sits at the left middle, [2] at the right middle,
        // [4] bottom left and [3] bottom right.
        canvas.drawText(contents[5], h / 2 - w3 / 2, mWidth / 2 + h / 2 + h3, mPaint);
        mPaint.getTextBounds(contents[2], 0, contents[2].length(), rect);
        int w4 = rect.width();
        int h4 = rect.height();
        canvas.drawText(contents[2], mWidth - h / 2 - w4 / 2, mWidth / 2 + h / 2 + h4, mPaint);
        mPaint.getTextBounds(contents[4], 0, contents[4].length(), rect);
        int w5 = rect.width();
        int h5 = rect.height();
        // Bottom-row labels fall below mWidth, inside the extra strip reserved in onMeasure.
        canvas.drawText(contents[4], offset + h / 2 - w5 / 2, mWidth + h5, mPaint);
        mPaint.getTextBounds(contents[3], 0, contents[3].length(), rect);
        int w6 = rect.width();
        int h6 = rect.height();
        canvas.drawText(contents[3], mWidth - h / 2 - offset - w6 / 2, mWidth + h6, mPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Log.e("onTouchEvent点击的坐标", "x: " + x + "----y:" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                // Hit boxes repeat the tile rectangles from onDraw with exclusive bounds, so a
                // touch exactly on an edge matches nothing. Because the tiles don't overlap, at
                // most one branch matches.
                if (x > offset && x < offset + h && y > 0 && y < h) {
                    Log.e(TAG, "ACTION_DOWN-onTouchEvent: 图片");
                    // On press only the picture tile swaps its bitmap; the other tiles just log.
                    bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish_an4, null);
                    postInvalidate();
                }
                if (x > (mWidth - offset - h) && x < (mWidth - offset) && y > 0 && y < h) {
                    Log.e(TAG, "onTouchEvent:相机");

                }
                if (x > 0 && x < h && y > (mWidth / 2 - h / 2) && y < (mWidth / 2 + h / 2)) {
                    Log.e(TAG, "onTouchEvent:素材");

                }
                if (x > (mWidth - h) && x < (mWidth) && y > (mWidth / 2 - h / 2) && y < (mWidth / 2 + h / 2)) {
                    Log.e(TAG, "onTouchEvent:涂鸦");

                }
                if (x > offset && x < offset + h && y > (mWidth - h) && y < mWidth) {
                    Log.e(TAG, "onTouchEvent:文字");

                }
                if (x > (mWidth - offset - h) && x < (mWidth - offset) && y > (mWidth - h) && y < (mWidth)) {
                    Log.e(TAG, "onTouchEvent:二维码");

                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                // The picture tile's pressed bitmap goes back to the normal one.
                bitmap1 = null;
                postInvalidate();
                // The listener fires on ACTION_UP, tested against where the finger lifts, not
                // where it went down.
                if (x > offset && x < offset + h && y > 0 && y < h) {
                    Log.e(TAG, "onTouchEvent: 图片");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.imgOnClick();
                    }
                }
                if (x > (mWidth - offset - h) && x < (mWidth - offset) && y > 0 && y < h) {
                    Log.e(TAG, "onTouchEvent:相机");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.cameraOnClick();
                    }

                }
                if (x > 0 && x < h && y > (mWidth / 2 - h / 2) && y < (mWidth / 2 + h / 2)) {
                    Log.e(TAG, "onTouchEvent:素材");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.matterOnClick();
                    }

                }
                if (x > (mWidth - h) && x < (mWidth) && y > (mWidth / 2 - h / 2) && y < (mWidth / 2 + h / 2)) {
                    Log.e(TAG, "onTouchEvent:涂鸦");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.scrawlOnClick();
                    }

                }
                if (x > offset && x < offset + h && y > (mWidth - h) && y < mWidth) {
                    Log.e(TAG, "onTouchEvent:文字");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.textOnClick();
                    }

                }
                if (x > (mWidth - offset - h) && x < (mWidth - offset) && y > (mWidth - h) && y < (mWidth)) {
                    Log.e(TAG, "onTouchEvent:二维码");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.codeOnClick();
                    }

                }
                break;
        }

        // Every event is consumed, even outside the tiles. Without this, no ACTION_UP would arrive
        // after ACTION_DOWN.
        return true;
    }

    /**
     * Removes whatever animation is attached to this view.
     */
    public void stopAnim() {
        clearAnimation();
    }


    /**
     * One callback per tile; each is called only when a listener is set.
     */
    public interface DishOnClickListener {
        void imgOnClick();

        void cameraOnClick();

        void matterOnClick();

        void scrawlOnClick();

        void textOnClick();

        void codeOnClick();
    }
}
