/*
 * Draws a square dish of six image tiles with a text label under each, and turns touches on those
 * tiles into listener callbacks. onMeasure sizes the view from the screen width and derives
 * mWidth, tileSize and offset. onDraw and onTouchEvent both use those fields to build the same six
 * rectangles, so neither gives a useful result until a measure pass has run; before that mWidth is
 * 0. The top-left tile is the only one with press feedback: ACTION_DOWN swaps its bitmap and
 * ACTION_UP sets it back to null, which makes onDraw reload the normal image.
 */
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
    /**
     * Cached bitmap for the top-left tile. When it is null, onDraw loads the normal image;
     * onTouchEvent fills it with the pressed image while a finger is down on that tile.
     */
    private Bitmap pictureTile;
    private RotateAnimation rotateAnimation;
    private Context mContext;
    private boolean isStart = false;
    private String str = "start";
    private RectF rectF;
    /**
     * Label order is not the screen order: 0 top-left, 1 top-right, 2 right side, 3 bottom-right,
     * 4 bottom-left, 5 left side. initPaint replaces these defaults with string resources.
     */
    private String[] contents = {"图片", "相机", "涂鸦", "二维码", "文字", "素材"};
    /**
     * These three defaults are overwritten from mWidth on every onMeasure.
     */
    private int tileSize = 300;
    private int offset = 160;
    private Paint strPaint;
    private int textSize = 54;

    private DishOnClickListener dishOnClickListener;

    /**
     * The listener may stay null; every dispatch in onTouchEvent checks for that first.
     */
    public void setDishOnClickListener(DishOnClickListener dishOnClickListener) {
        this.dishOnClickListener = dishOnClickListener;
    }

    /**
     * Every constructor chains to the three-argument one, which sets mContext and then calls
     * initPaint.
     */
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
        // This must come before initPaint, because initPaint reads mContext to load the label
        // strings.
        mContext = context;
        initPaint();

    }

    /**
     * Builds one full turn about the view's own centre, since 0.5 is relative to the view's size.
     * It repeats without end, and fill-after keeps the last transform once it stops.
     */
    private void initAnim() {
        rotateAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
    }

    /**
     * Fills contents with localized labels in the index order noted on the field. mPaint is shared
     * by bitmap drawing and, after onDraw changes its colour and size, by the labels too.
     */
    private void initPaint() {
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

    /**
     * Ignores both measure specs, so the parent's constraints have no effect on the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG, "onMeasure: " + ScreenUtil.getScreenWidth(mContext));
        // Width is screen width minus 50 and height is screen width plus 100. That leaves a 150px
        // strip below the square dish for the bottom row's labels. With a 1080px screen:
        // mWidth=1030, tileSize=288, offset=154, textSize=51 (each truncated).
        setMeasuredDimension(ScreenUtil.getScreenWidth(mContext) - 50, ScreenUtil.getScreenWidth(mContext) + 100);
        mWidth = getMeasuredWidth();
        tileSize = new Double(mWidth * 0.28).intValue();
        offset = new Double(mWidth * 0.15).intValue();
        textSize = new Double(mWidth * 0.05).intValue();

        Log.e(TAG, "onMeasure: " + tileSize + "----" + offset);
        mPadding = 5;
        // Must follow the mWidth assignment, because the rect copies its current value.
        initRect();

    }

    /**
     * A square of side mWidth anchored at the top-left corner, rebuilt on every measure so it
     * tracks the new width.
     */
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

        // The background is scaled into the top mWidth square only; the extra 100px of height
        // below it stays clear for labels.
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.mian_dish_bg, null);
        Rect backgroundSrc = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect backgroundDst = new Rect(0, 0, mWidth, mWidth);
        canvas.drawBitmap(background, backgroundSrc, backgroundDst, mPaint);
        // The image is reloaded only when the field is null, so a pressed image set on ACTION_DOWN
        // survives redraws until ACTION_UP clears it.
        if (pictureTile == null) {
            pictureTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish4, null);
        }
        Rect pictureSrc = new Rect(0, 0, pictureTile.getWidth(), pictureTile.getHeight());
        // Six tileSize squares: two on top inset by offset, one on each side vertically centred on
        // mWidth/2, and two along the bottom edge of the square. At 1030px the top row spans y
        // 0..288, the sides 371..659 and the bottom 742..1030, so no two overlap.
        Rect pictureDst = new Rect(offset, 0, tileSize + offset, tileSize);
        canvas.drawBitmap(pictureTile, pictureSrc, pictureDst, mPaint);

        Bitmap cameraTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish5, null);
        Rect cameraSrc = new Rect(0, 0, cameraTile.getWidth(), cameraTile.getHeight());
        // Mirrors the top-left tile about the vertical centre. At 1030px the top-left tile spans x
        // 154..442 and this one 588..876.
        Rect cameraDst = new Rect(mWidth - tileSize - offset, 0, mWidth - offset, tileSize);

        canvas.drawBitmap(cameraTile, cameraSrc, cameraDst, mPaint);

        Bitmap graffitiTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish6, null);
        Rect graffitiSrc = new Rect(0, 0, cameraTile.getWidth(), cameraTile.getHeight());
        // Flush with the right edge (x 742..1030 at 1030px) and centred vertically on the square:
        // 515 - 144 = 371 to 515 + 144 = 659.
        Rect graffitiDst = new Rect(mWidth - tileSize, mWidth / 2 - tileSize / 2, mWidth, mWidth / 2 + tileSize / 2);
        canvas.drawBitmap(graffitiTile, graffitiSrc, graffitiDst, mPaint);

        Bitmap materialTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish3, null);
        Rect materialSrc = new Rect(0, 0, cameraTile.getWidth(), cameraTile.getHeight());
        // Mirror of the right-side tile against the left edge, x 0..tileSize.
        Rect materialDst = new Rect(0, mWidth / 2 - tileSize / 2, tileSize, mWidth / 2 + tileSize / 2);
        canvas.drawBitmap(materialTile, materialSrc, materialDst, mPaint);

        Bitmap textTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish2, null);
        Rect textSrc = new Rect(0, 0, cameraTile.getWidth(), cameraTile.getHeight());
        // The bottom row sits on the square's bottom edge, y mWidth - tileSize to mWidth, and
        // reuses the top row's x ranges.
        Rect textDst = new Rect(offset, mWidth - tileSize, offset + tileSize, mWidth);
        canvas.drawBitmap(textTile, textSrc, textDst, mPaint);
        Bitmap codeTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish1, null);
        Rect codeSrc = new Rect(0, 0, cameraTile.getWidth(), cameraTile.getHeight());

        Rect codeDst = new Rect(mWidth - tileSize - offset, mWidth - tileSize, mWidth - offset, mWidth);
        canvas.drawBitmap(codeTile, codeSrc, codeDst, mPaint);

        // The colour and size stay on mPaint after this frame, so later bitmap draws run with the
        // same paint state.
        mPaint.setColor(Color.parseColor("#15defe"));
        mPaint.setTextSize(textSize);
        Rect rect = new Rect();
        // getTextBounds measures the ink box of the label. Each label is centred under its tile
        // with a baseline one text height below the tile's bottom. For example, the top-left
        // centre is 154 + 144 = 298 at 1030px, so a 100px-wide label starts at x 248.
        mPaint.getTextBounds(contents[0], 0, contents[0].length(), rect);
        int pictureLabelWidth = rect.width();
        int pictureLabelHeight = rect.height();
        canvas.drawText(contents[0], offset + tileSize / 2 - pictureLabelWidth / 2, tileSize + pictureLabelHeight, mPaint);
        mPaint.getTextBounds(contents[1], 0, contents[1].length(), rect);
        int cameraLabelWidth = rect.width();
        int cameraLabelHeight = rect.height();
        canvas.drawText(contents[1], mWidth - offset - tileSize / 2 - cameraLabelWidth / 2, tileSize + cameraLabelHeight, mPaint);
        mPaint.getTextBounds(contents[5], 0, contents[5].length(), rect);
        int materialLabelWidth = rect.width();
        int materialLabelHeight = rect.height();
        // Both side labels share the baseline mWidth/2 + tileSize/2 + height, just under the side
        // tiles.
        canvas.drawText(contents[5], tileSize / 2 - materialLabelWidth / 2, mWidth / 2 + tileSize / 2 + materialLabelHeight, mPaint);
        mPaint.getTextBounds(contents[2], 0, contents[2].length(), rect);
        int graffitiLabelWidth = rect.width();
        int graffitiLabelHeight = rect.height();
        canvas.drawText(contents[2], mWidth - tileSize / 2 - graffitiLabelWidth / 2, mWidth / 2 + tileSize / 2 + graffitiLabelHeight, mPaint);
        mPaint.getTextBounds(contents[4], 0, contents[4].length(), rect);
        int textLabelWidth = rect.width();
        int textLabelHeight = rect.height();
        // The bottom-row baselines fall below mWidth, inside the strip that onMeasure adds under
        // the square.
        canvas.drawText(contents[4], offset + tileSize / 2 - textLabelWidth / 2, mWidth + textLabelHeight, mPaint);
        mPaint.getTextBounds(contents[3], 0, contents[3].length(), rect);
        int codeLabelWidth = rect.width();
        int codeLabelHeight = rect.height();
        canvas.drawText(contents[3], mWidth - tileSize / 2 - offset - codeLabelWidth / 2, mWidth + codeLabelHeight, mPaint);

    }

    /**
     * The hit boxes repeat the onDraw destination rectangles with strict bounds, so a touch
     * exactly on an edge matches no tile. Returning true for every event keeps MOVE and UP coming
     * to this view. At 1030px the boxes do not overlap, so at most one branch matches a given
     * point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Log.e("onTouchEvent点击的坐标", "x: " + x + "----y:" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                if (x > offset && x < offset + tileSize && y > 0 && y < tileSize) {
                    Log.e(TAG, "ACTION_DOWN-onTouchEvent: 图片");
                    // Press feedback: the pressed image replaces the cached one, and
                    // postInvalidate schedules the redraw that shows it.
                    pictureTile = BitmapFactory.decodeResource(getResources(), R.drawable.main_dish_an4, null);
                    postInvalidate();
                }
                if (x > (mWidth - offset - tileSize) && x < (mWidth - offset) && y > 0 && y < tileSize) {
                    Log.e(TAG, "onTouchEvent:相机");

                }
                if (x > 0 && x < tileSize && y > (mWidth / 2 - tileSize / 2) && y < (mWidth / 2 + tileSize / 2)) {
                    Log.e(TAG, "onTouchEvent:素材");

                }
                if (x > (mWidth - tileSize) && x < (mWidth) && y > (mWidth / 2 - tileSize / 2) && y < (mWidth / 2 + tileSize / 2)) {
                    Log.e(TAG, "onTouchEvent:涂鸦");

                }
                if (x > offset && x < offset + tileSize && y > (mWidth - tileSize) && y < mWidth) {
                    Log.e(TAG, "onTouchEvent:文字");

                }
                if (x > (mWidth - offset - tileSize) && x < (mWidth - offset) && y > (mWidth - tileSize) && y < (mWidth)) {
                    Log.e(TAG, "onTouchEvent:二维码");

                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                // The picture tile's pressed bitmap goes back to the normal one.
                pictureTile = null;
                postInvalidate();
                // A click is decided only by where the finger lifts, so a press that starts on one
                // tile and lifts on another fires the second tile's callback.
                if (x > offset && x < offset + tileSize && y > 0 && y < tileSize) {
                    Log.e(TAG, "onTouchEvent: 图片");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.imgOnClick();
                    }
                }
                if (x > (mWidth - offset - tileSize) && x < (mWidth - offset) && y > 0 && y < tileSize) {
                    Log.e(TAG, "onTouchEvent:相机");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.cameraOnClick();
                    }

                }
                if (x > 0 && x < tileSize && y > (mWidth / 2 - tileSize / 2) && y < (mWidth / 2 + tileSize / 2)) {
                    Log.e(TAG, "onTouchEvent:素材");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.matterOnClick();
                    }

                }
                if (x > (mWidth - tileSize) && x < (mWidth) && y > (mWidth / 2 - tileSize / 2) && y < (mWidth / 2 + tileSize / 2)) {
                    Log.e(TAG, "onTouchEvent:涂鸦");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.scrawlOnClick();
                    }

                }
                if (x > offset && x < offset + tileSize && y > (mWidth - tileSize) && y < mWidth) {
                    Log.e(TAG, "onTouchEvent:文字");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.textOnClick();
                    }

                }
                if (x > (mWidth - offset - tileSize) && x < (mWidth - offset) && y > (mWidth - tileSize) && y < (mWidth)) {
                    Log.e(TAG, "onTouchEvent:二维码");
                    if (dishOnClickListener != null) {
                        dishOnClickListener.codeOnClick();
                    }

                }
                break;
        }

        return true;
    }

    /**
     * Removes whatever animation is attached to this view, including one started from
     * rotateAnimation.
     */
    public void stopAnim() {
        clearAnimation();
    }


    /**
     * One callback per tile: img top-left, camera top-right, matter left side, scrawl right side,
     * text bottom-left, code bottom-right.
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
