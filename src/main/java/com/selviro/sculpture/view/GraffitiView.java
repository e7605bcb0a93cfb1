/*
 * Renders a layered engraving editor on an ImageView: onDraw paints a background, then every bean
 * in listBaseGraffitiBean by its type (freehand strokes, QR code, pictures, the main image with
 * its text stickers, crop frames, text and image effects), with a ruler drawn after several layer
 * types. The main image is placed and moved through one shared matrix: onTouchEvent computes pan
 * and pinch steps, checks them against the view with getDotList, and leaves them in fields that
 * initBitmap, zoom() and move() apply on the next draw according to currentStatus. Text stickers
 * live in two parallel lists, solid and outline, and textMatrix plus the nine control points in
 * dstPs drive their selection, drag, scale, rotation and deletion. drawType selects the touch
 * tool, and the draw* and set* methods edit the layer list or fields, then ask for a redraw
 * through postUpodate, which coalesces requests on the calling thread's looper. onMeasure sizes
 * the view to the engraving area's aspect ratio.
 */
package com.selviro.sculpture.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selviro.sculpture.R;
import com.selviro.sculpture.bean.DkMode;
import com.selviro.sculpture.bean.ItemAddTextMode;
import com.selviro.sculpture.bean.ZoomBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.graffiti.bean.AllImgBean;
import com.selviro.sculpture.graffiti.bean.BGBean;
import com.selviro.sculpture.graffiti.bean.BaseGraffitiBean;
import com.selviro.sculpture.graffiti.bean.BlackWhiteBean;
import com.selviro.sculpture.graffiti.bean.CircleClipBean;
import com.selviro.sculpture.graffiti.bean.ClipBean;
import com.selviro.sculpture.graffiti.bean.ContrastBean;
import com.selviro.sculpture.graffiti.bean.ImgBean;
import com.selviro.sculpture.graffiti.bean.PaintBean;
import com.selviro.sculpture.graffiti.bean.QrCodeBean;
import com.selviro.sculpture.graffiti.bean.ScrawlBean;
import com.selviro.sculpture.graffiti.bean.TextBean;
import com.selviro.sculpture.graffiti.bean.XpcBean;
import com.selviro.sculpture.graffiti.utils.BlackWhiteUtil;
import com.selviro.sculpture.graffiti.utils.GraffitiType;
import com.selviro.sculpture.graffiti.utils.GraffitiViewUtil;
import com.selviro.sculpture.listener.OnDragTouchListener;
import com.selviro.sculpture.utils.FileWriteUtils;
import com.selviro.sculpture.utils.ScreenUtil;
import com.selviro.sculpture.utils.TextUtil;
import com.selviro.sculpture.view.help.Line;
import com.selviro.sculpture.view.help.ViewPoint;
import com.selviro.sculpture.view.progress.utils.CustomSeekBarUtils;
import com.selviro.sculpture.wifi.bean.Dot;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class GraffitiView extends ImageView {

    /**
     * Operation codes for the selected text sticker. getOperationType returns one per touch event,
     * and onTouchEvent runs scale, rotate or translate for the first three. OPER_SELECTED starts
     * no transform, and setMatrix treats OPER_DEFAULT as the one-time centring step.
     */
    public static final int OPER_DEFAULT = -1;
    public static final int OPER_TRANSLATE = 0;
    public static final int OPER_SCALE = 1;
    public static final int OPER_ROTATE = 2;
    public static final int OPER_SELECTED = 3;

    private static final int PROGRESS_COLOR = 0x55000000;
    private static final int totalDial = 90;
    private static final String unint = "mmhg";
    /**
     * Control point indices of a sticker, in the order srcPs lists them: corners and edge
     * midpoints clockwise from the top left, then the centre. Index n maps to dstPs[2n] and
     * dstPs[2n + 1], so CTR_RIGHT_BOTTOM (4) is at floats 8 and 9. isOnCP returns one of these, or
     * CTR_NONE when no point is under the finger.
     */
    public static final int CTR_LEFT_TOP = 0;
    public static final int CTR_MID_TOP = 1;
    public static final int CTR_RIGHT_TOP = 2;
    public static final int CTR_RIGHT_MID = 3;
    public static final int CTR_RIGHT_BOTTOM = 4;
    public static final int CTR_MID_BOTTOM = 5;
    public static final int CTR_LEFT_BOTTOM = 6;
    public static final int CTR_LEFT_MID = 7;
    public static final int CTR_MID_MID = 8;
    public static final int CTR_NONE = -1;
    private float mDistanceX;
    private float mDistanceY;
    private float mOriginalX;
    private float mOriginalY;
    /**
     * View size as of the last onDraw, or the display size after setFilePath; the QR placement,
     * shape previews and startAutoPull read it.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private PopupWindow mTextPopup;
    private EditText mTextView;
    /**
     * Paint used to build new stickers in showTextPopup. The popup's dismiss listener copies
     * whatever this holds when the popup closes, not when it opened.
     */
    private TextPaint mPaint;
    /**
     * Measured view size stored by onMeasure; image fitting, sticker centring and layer sizes use
     * it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Transform of the selected sticker. getIndex points it at that sticker's own Matrix object,
     * so scale, rotate and translate edit the sticker in place, and onDraw draws the item at index
     * through it.
     */
    private Matrix textMatrix;
    private float perX;
    private float perY;
    private Path path;
    private int bottom;
    private int right;
    /**
     * Receives the final position of a view moved by startAutoPull.
     */
    private OnDragTouchListener.OnDraggableClickListener mListener;
    /**
     * 主控件大小
     */
    private int mainBmpWidth, mainBmpHeight;
    /**
     * Midpoint between the two fingers, refreshed on every pinch move.
     */
    private float centerPointX;
    private float centerPointY;
    /**
     * Finger distance at the last accepted pinch step, or at the moment the second finger went
     * down.
     */
    private double lastFingerDis;
    /**
     * Selects which sticker list onDraw paints and getIndex hit-tests: SOLID uses mPaintedList,
     * HOLLOW mPaintedListVector.
     */
    private DkMode mDkMode = DkMode.SOLID;
    /**
     * Layers painted by onDraw in list order, so later entries cover earlier ones. drawAllImg,
     * drawClip, drawCircleClip and drawText put their bean into the slot of a matching entry when
     * one exists, instead of appending another.
     */
    private List<BaseGraffitiBean> listBaseGraffitiBean = new ArrayList<>();
    private Paint scaleLinePaint;
    private Paint paint;
    /**
     * Screen positions of the selected sticker's nine control points (18 floats), recomputed from
     * srcPs through textMatrix on every setMatrix call. It stays null until initDataText first
     * runs, which isOnCP checks before hit testing.
     */
    private float[] dstPs;
    private RectF dstRect;
    /**
     * Point lists of finished freehand strokes; ACTION_UP in drawType 9 appends the current paths
     * list here.
     */
    private List<List<ViewPoint>> mPathList = new ArrayList<>();
    /**
     * Points of the stroke being drawn. ACTION_UP replaces this with a new list, so the ScrawlBean
     * that received it keeps its points while the next stroke fills a fresh one.
     */
    private List<ViewPoint> paths = new ArrayList<>();
    private float[] srcPs;
    private RectF srcRect;
    /**
     * Scale step computed by scale() and applied by setMatrix(OPER_SCALE) about the opposite
     * control point.
     */
    private float scaleValue = 1;
    /**
     * View transform of the main image (originalBitmap). Only uniform scale is applied to it, so
     * getDot, getDotList and getDotTor read MSCALE_X for both axes.
     */
    private Matrix matrix = new Matrix();
    private Paint numPaint;
    /**
     * Pending pinch step for the main image. onTouchEvent stores an accepted step here, zoom()
     * applies it on the next draw and resets it to 1, and initBitmap sets it to the fit scale.
     */
    private float totalRatio;
    private boolean isnow = true;
    public Bitmap startBitMap;

    public Bitmap getStartBitMap() {
        return startBitMap;
    }

    public float getTotalRatio() {
        return totalRatio;
    }

    /**
     * Chooses what the main image branch of onDraw does to matrix on the next draw. STATUS_INIT
     * refits the image, the two zoom statuses call zoom(), STATUS_MOVE calls move(), and any other
     * value (onTouchEvent sets 0 during a pinch) draws originalBitmap through the matrix as it
     * stands.
     */
    private int currentStatus = STATUS_INIT;
    public static final int STATUS_INIT = 1;
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;
    public static final int STATUS_MOVE = 4;

    /**
     * Returns originalBitmap redrawn through the view matrix, so the copy carries the on-screen
     * scale. Bitmap.createBitmap sizes the result from the mapped bounds, so the translation part
     * does not shift its content. Without an image, the bundled drawable is decoded and returned
     * unscaled.
     */
    public Bitmap getOriginalBitmap() {
        if (originalBitmap == null) {
            return BitmapFactory.decodeResource(getResources(), R.drawable.original, null);
        }
        Log.e("getOriginalBitmap", "getOriginalBitmap: " + originalBitmap.getWidth() + "*" + originalBitmap.getHeight() + "matrix=" + matrix);
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        Log.e("getOriginalBitmap", "getOriginalBitmap转后: " + bitmap.getWidth() + "*" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Same as getOriginalBitmap, except that it returns null instead of a fallback image when no
     * image is set.
     */
    public Bitmap getOriginalBitmapnull() {
        if (originalBitmap == null) {
            return null;
        }
        Log.e("getOriginalBitmap", "getOriginalBitmap: " + originalBitmap.getWidth() + "*" + originalBitmap.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        Log.e("getOriginalBitmap", "getOriginalBitmap转后: " + bitmap.getWidth() + "*" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * 重新修改位图的大小
     *
     * @param w 设置位图宽度
     * @param h 设置位图高度
     */
    public Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        // Each axis is scaled on its own, so the aspect ratio changes unless w and h match it.
        // Example: a 120x90 bitmap resized to 60x60 uses 0.5 horizontally and about 0.667
        // vertically.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = w;
        int newHeight = h;

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Snapshot of the main image transform: the translation truncated to whole pixels, plus the X
     * scale. getLocationOnScreen is read only for the log, so x and y are view-relative, not
     * screen coordinates.
     */
    public Dot getDot() {
        float[] values = new float[9];
        int[] translation = new int[2];
        matrix.getValues(values);
        translation[0] = (int) values[Matrix.MTRANS_X];
        translation[1] = (int) values[Matrix.MTRANS_Y];
        Log.e("getDot", "location1 = " + Arrays.toString(translation));

        int[] screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
        Log.e("getDot", "location2 = " + Arrays.toString(screenLocation));

        Dot mDot = new Dot();
        mDot.x = translation[0];
        mDot.y = translation[1];
        mDot.totalRatio = values[Matrix.MSCALE_X];
        Log.e("getDot", "getDot: " + matrix);
        return mDot;
    }

    /**
     * Same snapshot as getDot, taken from the given matrix rather than the view's own.
     */
    public Dot getDot2(Matrix matrix) {
        float[] values = new float[9];
        int[] translation = new int[2];
        matrix.getValues(values);
        translation[0] = (int) values[Matrix.MTRANS_X];
        translation[1] = (int) values[Matrix.MTRANS_Y];
        Log.e("getDot", "location1 = " + Arrays.toString(translation));

        int[] screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
        Log.e("getDot", "location2 = " + Arrays.toString(screenLocation));

        Dot mDot = new Dot();
        mDot.x = translation[0];
        mDot.y = translation[1];
        mDot.totalRatio = values[Matrix.MSCALE_X];
        Log.e("getDot", "getDot: " + matrix);
        return mDot;
    }

    /**
     * Clamps matrix in place so the scaled image lies fully inside the view, and reports which
     * side overflowed: 1 left, 2 right, 3 top, 4 bottom, 0 none. Example: in a view 1000 wide, an
     * image 400 wide at scale 1 with x 700 fails 700 <= 1000 - 400, so x becomes 600 and the
     * result is 2. A vertical overflow replaces the horizontal code. Without originalBitmap, the
     * values are written back unchanged and 0 is returned.
     */
    public int getDotList(Matrix matrix) {
        int edge = 0;
        float[] values = new float[9];
        int[] translation = new int[2];
        matrix.getValues(values);
        translation[0] = (int) values[Matrix.MTRANS_X];
        translation[1] = (int) values[Matrix.MTRANS_Y];
        Log.e("getDot", "location1 = " + Arrays.toString(translation));

        int[] screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
        Log.e("getDot", "location2 = " + Arrays.toString(screenLocation));
        Log.e("getDot", "getDot: " + matrix);
        if (originalBitmap != null) {
            // Left is tested first. When the scaled image is wider than the view, one of the two
            // tests always holds, so such a matrix never returns 0.
            if (values[Matrix.MTRANS_X] < 0) {
                edge = 1;
                values[Matrix.MTRANS_X] = 0;
            } else if (values[Matrix.MTRANS_X] > getWidth() - originalBitmap.getWidth() * values[Matrix.MSCALE_X]) {
                edge = 2;
                values[Matrix.MTRANS_X] = getWidth() - originalBitmap.getWidth() * values[Matrix.MSCALE_X];
            } else {
                edge = 0;
            }

            // There is no else branch here, so a matrix that fits vertically keeps the horizontal
            // code from above.
            if (values[Matrix.MTRANS_Y] < 0) {
                edge = 3;
                values[Matrix.MTRANS_Y] = 0;
            } else if (values[Matrix.MTRANS_Y] > getHeight() - originalBitmap.getHeight() * values[Matrix.MSCALE_X]) {
                edge = 4;
                values[Matrix.MTRANS_Y] = getHeight() - originalBitmap.getHeight() * values[Matrix.MSCALE_X];
            }
            Log.e("getDotList", "getDotListsssss: " + (values[Matrix.MTRANS_X] + originalBitmap.getWidth() * values[Matrix.MSCALE_X]));
            Log.e("getWidth()", "getDotList: " + (originalBitmap.getWidth()));
        }
        matrix.setValues(values);
        return edge;
    }

    /**
     * Tests the candidate matrix against the view like getDotList, but leaves it unchanged. For
     * the edge that overflows, ratio gives the distance from the image centre of starts to that edge,
     * relative to half the scaled size. Left edge example: x 100, scaled width 400, centre at 300,
     * ratio = (300 - 1) / 200 = 1.495. edge uses getDotList's codes with vertical overriding horizontal;
     * ratio stays 0 when nothing overflows.
     */
    public ZoomBean getDotTor(Matrix matrix, Matrix starts) {
        ZoomBean mZoomBean = new ZoomBean();
        float ratio = 0;
        float[] values = new float[9];
        int[] translation = new int[2];
        matrix.getValues(values);
        translation[0] = (int) values[Matrix.MTRANS_X];
        translation[1] = (int) values[Matrix.MTRANS_Y];
        Log.e("getDot", "location1 = " + Arrays.toString(translation));

        int[] screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
        Log.e("getDot", "location2 = " + Arrays.toString(screenLocation));
        Log.e("getDot", "getDot: " + matrix);
        if (originalBitmap != null) {
            if (values[Matrix.MTRANS_X] < 0) {
                mZoomBean.edge = 1;
                ratio = (getDot(starts).x + originalBitmap.getWidth() * getDot(starts).totalRatio / 2 - 1) / (originalBitmap.getWidth() * getDot(starts).totalRatio / 2);
            } else if (values[Matrix.MTRANS_X] > getWidth() - originalBitmap.getWidth() * values[Matrix.MSCALE_X]) {
                // Right edge ratio: view 1000, start x 500 and scaled width 400 give (1000 - 500 -
                // 200) / 200 = 1.5. That is the free space right of the centre over half the
                // width.
                mZoomBean.edge = 2;
                ratio = (getWidth() - getDot(starts).x - originalBitmap.getWidth() * getDot(starts).totalRatio / 2) / (originalBitmap.getWidth() * getDot(starts).totalRatio / 2);
            }
            if (values[Matrix.MTRANS_Y] < 0) {
                mZoomBean.edge = 3;
                ratio = (getDot(starts).y + originalBitmap.getHeight() * getDot(starts).totalRatio / 2 - 1) / (originalBitmap.getHeight() * getDot(starts).totalRatio / 2);
            } else if (values[Matrix.MTRANS_Y] > getHeight() - originalBitmap.getHeight() * values[Matrix.MSCALE_X]) {
                mZoomBean.edge = 4;
                ratio = (getHeight() - getDot(starts).y - originalBitmap.getHeight() * getDot(starts).totalRatio / 2) / (originalBitmap.getHeight() * getDot(starts).totalRatio / 2);
            }
        }
        mZoomBean.ratio = ratio;
        return mZoomBean;
    }

    /**
     * Drawable for the crop modes. setDrawable and setFilePath assign it, and configureBounds
     * sizes it into mDrawableDst.
     */
    protected Drawable mDrawable;
    private Bitmap decodeResourceSRC;
    private Bitmap createBitmapDST;
    protected Context mContext;

    float scaledWidth;
    float scaledHeight;
    /**
     * Intrinsic width over height of mDrawable, computed once by configureBounds to derive the
     * fitted height.
     */
    protected float oriRationWH = 0;
    protected final float maxZoomOut = 5.0f;
    protected final float minZoomIn = 0.333333f;
    /**
     * Control point under the finger at the last ACTION_DOWN, or CTR_NONE. getOperationType maps
     * it to scale, rotate or translate on the following moves.
     */
    public int current_ctr = CTR_NONE;
    public int lastOper = OPER_DEFAULT;
    /**
     * mDrawableSrc is the drawable's fitted, centred rectangle, mDrawableDst the bounds it is
     * drawn with, and mDrawableFloat the crop frame, all in view pixels.
     */
    protected Rect mDrawableSrc = new Rect();
    protected Rect mDrawableDst = new Rect();
    protected Rect mDrawableFloat = new Rect();
    /**
     * lastPoint is the previous touch position used for sticker drag deltas. prePivot and
     * lastPivot track the dragged sticker's centre between events.
     */
    private Point lastPoint, lastPivot, prePivot;
    /**
     * Finger angle at the previous and at the current rotate event; setMatrix rotates by their
     * difference.
     */
    private float lastDegree, preDegree;
    /**
     * While true, configureBounds recomputes the drawable and crop frame layout. setDrawable sets
     * it, and configureBounds clears it after one pass.
     */
    protected boolean isFrist = true;
    /**
     * Requested crop frame size in dp. configureBounds converts it with dipTopx and shrinks it to
     * fit the view.
     */
    private int cropWidth, cropHeight;
    protected FloatDrawable mFloatDrawable;
    protected FloatCircleDrawable mFloatCircleDrawable;
    private boolean isTouchInSquare = true;
    protected int mRadius = 10;
    /**
     * Base bitmap for the shape and text tools. drawOval, drawRect, drawArrow and writeText draw
     * previews onto scaled copies of it, and ACTION_UP or setDrawType make a preview the new base.
     * saveBitmap writes it out.
     */
    private Bitmap finalBitmap;
    private Bitmap originalBitmap;
    private Bitmap finalTextBitmap;
    private String text;
    private int textSize = 18;
    private int textColor = getResources().getColor(R.color.red);
    private boolean isImgRectF;
    private RectF imgRectF;
    private float imgStartX = 0;
    private float imgStartY = 0;
    private int mTzWidth = 400, mTzHeight = 400;
    private float mTzDrawX = 0;
    private float mTzDrawY = 0;
    private float startX = 0, startY = 0;
    private Line current = new Line();
    private ArrayList<Line> lines = new ArrayList<Line>();
    private int outerLineWidth = CustomSeekBarUtils.dp2px(2);//刻度学的宽度
    private int outerLineHeight = CustomSeekBarUtils.dp2px(5);//外侧的刻度线的高度
    private int innerLineWidth = CustomSeekBarUtils.dp2px(1);//内侧的刻度线宽度
    private float scaleX, scaleY;//刻度坐标
    /**
     * Pixel distance between adjacent ruler ticks; drawInnerLine recomputes it on each call.
     */
    private float angPre = 20;
    private float numTextSize = 15;//刻度尺字体大小
    private boolean inner = true;//是否绘制内部刻度尺
    /**
     * Translation bookkeeping for the main image. initBitmap stores the centring offset, but
     * move() overwrites it with the last pan step, so after a pan it is not a running total.
     */
    private float totalTranslateX, totalTranslateY;
    private float currentBitmapWidth, currentBitmapHeight;
    /**
     * Scale that fitted the image in initBitmap, or 1 when the image already fit.
     */
    private float initRatio;
    /**
     * Gate for the zoom and pan branches of onDraw. While false, the zoom and move statuses leave
     * matrix untouched, even though onTouchEvent keeps computing steps.
     */
    private boolean zoomMove = false;

    public void setTotalRatio(float totalRatio) {
        this.totalRatio = totalRatio;
    }

    public void setTotalRatio() {
        this.totalRatio = 1;
    }

    //是否是黑白轮廓效果
    private boolean isSW = true;
    /**
     * Coalescing flag for postUpodate. It is false while a redraw request waits to be re-armed,
     * and touch handlers check it before asking for a redraw.
     */
    private boolean isDraw = true;
    /**
     * Whether scrawl beans, and the ruler drawn with them, are painted at all.
     */
    private boolean isScrawl = true;


    /**
     * 截图相关变量
     */
    private Bitmap newBitmap;
    /**
     * isEdit lets ACTION_MOVE set isMove, and isMove gates the shape previews, so a tap without
     * movement draws no shape. isClear makes the next shape or text call reset finalBitmap to
     * newBitmap once.
     */
    private boolean isEdit = true;
    private boolean isMove = true;
    private boolean isClear = false;

    /**
     * Touch tool selector. In this code, 0 ignores touches, 3 drags the image rectangle, 4 moves
     * the text bean, 5 clamps the crop frame on release, 7 extends the path and clears pixels, and
     * 9 records a freehand stroke. On release, 1, 2 and 3 also commit the oval, rectangle and
     * arrow previews.
     */
    private int drawType = 1;
    private int color = 0xFF000000;
    private int strokeWidth = 4;
    private Bitmap finalOvalBitmap;
    private Bitmap finalArrowBitmap;
    private Bitmap finalRectBitmap;
    /**
     * Sticker control icons, decoded and resized once in init: close, zoom and rotate.
     */
    private Bitmap zoomBmp, closeBmp, controlBmp;
    private Bitmap tzBitmap;

    public enum SHAPE {ROUND, REGTANGLE}

    private SHAPE mShape = SHAPE.ROUND;

    /**
     * Rebuilds and returns the shared viewPointList from the scrawl beans, in draw order, so a
     * caller's list changes on the next call. An empty canvas gives an empty list.
     */
    public List<List<ViewPoint>> getViewPointList() {
        viewPointList.clear();
        for (BaseGraffitiBean bean : listBaseGraffitiBean) {
            if (bean.getType() == GraffitiType.SCRAWL_TYPE) {
                ScrawlBean mScrawlBean = (ScrawlBean) bean;
                viewPointList.add(mScrawlBean.getViewPointList());
            }
        }
        return viewPointList;
    }

    private Rect outsideRect = new Rect();
    private Rect cutRect = new Rect();

    /**
     * Last touch position for crop frame drags. It is also reset when the gesture drops from
     * several fingers to one, so the first single-finger move after a pinch does not jump the
     * frame.
     */
    private float lastTouchX = 0, lastTouchY = 0;
    private final int STATUS_SINGLE = 1;
    private final int STATUS_MULTI_START = 2;
    private final int STATUS_MULTI_TOUCHING = 3;
    /**
     * Pointer state: STATUS_MULTI_START on the first event with more than one finger,
     * STATUS_MULTI_TOUCHING on later ones, and STATUS_SINGLE again once one finger remains. Crop
     * frame dragging runs only in STATUS_SINGLE.
     */
    private int mStatus = STATUS_SINGLE;
    private Paint xpcPaint;

    private Paint linePaint;

    /**
     * 1、边缘判断和变量定义
     */
    private final int EDGE_LT = 1, EDGE_RT = 2, EDGE_LB = 3, EDGE_RB = 4, EDGE_MOVE_IN = 5,
            EDGE_MOVE_OUT = 6, EDGE_NONE = 7;

    /**
     * Crop frame part under the finger at ACTION_DOWN, one of the EDGE_ codes from getTouch.
     * ACTION_MOVE resizes or moves mDrawableFloat according to it.
     */
    public int currentEdge = EDGE_NONE;
    private Paint paintRect;
    private Paint paintFrame;
    /**
     * Side of the close and rotate icons in pixels; the zoom icon is 5 px smaller.
     */
    private int controlSize = 60;

    /**
     * Callbacks: zoomListener fires when the second finger of a pinch lifts, and moveListener on a
     * single-pointer ACTION_UP.
     */
    public interface OnZoomListener {
        abstract void zoomListener();

        abstract void moveListener();

    }

    /**
     * Rounds to the nearest pixel: 33 dp at density 1.5 is 49.5, and adding 0.5 before truncating
     * gives 50.
     */
    public int dipTopx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Draws mDrawable into a view-size RGB_565 bitmap, cuts out the crop frame, and scales the cut
     * by mDrawableSrc width over mDrawableDst width; the intermediate bitmap is then recycled.
     * Bitmap.createBitmap throws IllegalArgumentException if the frame reaches outside the view,
     * and checkBounds pulls the frame back inside after a drag ends.
     */
    public Bitmap getCropImage() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        mDrawable.draw(canvas);
        Matrix matrix = new Matrix();
        float scale = (float) mDrawableSrc.width() / mDrawableDst.width();
        matrix.postScale(scale, scale);
        Bitmap cropped = Bitmap.createBitmap(bitmap, mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.width(), mDrawableFloat.height(), matrix, true);
        bitmap.recycle();
        return cropped;
    }

    /**
     * On the first call after setDrawable it lays out the drawable and the crop frame. Later calls
     * only reapply the stored rectangles, so drags on mDrawableFloat show up.
     */
    protected void configureBounds() {
        if (isFrist) {
            oriRationWH = (float) mDrawable.getIntrinsicWidth() / mDrawable.getIntrinsicHeight();
            float density = mContext.getResources().getDisplayMetrics().density;
            // Drawable width is its intrinsic width converted as dp to pixels, capped at the view
            // width. The height follows the intrinsic aspect, and both are centred.
            int dw = (int) (mDrawable.getIntrinsicWidth() * density + 0.5f);
            dw = Math.min(getWidth(), dw);
            int dh = (int) (dw / oriRationWH);
            int left = (getWidth() - dw) / 2;
            int top = (getHeight() - dh) / 2;
            mDrawableSrc.set(left, top, dw + left, dh + top);
            mDrawableDst.set(mDrawableSrc);

            int cw = dipTopx(mContext, cropWidth);
            int ch = dipTopx(mContext, cropHeight);

            // The crop frame keeps its aspect while shrinking to fit. Example: a 1000x800 view and
            // a 400x300 dp crop at density 3 give 1200x900. The width clamps to 1000 and the
            // height to 750, which fits, so the frame sits at left 0, top 25.
            if (cw > getWidth()) {
                cw = getWidth();
                ch = cw * cropHeight / cropWidth;
            }
            if (ch > getHeight()) {
                ch = getHeight();
                cw = ch * cropWidth / cropHeight;
            }
            left = (getWidth() - cw) / 2;
            top = (getHeight() - ch) / 2;

            mDrawableFloat.set(left, top, cw + left, ch + top);
            isFrist = false;
        }
        mDrawable.setBounds(mDrawableDst);
        mFloatDrawable.setBounds(mDrawableFloat);
    }

    /**
     * Sticker list for the solid mode. mPaintedListVector holds the outline version at the same
     * index, so both lists must grow and shrink together. index selects the sticker in whichever
     * list the current mode uses.
     */
    private List<PaintBean> mPaintedList = new ArrayList<>();

    /**
     * Placement for new stickers and for the text popup; showTextPopup and setMatrix recentre it
     * on the view.
     */
    private float preX = 100;
    private float preY = 200;
    TextBean textBean = new TextBean();

    /**
     * Strokes on the canvas: the scrawl beans (type 1) that undo has left.
     */
    public int getScrawlListSize() {
        int size = 0;
        for (BaseGraffitiBean bean : listBaseGraffitiBean) {
            if (bean.getType() == GraffitiType.SCRAWL_TYPE) {
                size++;
            }
        }
        return size;
    }

    /**
     * When false, onDraw paints each scrawl bean as a one-pixel outline, using a new bean with the
     * same points and colour and leaving the stored bean unchanged.
     */
    public void setSW(boolean isSW) {
        this.isSW = isSW;
        postUpodate();
    }

    /**
     * Setting isFrist makes the next configureBounds redo the layout for the new drawable and crop
     * size.
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.mDrawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.isFrist = true;
        postUpodate();
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private Context context;

    /**
     * Builds the paints and icons once. The software layer type sends this view's drawing through
     * a software bitmap rather than hardware acceleration.
     */
    private void init(Context context) {
        mContext = context;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFloatDrawable = new FloatDrawable(context);
        mFloatCircleDrawable = new FloatCircleDrawable(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        xpcPaint = new Paint();
        xpcPaint.setAntiAlias(true);
        xpcPaint.setColor(Color.RED);
        xpcPaint.setStyle(Paint.Style.STROKE);
        xpcPaint.setStrokeWidth(45);

        path = new Path();

        // Ruler tick paint (a thin blue stroke) and the label paint used by drawInnerLine.
        scaleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        scaleLinePaint.setStyle(Paint.Style.STROKE);
        scaleLinePaint.setColor(Color.parseColor("#3f5cff"));
        scaleLinePaint.setStrokeWidth(innerLineWidth);
        numPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        numPaint.setStyle(Paint.Style.FILL);
        numPaint.setColor(Color.parseColor("#353535"));
        numPaint.setTextSize(numTextSize);
        paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFrame.setColor(Color.parseColor("#575757"));
        // Dashed outline, 6 px dashes and 6 px gaps, for the selected sticker frame.
        paintFrame.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        paintFrame.setAntiAlias(true);
        paintFrame.setStrokeWidth(3);


        textMatrix = new Matrix();
        controlBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.rotate2x);
        closeBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.close3x);
        zoomBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.zoom2x);
        // Control icons become controlSize squares, the zoom icon 5 px smaller. controlBmpWidth and
        // controlBmpHeight, read from them, size the hit box in isOnCP.
        controlBmp = resizeImage(controlBmp, controlSize, controlSize);
        closeBmp = resizeImage(closeBmp, controlSize, controlSize);
        zoomBmp = resizeImage(zoomBmp, controlSize - 5, controlSize - 5);
        controlBmpWidth = controlBmp.getWidth();
        controlBmpHeight = controlBmp.getHeight();
        // Start point for sticker drag deltas. translate also needs prePivot, which only
        // initDataText creates.
        lastPoint = new Point(0, 0);
        // Initial stroke width of 5 px for the freehand and line paints.
        setStyle(5);
    }

    private List<List<ViewPoint>> viewPointList = new ArrayList<List<ViewPoint>>();

    /**
     * Draws rulers along the top and left edges. Tick spacing angPre is the width divided by a
     * tenth of the device width, then halved, so the width holds deviceWidth / 10 major ticks;
     * without device info it holds 8. Example: width 1000 and deviceWidth 400 give 12.5 px per
     * tick and a labelled major tick every 25 px.
     */
    private void drawInnerLine(Canvas canvas) {
        if (!inner) {
            return;
        }
        scaleX = 0f;
        scaleY = 0f;
        Log.e("绘制刻度尺", "drawInnerLine: ");
        int width = getWidth();
        int height = getHeight();
        if (DeviceInfoUtil.deviceInfo != null && DeviceInfoUtil.deviceInfo.deviceWidth != 0) {
            Log.e("绘制刻度尺", "deviceWidth: " + DeviceInfoUtil.deviceInfo.deviceWidth);
            angPre = width / (DeviceInfoUtil.deviceInfo.deviceWidth / 10f) / 2;//每个大刻度的像素数量
        } else {
            angPre = width / 8f / 2;//每个大刻度的像素数量
        }
        Log.e("绘制刻度尺", "drawInnerLine: " + width + "---" + height + "----angPre-----" + angPre);
        int allnum = 0;
        // Odd steps are major ticks, twice as tall and labelled with a running count whose 0 label
        // is skipped; even steps are minor ticks. The loop runs width - 1 steps of angPre pixels
        // each, so with spacing above 1 px the later ticks fall beyond the canvas and are clipped.
        for (int i = 1; i < width; i++) {
            if (i % 2 == 0) {
                /*小刻度*/
                canvas.drawLine(scaleX, 0, scaleX, outerLineHeight, scaleLinePaint);
            } else {
                /*大刻度*/
                canvas.drawLine(scaleX, 0, scaleX, outerLineHeight * 2, scaleLinePaint);
                float measureText = numPaint.measureText(allnum + "");
                if (allnum != 0) {
                    canvas.drawText(allnum + "", scaleX - measureText / 2, outerLineHeight * 2 + numTextSize, numPaint);
                }
                allnum++;
            }
            scaleX = scaleX + angPre;
        }
        allnum = 0;
        // The vertical ruler reuses the horizontal spacing, so both axes share one scale; its loop
        // length is the view height.
        for (int i = 1; i < height; i++) {
            if (i % 2 == 0) {
                /*小刻度*/
                canvas.drawLine(0, scaleY, outerLineHeight, scaleY, scaleLinePaint);
            } else {
                //大刻度
                canvas.drawLine(0, scaleY, outerLineHeight * 2, scaleY, scaleLinePaint);
                float measureText = numPaint.measureText(allnum + "");
                if (allnum != 0) {
                    canvas.drawText(allnum + "", outerLineHeight * 2 + numTextSize / 2, scaleY + numTextSize / 3, numPaint);
                }
                allnum++;
            }
            Log.e("绘制刻度尺", "drawInnerLine: Y轴刻度");
            scaleY = scaleY + angPre;
        }
    }

    public void setZoomMove(boolean zoomMove) {
        this.zoomMove = zoomMove;
    }

    public void setScrawl(boolean isScrawl) {
        this.isScrawl = isScrawl;
        postUpodate();
    }

    public void setInner(boolean isInner) {
        this.inner = isInner;
        postUpodate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        postUpodate();
    }

    /**
     * Replaces the image without requesting a redraw.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    private BGBean bgBean = new BGBean();

    /**
     * Only updates the gradient colours; the change shows on the next redraw requested elsewhere.
     */
    public void setBgColor(int startColor, int endColor) {
        if (bgBean != null) {
            bgBean.setStartColor(startColor);
            bgBean.setEndColor(endColor);
        }
    }

    /**
     * Stroke bean created and appended at ACTION_DOWN in drawType 9. Each move gives it its type,
     * colour, width and the growing point list.
     */
    private ScrawlBean currentScrawlBean;
    /**
     * One-shot flag: the first setMatrix(OPER_DEFAULT) centres textMatrix on the sticker at index,
     * which requires mPaintedList to hold that index.
     */
    private boolean needsInitialCenter = true;

    /**
     * Drops every main image bean. Removing through the iterator keeps the loop valid while the
     * list shrinks.
     */
    public void removelistBaseGraffitiBean() {
        Iterator<BaseGraffitiBean> iterator = listBaseGraffitiBean.iterator();
        while (iterator.hasNext()) {
            BaseGraffitiBean next = iterator.next();
            if (next.getType() == GraffitiType.DRAW_ALL_IMG_TYPE) {
                iterator.remove();
            }
        }
        postUpodate();
    }

    /**
     * Switches between the solid and outline sticker lists, for both drawing and hit testing in
     * getIndex.
     */
    public void textToConversion(DkMode mDkMode) {
        Log.e("位图矢量图互转", "textToConversion: " + mDkMode);
        this.mDkMode = mDkMode;
        postUpodate();
    }

    /**
     * Checks only the first layer: true when it is a QR code bean, false for an empty list.
     */
    public boolean getQrCode() {
        Iterator<BaseGraffitiBean> iterator = listBaseGraffitiBean.iterator();
        return iterator.hasNext() && iterator.next().getType() == GraffitiType.QR_CODE_TYPE;
    }

    /**
     * Clears the bean's matrix and rectangle and sets test, so drawAllImg and the STATUS_INIT draw
     * clear them again on later passes.
     */
    public void setAllImgBeanMatrix() {
        Log.e("setAllImgBeanMatrix", "1");
        allImgBean.setMatrix(null);
        allImgBean.setImgRectF(null);
        imgRectF = null;
        test = true;
    }

    private QrCodeBean qrCodeBean = new QrCodeBean();
    AllImgBean allImgBean = new AllImgBean();
    ClipBean clipBean = new ClipBean();
    CircleClipBean circleClipBean = new CircleClipBean();

    /**
     * Paints the background, then each layer in list order. Several branches also change state:
     * the main image branch updates matrix according to currentStatus, and sticker drawing
     * rebuilds each sticker's transformed copy.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("cccccccc", "onDraw:11111 " + getWidth());
        mScreenWidth = getWidth();
        mScreenHeight = getHeight();
        // Asks the parent not to intercept touches, so pinch and drag gestures reach this view; it
        // is repeated on every draw.
        getParent().requestDisallowInterceptTouchEvent(true);
        bgBean.setWidth(mScreenWidth);
        bgBean.setHeight(mScreenHeight);
        GraffitiViewUtil.drawBg(canvas, bgBean);
        for (BaseGraffitiBean bean : listBaseGraffitiBean) {
            Log.e("beangetType", "onDraw: " + bean.getType());
            if (originalBitmap != null) {
                Log.e("jinjiceshi---F", "drawAllImg: " + originalBitmap.getWidth());
            }
            switch (bean.getType()) {
                case GraffitiType.SCRAWL_TYPE:
                    Log.e("huatuyasssssss", "onDraw: " + isScrawl);
                    if (isScrawl) {
                        if (isSW) {
                            Log.e("huatuya1111", "onDraw: ");
                            GraffitiViewUtil.drawScraw(canvas, (ScrawlBean) bean);
                        } else {
                            Log.e("huatuya2222", "onDraw: ");
                            // Outline mode draws a temporary one-pixel bean that shares the stored
                            // bean's point list and colour.
                            ScrawlBean outlineBean = new ScrawlBean();
                            outlineBean.setWidth(1);
                            ScrawlBean scrawlBean = (ScrawlBean) bean;
                            outlineBean.setViewPointList(scrawlBean.getViewPointList());
                            outlineBean.setColor(scrawlBean.getColor());
                            GraffitiViewUtil.drawScraw(canvas, outlineBean);
                        }
                        // The ruler is redrawn after each scrawl bean, and also after QR, main
                        // image and text layers.
                        drawInnerLine(canvas);
                    }
                    break;
                case GraffitiType.QR_CODE_TYPE:
                    QrCodeBean qrCodeBean = (QrCodeBean) bean;
                    GraffitiViewUtil.drawQrCode(canvas, qrCodeBean);
                    drawInnerLine(canvas);
                    break;
                case GraffitiType.DRAW_IMG_TYPE:
                    ImgBean imgBean = (ImgBean) bean;
                    Log.e("cccccccc", "onDraw:画图 ");
                    GraffitiViewUtil.drawImg(canvas, imgBean, screenWidth, screenHeight);
                    break;
                case GraffitiType.DRAW_ALL_IMG_TYPE:
                    Log.e("kaiju", "currentStatus: " + currentStatus + "zoomMove=" + zoomMove);
                    // This branch reads originalBitmap without a null check, so a main image bean
                    // must not be in the list before an image is set.
                    Log.e("jinjiceshi---E", "drawAllImg: " + originalBitmap.getWidth());
                    // The status switch updates matrix before GraffitiViewUtil.drawAllImg paints
                    // the bean that carries it. Statuses are not reset after use, but repeated
                    // zoom or move calls see totalRatio 1 and zero pan steps and leave matrix as
                    // it is.
                    switch (currentStatus) {
                        case STATUS_INIT:
                            //初始化图片
                            initBitmap(canvas);
                            if (test) {
                                setAllImgBeanMatrix();
                            }
                            break;
                        case STATUS_ZOOM_OUT:
                        case STATUS_ZOOM_IN:
                            //缩放
                            if (zoomMove) {
                                zoom(canvas);
                            }
                            break;
                        case STATUS_MOVE:
                            if (zoomMove) {
                                move(canvas);
                            }
                            break;
                        // Reached for status 0, which onTouchEvent sets during a pinch; the image
                        // is drawn through the current matrix.
                        default:
                            if (originalBitmap != null) {
                                canvas.drawBitmap(originalBitmap, matrix, null);
                            }
                            break;
                    }
                    Log.e("jinjiceshi---C", "drawAllImg: " + originalBitmap.getWidth());
                    GraffitiViewUtil.drawAllImg(canvas, allImgBean, screenWidth, screenHeight, originalBitmap);

                    // The selected sticker (i == index) draws through textMatrix and has its
                    // matrix field repointed to it; the others draw through their own matrices.
                    // Each pass stores the transformed copy in scaleBitmap, whose size getIndex
                    // uses as the hit box, so a sticker can be hit only after it has been drawn
                    // once.
                    if (mDkMode == DkMode.SOLID) {
                        if (mPaintedList.size() > 0) {
                            for (int i = 0; i < mPaintedList.size(); i++) {
                                Log.e("mPaintedList", "size: " + mPaintedList.size());
                                PaintBean paintBean = mPaintedList.get(i);
                                Log.e("多文字", "onDraw:huahuahua " + paintBean.mText);
                                if (i == index) {
                                    canvas.drawBitmap(paintBean.bitmap, textMatrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), textMatrix, true);
                                    mPaintedList.get(i).scaleBitmap = bmp;
                                    mPaintedList.get(i).matrix = textMatrix;
                                } else {
                                    canvas.drawBitmap(paintBean.bitmap, paintBean.matrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), paintBean.matrix, true);
                                    mPaintedList.get(i).scaleBitmap = bmp;
                                }
                            }
                            // Frame and control icons appear only when a sticker is selected and
                            // selection display is on.
                            if (index != -1 && isSelected) {
                                drawFrame(canvas);
                                drawControlPoints(canvas);
                            }
                        }
                    } else if (mDkMode == DkMode.HOLLOW) {
                        Log.e("DkMode=", "onDraw: " + mDkMode);
                        if (mPaintedListVector.size() > 0) {
                            for (int i = 0; i < mPaintedListVector.size(); i++) {
                                Log.e("mPaintedList", "size: " + mPaintedListVector.size());
                                PaintBean paintBean = mPaintedListVector.get(i);
                                Log.e("多文字", "onDraw:huahuahua " + paintBean.mText);
                                if (i == index) {
                                    canvas.drawBitmap(paintBean.bitmap, textMatrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), textMatrix, true);
                                    mPaintedListVector.get(i).scaleBitmap = bmp;
                                    mPaintedListVector.get(i).matrix = textMatrix;
                                } else {
                                    canvas.drawBitmap(paintBean.bitmap, paintBean.matrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), paintBean.matrix, true);
                                    mPaintedListVector.get(i).scaleBitmap = bmp;
                                }
                            }
                            if (index != -1 && isSelected) {
                                drawFrame(canvas);
                                drawControlPoints(canvas);
                            }
                        }
                    }

                    drawInnerLine(canvas);
                    break;
                case GraffitiType.CLIP_TYPE:
                    Log.e("cccccccc", "onDraw:截图 ");
                    // configureBounds runs on every clip draw: the first pass after setDrawable
                    // lays out the frame, and later passes push mDrawableFloat changes into the
                    // drawables.
                    configureBounds();
                    ClipBean clipBean = (ClipBean) bean;
                    GraffitiViewUtil.drawClip(canvas, clipBean);
                    break;
                case GraffitiType.DRAW_TEXT_TYPE:
                    // The draw filter turns on anti-aliasing and bitmap filtering for everything
                    // drawn on this canvas later in this pass, not just the text.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    GraffitiViewUtil.drawText(canvas, (TextBean) bean, screenWidth, screenHeight);
                    Log.e("多文字", "onDraw: " + mPaintedList.size());
                    if (mDkMode == DkMode.SOLID) {
                        if (mPaintedList.size() > 0) {
                            for (int i = 0; i < mPaintedList.size(); i++) {
                                Log.e("mPaintedList", "size: " + mPaintedList.size());
                                PaintBean paintBean = mPaintedList.get(i);
                                Log.e("多文字", "onDraw:huahuahua " + paintBean.mText);
                                if (i == index) {
                                    // addBitmap stores stickers without a paint, so mPaint can be
                                    // null here; drawBitmap accepts a null paint.
                                    if (paintBean.mPaint != null) {
                                        paintBean.mPaint.setAntiAlias(true);
                                    }
                                    canvas.drawBitmap(paintBean.bitmap, textMatrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), textMatrix, true);
                                    mPaintedList.get(i).scaleBitmap = bmp;
                                    mPaintedList.get(i).matrix = textMatrix;
                                } else {
                                    if (paintBean.mPaint != null) {
                                        paintBean.mPaint.setAntiAlias(true);
                                    }
                                    canvas.drawBitmap(paintBean.bitmap, paintBean.matrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), paintBean.matrix, true);
                                    mPaintedList.get(i).scaleBitmap = bmp;
                                }
                            }
                            if (index != -1 && isSelected) {
                                drawFrame(canvas);
                                drawControlPoints(canvas);
                            }
                        }
                    } else if (mDkMode == DkMode.HOLLOW) {
                        if (mPaintedListVector.size() > 0) {
                            for (int i = 0; i < mPaintedListVector.size(); i++) {
                                Log.e("mPaintedList", "size: " + mPaintedListVector.size());
                                PaintBean paintBean = mPaintedListVector.get(i);
                                Log.e("多文字", "onDraw:huahuahua " + paintBean.mText);
                                if (i == index) {
                                    paintBean.mPaint.setAntiAlias(true);
                                    canvas.drawBitmap(paintBean.bitmap, textMatrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), textMatrix, true);
                                    mPaintedListVector.get(i).scaleBitmap = bmp;
                                    mPaintedListVector.get(i).matrix = textMatrix;
                                } else {
                                    paintBean.mPaint.setAntiAlias(true);
                                    canvas.drawBitmap(paintBean.bitmap, paintBean.matrix, paintBean.mPaint);
                                    Bitmap bmp = Bitmap.createBitmap(paintBean.bitmap, 0, 0, paintBean.bitmap.getWidth(),
                                            paintBean.bitmap.getHeight(), paintBean.matrix, true);
                                    mPaintedListVector.get(i).scaleBitmap = bmp;
                                }
                            }
                            if (index != -1 && isSelected) {
                                drawFrame(canvas);
                                drawControlPoints(canvas);
                            }
                        }
                    }
                    drawInnerLine(canvas);
                    break;
                // The circle crop covers the whole measured view rectangle and receives the last
                // single-finger touch point along with it.
                case GraffitiType.CIRCLE_CLIP_TYPE:
                    outsideRect.set(0, 0, screenWidth, screenHeight);
                    CircleClipBean circleClipBean = (CircleClipBean) bean;
                    Log.e("sdddsddddddd", "onDraw: " + circleClipBean.toString());
                    GraffitiViewUtil.drawCircleClip(canvas, circleClipBean, lastTouchX, lastTouchY, outsideRect);
                    break;
                case GraffitiType.XPC_TYPE:
                    XpcBean xpcBean = (XpcBean) bean;
                    GraffitiViewUtil.drawXPC(canvas, xpcBean, screenWidth, screenHeight);
                    break;
                case GraffitiType.CONTRAST_TYPE:
                    ContrastBean contrastBean = (ContrastBean) bean;
                    GraffitiViewUtil.drawContrast(canvas, contrastBean);
                    break;
                case GraffitiType.BLACK_WHITE_TYPE:
                    BlackWhiteBean blackWhiteBean = (BlackWhiteBean) bean;
                    GraffitiViewUtil.drawBlackWhite(canvas, blackWhiteBean, originalBitmap);
                    break;
                case GraffitiType.SKETCH_TYPE:
                    BlackWhiteBean sketchBean = (BlackWhiteBean) bean;
                    GraffitiViewUtil.drawSketch(canvas, sketchBean);
                    break;
            }
        }
    }

    /**
     * Requests at most one invalidate until the looper reaches the posted Runnable. isDraw drops
     * to false, later calls are ignored, and the zero-delay post re-arms it after the messages
     * already queued. new Handler() needs a Looper on the calling thread, so call this from the UI
     * thread.
     */
    private void postUpodate() {
        if (isDraw) {
            isDraw = false;
            postInvalidate();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isDraw = true;
                }
            }, 0);

        }
    }

    /**
     * Draws consecutive points as segments with the line's own paint; a line with fewer than two
     * points draws nothing.
     */
    private void drawLine(Canvas canvas, Line line) {
        for (int i = 0; i < line.points.size() - 1; i++) {
            float startX = line.points.get(i).x;
            float startY = line.points.get(i).y;
            float stopX = line.points.get(i + 1).x;
            float stopY = line.points.get(i + 1).y;
            Log.e("drawLine", "drawLine: " + line.paint.getColor() + "----" + paint.getColor());
            canvas.drawLine(startX, startY, stopX, stopY, line.paint);
        }
    }


    /**
     * Undo for freehand drawing: searches from the end, removes only the newest scrawl bean, and
     * does nothing when there is none.
     */
    public void revocationLine() {
        Log.e("撤回涂鸦", "revocationLine: " + listBaseGraffitiBean.size());
        for (int i = listBaseGraffitiBean.size() - 1; i >= 0; i--) {
            if (listBaseGraffitiBean.get(i).getType() == GraffitiType.SCRAWL_TYPE) {
                Log.e("撤回涂鸦222222", "revocationLine: " + listBaseGraffitiBean.size());
                listBaseGraffitiBean.remove(i);
                postUpodate();
                break;
            }
        }
    }

    public void drawBg(Bitmap bitmap) {
        bgBean.setBitmap(bitmap);
        postUpodate();
    }

    /**
     * Centres the QR code using mScreenWidth and mScreenHeight, which onDraw and setFilePath fill.
     * Before either runs they are 0, and the code lands above and left of the origin. The single
     * qrCodeBean field is reused for every call.
     */
    public void drawQrCode(Bitmap bitmap) {
        Log.e("drawQrCode", "drawQrCode: " + getWidth());
        qrCodeBean.setBitmap(bitmap);
        qrCodeBean.setType(GraffitiType.QR_CODE_TYPE);
        qrCodeBean.setLeft(mScreenWidth / 2 - bitmap.getWidth() / 2);
        qrCodeBean.setTop(mScreenHeight / 2 - bitmap.getHeight() / 2);
        listBaseGraffitiBean.add(qrCodeBean);
        postUpodate();
    }

    /**
     * A width or height of 0 means the measured view size from onMeasure.
     */
    public void drawImg(Bitmap bitmap, int width, int height) {
        Log.e("画图片", "drawImg: " + screenHeight + "---" + screenWidth);
        ImgBean imgBean = new ImgBean();
        imgBean.setType(GraffitiType.DRAW_IMG_TYPE);
        imgBean.setBitmap(bitmap);
        if (width == 0) {
            imgBean.setWidth(screenWidth);
        } else {
            imgBean.setWidth(width);
        }
        if (height == 0) {
            imgBean.setHeight(screenHeight);
        } else {
            imgBean.setHeight(height);
        }
        listBaseGraffitiBean.add(imgBean);
        postUpodate();
    }

    /**
     * Removes the main image bean and nulls it. drawAllImg creates a new one, and drawXPC, zoom,
     * move, initBitmap and the size getters need it non-null, so call drawAllImg before using them
     * again.
     */
    public void setAllImgBean() {
        listBaseGraffitiBean.remove(allImgBean);
        allImgBean = null;
        postUpodate();
    }

    public AllImgBean getAllImgBean() {
        return allImgBean;
    }

    private boolean test = false;

    /**
     * Installs or replaces the main image layer. A non-null bitmap becomes originalBitmap; a null
     * one leaves it in place while the bean's bitmap becomes null. The bean takes the image
     * rectangle from imgRectF, created from imgStartX and imgStartY on first use, unless test
     * clears the rectangle and matrix.
     */
    public void drawAllImg(Bitmap bitmap) {
        if (allImgBean == null) {
            allImgBean = new AllImgBean();
        }
        if (bitmap != null) {
            originalBitmap = bitmap;
        }
        allImgBean.setBW(false);
        allImgBean.setType(GraffitiType.DRAW_ALL_IMG_TYPE);
        allImgBean.setBitmap(bitmap);
        if (originalBitmap != null) {
            if (imgRectF != null) {
                allImgBean.setImgRectF(imgRectF);
            } else {
                Log.e("drawAllImg", "1111111---" + bitmap.getWidth());
                imgRectF = new RectF(imgStartX, imgStartY, bitmap.getWidth(), bitmap.getHeight());
                allImgBean.setImgRectF(imgRectF);
            }
            if (test) {
                Log.e("drawAllImg", "0000000---");
                allImgBean.setImgRectF(null);
                allImgBean.setMatrix(null);
            }
        }
        boolean isAdd = true;
        // An existing main image entry is overwritten in its slot, so its draw position is kept;
        // only a list without one gets the bean appended.
        for (int i = 0; i < listBaseGraffitiBean.size(); i++) {
            if (listBaseGraffitiBean.get(i) instanceof AllImgBean) {
                listBaseGraffitiBean.set(i, allImgBean);
                isAdd = false;
            }
        }
        if (isAdd) {
            listBaseGraffitiBean.add(allImgBean);
        }
        Log.e("jinjiceshi---D", "drawAllImg: " + originalBitmap.getWidth());
        postUpodate();
    }

    /**
     * imgRectF must already exist; drawAllImg creates it and setAllImgBeanMatrix nulls it.
     */
    public void setImgRectF(Bitmap bitmap) {
        imgRectF.set(imgStartX, imgStartY, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Installs the rectangular crop layer with the current drawable, rectangles and frame
     * drawable. It takes the slot of any existing rectangular or circular crop entry, so switching
     * crop style keeps the layer position.
     */
    public void drawClip() {
        clipBean.setType(GraffitiType.CLIP_TYPE);
        clipBean.setmDrawable(mDrawable);
        clipBean.setmDrawableDst(mDrawableDst);
        clipBean.setmDrawableFloat(mDrawableFloat);
        clipBean.setmDrawableSrc(mDrawableSrc);
        clipBean.setmFloatDrawable(mFloatDrawable);
        boolean isAdd = true;
        for (int i = 0; i < listBaseGraffitiBean.size(); i++) {
            if (listBaseGraffitiBean.get(i) instanceof ClipBean || listBaseGraffitiBean.get(i) instanceof CircleClipBean) {
                listBaseGraffitiBean.set(i, clipBean);
                isAdd = false;
            }
        }
        if (isAdd) {
            listBaseGraffitiBean.add(clipBean);
        }
        postUpodate();
    }

    /**
     * Stores the new crop size and redraws, but configureBounds applies cropWidth and cropHeight
     * only when isFrist is set, which setDrawable does.
     */
    public void updateClipWidth(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        postUpodate();
    }

    public void drawCircleClip(int radius) {
        circleClipBean.setType(GraffitiType.CIRCLE_CLIP_TYPE);
        circleClipBean.setRadius(radius);
        circleClipBean.setmDrawable(mDrawable);
        circleClipBean.setmDrawableDst(mDrawableDst);
        circleClipBean.setmDrawableFloat(mDrawableFloat);
        circleClipBean.setmDrawableSrc(mDrawableSrc);
        circleClipBean.setmFloatDrawable(mFloatDrawable);
        boolean isAdd = true;
        for (int i = 0; i < listBaseGraffitiBean.size(); i++) {
            if (listBaseGraffitiBean.get(i) instanceof CircleClipBean
                    || listBaseGraffitiBean.get(i) instanceof ClipBean) {
                listBaseGraffitiBean.set(i, circleClipBean);
                isAdd = false;
            }
        }
        if (isAdd) {
            listBaseGraffitiBean.add(circleClipBean);
        }
        postUpodate();
    }

    /**
     * Installs the single text layer. The bean gets the last touch position as its anchor, its
     * colour is forced to red, and it replaces any existing TextBean. ACTION_MOVE in drawType 4
     * calls this again, so the text follows the finger.
     */
    public void drawText(TextBean bean) {
        this.textBean = bean;
        this.textBean.setType(GraffitiType.DRAW_TEXT_TYPE);
        this.textBean.setText(bean.getText());
        this.textBean.setClickX(clickX);
        this.textBean.setClickY(clickY);
        this.textBean.setTextSize(bean.getTextSize());
        this.textBean.setTextColor(Color.RED);
        this.textBean.setTypeface(bean.getTypeface());
        boolean isAdd = true;
        for (int i = 0; i < listBaseGraffitiBean.size(); i++) {
            if (listBaseGraffitiBean.get(i) instanceof TextBean) {
                listBaseGraffitiBean.set(i, this.textBean);
                isAdd = false;
            }
        }
        if (isAdd) {
            listBaseGraffitiBean.add(this.textBean);
        }
        postUpodate();
    }

    /**
     * Hands the shared path to the main image bean and switches touches to drawType 7, where
     * ACTION_DOWN and ACTION_MOVE extend that path.
     */
    public void drawXPC(boolean isX) {
        allImgBean.setPath(path);
        allImgBean.setXPC(isX);
        drawType = 7;
        postUpodate();
    }

    /**
     * Copies originalBitmap into a new ARGB_8888 bitmap, sets the pixel at (x, y) to fully
     * transparent, and installs the copy through drawAllImg, which makes it the new
     * originalBitmap, so successive calls accumulate. x and y are used directly as bitmap pixel
     * coordinates, and setPixel throws IllegalArgumentException outside the bitmap.
     */
    public void setTransparentAreaForBitmap(int x, int y) {
        Log.e("", "setTransparentAreaForBitmap: " + x + "-----" + y);
        Bitmap bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                pixels[j + i * bitmap.getWidth()] = 0;
            }
        }
        bitmap.setPixel(x, y, 0);
        drawAllImg(bitmap);
    }

    /**
     * Draws one segment from the previous point to the last touch, then advances the previous
     * point. With isClear set, it instead resets finalBitmap to the cleared copy.
     */
    public void handWriting(Canvas canvas) {
        if (isClear) {
            isClear = false;
            finalBitmap = newBitmap;
        } else {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);

            if (isMove) {
                Log.e("handWriting:", "isMove: " + isMove);
                Log.e("handWriting:", "startX: " + startX);
                Log.e("handWriting:", "startY: " + startY);
                Log.e("handWriting:", "clickX: " + clickX);
                Log.e("handWriting:", "clickY: " + clickY);
                canvas.drawLine(startX, startY, clickX, clickY, paint);
            }
            startX = clickX;
            startY = clickY;
        }
    }

    /**
     * Previews an oval inside the rectangle from the down point to the current touch, on a
     * view-size copy of finalBitmap, so each move redraws from the same base. ACTION_UP in
     * drawType 1 makes the last preview the new finalBitmap. Returns null when no base exists.
     */
    public Bitmap drawOval() {
        if (isClear) {
            isClear = false;
            finalBitmap = newBitmap;
            return finalBitmap;
        } else {
            if (finalBitmap == null) {
                return null;
            }

            Bitmap bmp = Bitmap.createScaledBitmap(finalBitmap, mScreenWidth, mScreenHeight, true);
            //通过Bitmap创建一个新的Canvas
            Canvas canvas = new Canvas(bmp);
            paint = new Paint();// 创建画笔
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);

            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            if (isMove) {
                canvas.drawOval(new RectF(startX, startY, clickX, clickY), paint);
            }
            finalOvalBitmap = bmp;
        }
        return finalOvalBitmap;
    }

    /**
     * Rectangle preview from the down point to the current touch, on a fresh view-size copy of
     * finalBitmap; ACTION_UP in drawType 2 commits it.
     */
    public Bitmap drawRect() {
        if (isClear) {
            isClear = false;
            finalBitmap = newBitmap;
            return finalBitmap;
        }
        if (finalBitmap == null) {
            return null;
        }
        Bitmap bmp = Bitmap.createScaledBitmap(finalBitmap, mScreenWidth, mScreenHeight, true);
        //通过Bitmap创建一个新的Canvas
        Canvas canvas = new Canvas(bmp);
        paint = new Paint();// 创建画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (isMove) {
            canvas.drawRect(startX, startY, clickX, clickY, paint);
        }
        finalRectBitmap = bmp;
        return finalRectBitmap;
    }

    /**
     * Arrow preview on a fresh view-size copy of finalBitmap; ACTION_UP in drawType 3 commits it.
     */
    public Bitmap drawArrow() {
        if (isClear) {
            isClear = false;
            finalBitmap = newBitmap;
            return finalBitmap;
        }
        if (finalBitmap == null) {
            return null;
        }
        Bitmap bmp = Bitmap.createScaledBitmap(finalBitmap, mScreenWidth, mScreenHeight, true);
        //通过Bitmap创建一个新的Canvas
        Canvas canvas = new Canvas(bmp);
        paint = new Paint();// 创建画笔
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        if (isMove) {
            drawArrow(startX, startY, clickX, clickY, canvas, paint);
        }
        finalArrowBitmap = bmp;
        return finalArrowBitmap;
    }

    /**
     * 画箭头
     *
     * @param x1     起点（箭尾坐标）
     * @param y1
     * @param x2     终点（箭头坐标）
     * @param y2
     * @param canvas 画布
     * @param paint  画笔
     */
    public void drawArrow(float x1, float y1, float x2, float y2, Canvas canvas, Paint paint) {
        // The half angle is atan(6 / 10) and the side length sqrt(10^2 + 6^2), so each barb ends
        // 10 px back along the shaft and 6 px to its side.
        double arrowAngle = Math.atan(0.6); // 箭头半角
        double arrowLen = Math.sqrt(136.0); // 箭头边长
        float vecX = x2 - x1; // 向量
        float vecY = y2 - y1;
        double[] arrXY1 = rotateVec(vecX, vecY, arrowAngle, true, arrowLen);
        double[] arrXY2 = rotateVec(vecX, vecY, -arrowAngle, true, arrowLen);
        // Barb ends are the tip minus the rotated, rescaled shaft vector. When start and end
        // coincide, the vector has zero length, the division in rotateVec yields NaN, and intValue
        // turns the barb ends into 0.
        double x3 = x2 - arrXY1[0];
        double y3 = y2 - arrXY1[1];
        double x4 = x2 - arrXY2[0];
        double y4 = y2 - arrXY2[1];
        int X3 = new Double(x3).intValue();
        int Y3 = new Double(y3).intValue();
        int X4 = new Double(x4).intValue();
        int Y4 = new Double(y4).intValue();

        // 画线
        canvas.drawLine(x1, y1, x2, y2, paint);
        // 画三角形
        Path triangle = new Path();
        triangle.moveTo(x2, y2);
        triangle.lineTo(X3, Y3);
        triangle.lineTo(X4, Y4);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }

    /**
     * Rotates (px, py) by ang radians with the standard 2D rotation and rescales the result to
     * newLen. With isChLen false, the rotated values are not stored and {0, 0} is returned.
     */
    public double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
        double rotated[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen) {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            rotated[0] = vx;
            rotated[1] = vy;
        }
        return rotated;
    }

    /**
     * Stores the text and switches to drawType 4; writeText renders it at the last touch point.
     */
    public void writeTextToBitmap(String text) {
        drawType = 4;
        this.text = text;
        postUpodate();
    }

    public void setClip(int i) {
        drawType = 5;
        postUpodate();
    }

    public void setCircleClip() {
        drawType = 6;
        postUpodate();
    }

    public void setXpcClip() {
        drawType = 7;
    }

    /**
     * Draws the stored text at the last touch point onto a view-size copy of finalBitmap, wrapping
     * at three quarters of the view width. The size is textSize times density, so 18 at density 3
     * is 54 px. Unlike the shape previews there is no null check, so finalBitmap must exist.
     */
    public Bitmap writeText() {
        if (isClear) {
            isClear = false;
            finalBitmap = newBitmap;
            finalTextBitmap = finalBitmap;
        } else {
            Bitmap bmp = Bitmap.createScaledBitmap(finalBitmap, mScreenWidth, mScreenHeight, true);
            //通过Bitmap创建一个新的Canvas
            Canvas canvas = new Canvas(bmp);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize * getResources().getDisplayMetrics().density);
            textPaint.setAntiAlias(true);
            StaticLayout staticLayout = new StaticLayout(text, textPaint, mScreenWidth * 3 / 4, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            canvas.translate(clickX, clickY);
            staticLayout.draw(canvas);
            finalTextBitmap = bmp;
        }
        return finalTextBitmap;
    }

    /**
     * Only moves rotate; down and up events leave the angle state alone.
     */
    private void uprotate(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                rotate(event);
                break;
        }
    }

    /**
     * Hit test for the crop frame. Each corner has a handle the size of the frame drawable's
     * border, tested in the order top left, top right, bottom left, bottom right, so on a frame
     * smaller than two handles the earlier corner wins. Otherwise it reports inside or outside the
     * frame.
     */
    public int getTouch(int touchX, int touchY) {
        int whichTouch = 0;
        if ((mFloatDrawable.getBounds().left <= touchX) && touchX < (mFloatDrawable.getBounds().left + mFloatDrawable.getBorderWidth())
                && (mFloatDrawable.getBounds().top <= touchY) && touchY < (mFloatDrawable.getBounds().top + mFloatDrawable.getBorderHeight())) {
            whichTouch = EDGE_LT;
            return whichTouch;
        }
        if ((mFloatDrawable.getBounds().right - mFloatDrawable.getBorderWidth() <= touchX)
                && (touchX < mFloatDrawable.getBounds().right)
                && (mFloatDrawable.getBounds().top <= touchY)
                && (touchY < mFloatDrawable.getBounds().top + mFloatDrawable.getBorderHeight())) {
            whichTouch = EDGE_RT;
            return whichTouch;
        }
        if ((mFloatDrawable.getBounds().left <= touchX)
                && (touchX < mFloatDrawable.getBounds().left + mFloatDrawable.getBorderWidth())
                && (mFloatDrawable.getBounds().bottom - mFloatDrawable.getBorderHeight() <= touchY)
                && touchY < mFloatDrawable.getBounds().bottom) {
            whichTouch = EDGE_LB;
            return whichTouch;
        }

        if ((mFloatDrawable.getBounds().right - mFloatDrawable.getBorderWidth() <= touchX)
                && (touchX < mFloatDrawable.getBounds().right)
                && (mFloatDrawable.getBounds().bottom - mFloatDrawable.getBorderHeight() <= touchY)
                && touchY < mFloatDrawable.getBounds().bottom) {
            whichTouch = EDGE_RB;
            return whichTouch;
        }
        if (mFloatDrawable.getBounds().contains(touchX, touchY)) {
            whichTouch = EDGE_MOVE_IN;//在框内部
        } else {
            whichTouch = EDGE_MOVE_OUT;//框外面
        }

        return whichTouch;
    }

    /**
     * 把裁剪框限制在控件范围内
     */
    protected void checkBounds() {
        // Only the position changes, never the size. The right and bottom checks run after left
        // and top and overwrite their result: a 200 px frame at left 900 in a 1000 px view moves
        // to left 800.
        int newLeft = mDrawableFloat.left;
        int newTop = mDrawableFloat.top;
        boolean isChange = false;
        if (mDrawableFloat.left < 0) {
            newLeft = 0;
            isChange = true;
        }
        if (mDrawableFloat.top < 0) {
            newTop = 0;
            isChange = true;
        }
        if (mDrawableFloat.right > getWidth()) {
            newLeft = getWidth() - mDrawableFloat.width();
            isChange = true;
        }
        if (mDrawableFloat.bottom > getHeight()) {
            newTop = getHeight() - mDrawableFloat.height();
            isChange = true;
        }
        mDrawableFloat.offsetTo(newLeft, newTop);
        if (isChange) {
            postUpodate();
        }
    }

    /**
     * Whether the selected sticker shows its frame and icons; setOnSelected toggles it.
     */
    private boolean isSelected = true;
    /**
     * clickX and clickY hold the latest touch of any action. downX and downY hold the position at
     * ACTION_DOWN, used for image drags.
     */
    private float clickX = 0, clickY = 0;
    private float downX, downY;

    /**
     * Leaving text mode makes the text preview the new base bitmap before switching.
     */
    public void setDrawType(int drawType) {
        if (this.drawType == 4) {
            finalBitmap = finalTextBitmap;
        }
        this.drawType = drawType;
        postUpodate();
    }

    public int getDrawType() {
        return drawType;
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
    }

    /**
     * Unless drawType is 0, every event goes through three passes: sticker selection and
     * transform, then main image pan and pinch, then the tool chosen by drawType. Each pass acts
     * on the same event, so one gesture can move a sticker, pan the image and edit the crop frame
     * together.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // clickX and clickY are updated for every action, including pointer and cancel events.
        float touchX = clickX = event.getX();
        float touchY = clickY = event.getY();
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.e("drawType", "onTouchEvent: " + drawType);
        // drawType 0 consumes the event without any effect.
        if (this.drawType == 0) {
            return true;
        }
        // getIndex runs first, so getOperationType hit-tests the control points of the sticker
        // this down event just selected.
        getIndex(event);
        int curOper = getOperationType(event);
        switch (curOper) {
            case OPER_SCALE:
                scale(event);
                break;
            case OPER_ROTATE:
                uprotate(event);
                break;
            case OPER_TRANSLATE:
                translate(x, y);
                break;
        }
        // lastPoint is updated after translate, so translate sees the previous event's position.
        lastPoint.x = x;
        lastPoint.y = y;
        lastOper = curOper;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // One finger pans the main image. The step is tried on a copy of matrix, and
                // getDotList clamps that copy in place. When an edge is hit, the accepted step is
                // the clamped translation minus the current one: an image at x 20 with step -50
                // gives -30, clamped to 0, so the step becomes -20.
                if (event.getPointerCount() == 1) {
                    float currentX = event.getX();
                    float currentY = event.getY();

                    // -1 marks no baseline since the last release, so the first move uses a zero
                    // step instead of jumping.
                    if (lastXMove == -1 && lastYMove == -1) {
                        lastXMove = currentX;
                        lastYMove = currentY;
                    }
                    float movedDistanceX = currentX - lastXMove;
                    float movedDistanceY = currentY - lastYMove;
                    Matrix movedMatrix = new Matrix();
                    movedMatrix.set(matrix);
                    movedMatrix.postTranslate(movedDistanceX, movedDistanceY);
                    if (getDotList(movedMatrix) != 0) {
                        this.movedDistanceX = getDot(movedMatrix).x - getDot(matrix).x;
                        this.movedDistanceY = getDot(movedMatrix).y - getDot(matrix).y;
                    } else {
                        this.movedDistanceX = movedDistanceX;
                        this.movedDistanceY = movedDistanceY;
                    }
                    Log.e("ssssssssssccccc", "onTouchEvent: =====" + this.movedDistanceX + "-----" + this.movedDistanceY + "lastXMove=" + lastXMove + "lastYMove=" + lastYMove);
                    currentStatus = STATUS_MOVE;
                    //调用onDraw()方法绘制图片
                    postUpodate();
                    lastXMove = currentX;
                    lastYMove = currentY;
                } else if (event.getPointerCount() == 2) {
                    //移动后的两个手指的中点和距离
                    centerPointBetweenFingers(event);
                    double fingerDis = distanceBetweenFingers(event);
                    // Two fingers zoom. Status 0 stays unless the step is accepted, so after a
                    // rejected step later draws show the matrix unchanged.
                    currentStatus = 0;

                    Log.e("lastFingerDis", "fingerDis= " + fingerDis + "lastFingerDis=" + lastFingerDis + "totalRatio前=" + totalRatio);
                    // The step is relative to the last accepted finger distance: 200 px growing to
                    // 220 gives 1.1. A rejected step keeps the old distance, so the next step is
                    // measured from the same base.
                    float stepRatio = (float) (fingerDis / lastFingerDis);

                    Matrix scaledMatrix = new Matrix();
                    scaledMatrix.set(matrix);
                    // The candidate is scaled about the image centre, as zoom() scales matrix, for
                    // the bounds check.
                    scaledMatrix.postScale(stepRatio, stepRatio, getDot().x + originalBitmap.getWidth() * getDot().totalRatio / 2, getDot().y + originalBitmap.getHeight() * getDot().totalRatio / 2);

                    getDotTor(scaledMatrix, matrix);
                    // The step is accepted only when the scaled copy stays fully inside the view,
                    // so pinching cannot enlarge the image past the view size.
                    if (getDotList(scaledMatrix) == 0) {
                        scaledRatio = stepRatio;
                        currentStatus = STATUS_ZOOM_OUT;
                        totalRatio = scaledRatio;
                        lastFingerDis = fingerDis;
                        //调用onDraw()方法绘制图片
                        postUpodate();
                    }
                }
                break;
            // Release clears the pan baseline.
            case MotionEvent.ACTION_UP:
                lastXMove = -1;
                lastYMove = -1;
                break;
            // The pointer count includes the finger going down, so 2 means a pinch begins and its
            // base distance is recorded.
            case MotionEvent.ACTION_POINTER_DOWN:
                //判断当前是否有两个手指
                if (event.getPointerCount() == 2) {
                    lastFingerDis = distanceBetweenFingers(event);
                    Log.e("两指之间的距离", "onTouchEvent: " + lastFingerDis + "-----------" + event.getPointerCount());
                } else if (event.getPointerCount() == 1) {
                    Log.e("ssssssssssccccc1", "lastXMove=" + event.getX() + "lastYMove=" + event.getY());
                    lastXMove = event.getX();
                    lastYMove = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count includes the finger going up, so 2 means the pinch ends: the
                // pan baseline is cleared and the zoom listener is notified.
                if (event.getPointerCount() == 2) {
                    lastXMove = -1;
                    lastYMove = -1;
                    if (onZoomListener != null) {
                        onZoomListener.zoomListener();
                    }
                }
                break;
        }
        //多指按下
        if (event.getPointerCount() > 1) {
            Log.e("onTouchEvent-clip", "onTouchEvent: " + event.getPointerCount());
            // mStatus tracks single or multi-touch for the crop frame pass below.
            if (mStatus == STATUS_SINGLE) {
                mStatus = STATUS_MULTI_START;//如果之前是Down事件，则设置为双指
            } else if (mStatus == STATUS_MULTI_START) {
                mStatus = STATUS_MULTI_TOUCHING;//如果之前是双指按下，则设置为持续双指触屏
            }
        } else {
            Log.e("onTouchEvent-clip", "onTouchEvent: " + event.getPointerCount());
            // Returning to one finger resets the crop drag origin to the remaining finger.
            if (mStatus == STATUS_MULTI_START || mStatus == STATUS_MULTI_TOUCHING) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
            }
            mStatus = STATUS_SINGLE;
        }
        // getAction keeps the pointer index bits, so pointer down and pointer up events match no
        // case here and fall through to super.onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("current_ctr", "onTouchEvent: " + current_ctr);
                // Down fixes the start corner for shape previews and resets isMove, so a tap draws
                // no shape.
                startX = touchX;
                startY = touchY;
                //ACTION_DOWN的时候将isMove设置为false
                isMove = false;
                downX = event.getX();
                downY = event.getY();
                preX = event.getX();
                preY = event.getY();
                // Records whether the finger is on the draggable image rectangle, for drawType 3.
                if (imgRectF != null) {
                    isImgRectF = imgRectF.contains(clickX, clickY);
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Picks the crop frame handle or area under the finger. isTouchInSquare also
                // requires the finger to be inside the frame before an inside drag moves it.
                currentEdge = getTouch((int) lastTouchX, (int) lastTouchY);
                isTouchInSquare = mDrawableFloat.contains((int) event.getX(), (int) event.getY());
                if (drawType == 7) {
                    path.moveTo(event.getX(), event.getY());
                    perX = event.getX();
                    perY = event.getY();
                }
                // A new stroke bean is appended immediately, so the stroke draws while moving.
                if (drawType == 9) {
                    currentScrawlBean = new ScrawlBean();
                    listBaseGraffitiBean.add(currentScrawlBean);
                    Log.e("drawType==9", "onTouchEvent: ");
                }
                if (isDraw) {
                    postUpodate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                Log.e("ACTION_MOVE", "onTouchEvent: " + isEdit + drawType);
                Log.e("isImgRectF", "onTouchEvent: " + isImgRectF);
                // The image rectangle follows the finger: the total offset since down is added to
                // imgStartX and imgStartY, which change only on release. drawAllImg then
                // reinstalls the image at the new rectangle.
                if (drawType == 3 && isImgRectF) {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    Log.e("isImgRectF", "onTouchEvent: " + moveX + "-" + moveY + "imgStartX:" + imgStartX + "-----downX:" + downX);
                    Log.e("drawAllImg", "2222222---" + ((imgStartX + moveX - downX) + originalBitmap.getWidth()));
                    imgRectF = new RectF((imgStartX + moveX - downX), (imgStartY + moveY - downY), (imgStartX + moveX - downX) + originalBitmap.getWidth(), (imgStartY + moveY - downY) + originalBitmap.getHeight());
                    drawAllImg(originalBitmap);
                }
                if (isEdit) {
                    isMove = true;
                }
                // Crop frame editing in single-finger mode: a corner handle moves its two sides,
                // an inside drag shifts the whole frame, and sort() swaps sides dragged past each
                // other so left stays at most right.
                if (mStatus == STATUS_SINGLE) {
                    int x_offset = (int) (event.getX() - lastTouchX);
                    int y_offset = (int) (event.getY() - lastTouchY);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    if (x_offset != 0 || y_offset != 0) {//只有移动了像素距离，才重新onDraw()
                        switch (currentEdge) {
                            case EDGE_LT:
                                mDrawableFloat.set(mDrawableFloat.left + x_offset, mDrawableFloat.top + y_offset,
                                        mDrawableFloat.right, mDrawableFloat.bottom);
                                break;
                            case EDGE_RT:
                                mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top + y_offset,
                                        mDrawableFloat.right + x_offset, mDrawableFloat.bottom);
                                break;
                            case EDGE_LB:
                                mDrawableFloat.set(mDrawableFloat.left + x_offset, mDrawableFloat.top,
                                        mDrawableFloat.right, mDrawableFloat.bottom + y_offset);
                                break;
                            case EDGE_RB:
                                mDrawableFloat.set(mDrawableFloat.left, mDrawableFloat.top,
                                        mDrawableFloat.right + x_offset, mDrawableFloat.bottom + y_offset);
                                break;
                            case EDGE_MOVE_IN:
                                if (isTouchInSquare) {
                                    mDrawableFloat.offset(x_offset, y_offset);
                                }
                                break;
                            default:
                                break;
                        }
                        mDrawableFloat.sort();//最小的值放在前面
                    }
                }
                if (drawType == 7) {

                    // Smooths the path with a quadratic curve to the midpoint of the previous and
                    // current points, using the previous point as the control point.
                    float mx = (perX + event.getX()) / 2;
                    float my = (perY + event.getY()) / 2;
                    path.quadTo(perX, perY, mx, my);
                    perX = event.getX();
                    perY = event.getY();
                    setTransparentAreaForBitmap((int) perX, (int) perY);
                }
                if (drawType == 9) {
                    // Appends the point to the shared list; the bean is handed the same list
                    // object on every move.
                    ViewPoint p = new ViewPoint();
                    p.x = clickX;
                    p.y = clickY;
                    paths.add(p);
                    currentScrawlBean.setColor(Color.BLACK);
                    currentScrawlBean.setWidth(strokeWidth);
                    currentScrawlBean.setType(GraffitiType.SCRAWL_TYPE);
                    currentScrawlBean.setViewPointList(paths);
                }
                if (drawType == 4) {
                    drawText(textBean);
                }
                if (isDraw) {
                    postUpodate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                Log.e("hhhhhhhhhh-ACTION_UP", "onTouchEvent: " + event.getX());
                float upx = event.getX();
                float upy = event.getY();
                // imgStartX and imgStartY accumulate the drag offset on every release, whatever
                // the drawType.
                imgStartX = (imgStartX + upx) - downX;
                imgStartY = (imgStartY + upy) - downY;
                isMove = false;
                // Release commits the tool. The oval, rectangle or arrow preview becomes the base
                // for drawTypes 1, 2 and 3; drawType 5 pulls the crop frame back inside the view;
                // drawType 9 files the stroke and starts a fresh point list.
                switch (drawType) {
                    case 1:
                        finalBitmap = finalOvalBitmap;
                        break;
                    case 2:
                        finalBitmap = finalRectBitmap;
                        break;
                    case 3:
                        finalBitmap = finalArrowBitmap;
                        break;
                    case 5:
                        checkBounds();
                        break;
                    case 9:
                        mPathList.add(paths);
                        paths = new ArrayList<>();
                        //保存了上次的轨迹数据
                        if (isDraw) {
                            postUpodate();
                        }
                        break;
                }
                return true;
        }

        // Reached for pointer down, pointer up and cancel events.
        return super.onTouchEvent(event);
    }

    /**
     * Moves a dragged view to the nearer side over 400 ms with deceleration: a centre left of half
     * the screen snaps to x 0, otherwise to the right edge. Each frame lays out the view again and
     * updates its margins, and the listener gets the final x when the animation ends. Without auto
     * pull, the view is laid out at its current position at once.
     */
    private void startAutoPull(final View view, final ViewGroup.MarginLayoutParams layoutParams) {
        if (hasAutoPullToBorder) {
            //执行自动吸附边缘
            float endX = 0;
            if ((left + view.getWidth() / 2) < mScreenWidth / 2) {//靠左吸附
                endX = 0;
            } else {//靠右吸附
                endX = mScreenWidth - view.getWidth();
            }
            final float finalEndX = endX;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(left, endX);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    left = (int) ((float) animation.getAnimatedValue());
                    right = left + view.getWidth();
                    view.layout(left, top, right, bottom);
                    layoutParams.setMargins(left, top, 0, 0);
                    view.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) {
                        mListener.onDragged(view, (int) finalEndX, top);
                    }
                }
            });
            valueAnimator.setDuration(400);
            valueAnimator.start();
        } else {
            //不执行自动吸附边缘
            view.layout(left, top, right, bottom);
            layoutParams.setMargins(left, top, 0, 0);
            view.setLayoutParams(layoutParams);
            if (mListener != null) {
                mListener.onDragged(view, left, top);
            }
        }
    }

    public void setIdEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    private boolean hasAutoPullToBorder = false;

    /**
     * Prepares a view-size copy of originalBitmap. The next shape, text or handWriting call swaps
     * it in as finalBitmap and clears isClear.
     */
    public void clear() {
        isClear = true;
        newBitmap = Bitmap.createScaledBitmap(originalBitmap, mScreenWidth, mScreenHeight, true);
        postUpodate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Rebuilds linePaint with the current colour and width; a later setColor does not reach
     * linePaint until setStyle runs again.
     */
    public void setStyle(int size) {
        this.strokeWidth = size;
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(strokeWidth);
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Writes finalBitmap to filePath, taking the text preview first when in text mode. Images not
     * at the camera path are scaled back to originalBitmap's size. filePath must be set. PNG
     * ignores the quality value. The handler message is sent in finally, so it arrives whether or
     * not the write succeeded.
     */
    public void saveBitmap(Handler mHandler) {
        if (drawType == 4) {
            finalBitmap = finalTextBitmap;
        }
        if (!filePath.equals(Environment.getExternalStorageDirectory().getPath() + "/JCamera/image.jpeg")) {
            int oldWidth = originalBitmap.getWidth();
            int oldHeight = originalBitmap.getHeight();
            finalBitmap = Bitmap.createScaledBitmap(finalBitmap, oldWidth, oldHeight, true);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mHandler.sendMessage(Message.obtain());
        }
    }

    /*图片的路径*/
    private String filePath;

    /**
     * Loads the image to edit. With a null path the given bitmap is used directly; otherwise the
     * file is decoded and copied as a mutable ARGB_8888 bitmap. finalBitmap starts as a
     * screen-size copy, and mDrawable wraps the image for the crop modes. createBitmapDST is a
     * blank bitmap the size of decodeResourceSrc.
     */
    public void setFilePath(String filePath, Bitmap decodeResourceSrc) {
        decodeResourceSRC = decodeResourceSrc;
        createBitmapDST = Bitmap.createBitmap(decodeResourceSRC.getWidth(), decodeResourceSRC.getHeight(), Bitmap.Config.ARGB_8888);
        this.filePath = filePath;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        if (filePath == null) {
            originalBitmap = decodeResourceSrc;
        } else {
            originalBitmap = BitmapFactory.decodeFile(filePath)
                    .copy(Bitmap.Config.ARGB_8888, true);
        }
        finalBitmap = Bitmap.createScaledBitmap(originalBitmap, mScreenWidth, mScreenHeight, true);

        mDrawable = new BitmapDrawable(originalBitmap);
        postUpodate();
    }

    /**
     * 得到裁剪好的圆形图片
     */
    public Bitmap getCirleBitmap() {
        originalBitmap.getWidth();
        originalBitmap.getHeight();
        // The output is a square with sides twice the circle radius, with everything outside the
        // inscribed circle clipped away. originalBitmap is drawn unscaled at the origin, so radius
        // 150 gives a 300x300 bitmap holding the image's top-left 300x300 pixels.
        int diameter = circleClipBean.getRadius() * 2;
        Log.e("得到裁剪好的圆裁剪图片", "getCirleBitmap: 半径" + diameter);
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path circlePath = new Path();
        float radius = diameter / 2;
        circlePath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(circlePath);
        canvas.drawBitmap(originalBitmap, 0, 0, circlePaint);
        return bitmap;
    }

    /**
     * Drops every crop layer, rectangular or circular, and switches touches to image dragging
     * (drawType 3).
     */
    public void clearClip() {
        drawType = 3;
        Iterator<BaseGraffitiBean> iterator = listBaseGraffitiBean.iterator();
        while (iterator.hasNext()) {
            BaseGraffitiBean next = iterator.next();
            if (next.getType() == GraffitiType.CLIP_TYPE || (next instanceof CircleClipBean)) {
                iterator.remove();
            }
        }
        postUpodate();
    }


    /**
     * Ignores the measure specs and sizes the view to the engraving area's aspect. A wider area
     * keeps the screen width: screen 1080 and area 400x300 give 1080x810. A square or taller area
     * takes the screen width as height when viewWidth reaches it, then derives the width: area
     * 300x400 gives 810x1080. getRatio scales both sides and cancels out apart from rounding. Area
     * sizes must be non-zero for the integer divisions, and the result is stored back in App.W and
     * App.H.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        App.getInstance().W = ScreenUtil.getScreenWidth(mContext);
        Log.e("onMeasure", "屏幕高的1/2: " + ScreenUtil.getScreenHeight(mContext) / 2);
        int viewWidth = App.getInstance().W;
        int viewHeight = App.getInstance().H;
        int areaWidth = (int) (App.getInstance().getWidth() * App.getInstance().getRatio());
        int areaHeight = (int) (App.getInstance().getHeight() * App.getInstance().getRatio());
        if (areaWidth > areaHeight) {
            viewHeight = areaHeight * viewWidth / areaWidth;
        } else {
            FileWriteUtils.initWrite("雕刻区域高大于宽-----宽：" + viewWidth + "-----屏幕宽：" + ScreenUtil.getScreenWidth(mContext));
            if (viewWidth >= ScreenUtil.getScreenWidth(mContext)) {
                viewHeight = ScreenUtil.getScreenWidth(mContext);
            }
            viewWidth = areaWidth * viewHeight / areaHeight;
        }
        int mm = areaWidth / areaHeight;
        Log.e("onMeasure", "width: " + viewWidth + "-----height:" + viewHeight);
        FileWriteUtils.initWrite("设置控件宽：" + viewWidth + "高：" + viewHeight);
        App.getInstance().W = viewWidth;
        App.getInstance().H = viewHeight;
        setMeasuredDimension(App.getInstance().W, App.getInstance().H);
        screenWidth = getMeasuredWidth();
        screenHeight = getMeasuredHeight();
    }


    /**
     * Euclidean distance between the first two pointers; callers check that two are down.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt((disX * disX) + (disY * disY));
    }

    /**
     * 计算两个手指间的中间点
     */
    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;
        //知道两个手指的坐标，我们就可以得到这两个点间的中点坐标。
    }

    /**
     * Position of the selected sticker in the active list. It starts at 0 and becomes -1 after the
     * close icon deletes the sticker.
     */
    private int index;


    /**
     * Position of the view being auto-pulled in startAutoPull; right and bottom complete its
     * bounds.
     */
    private int left;
    private int top;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Sticker drag step from translate(), applied by setMatrix(OPER_TRANSLATE).
     */
    private float deltaX = 500;
    private float deltaY = 500;
    /**
     * Stays true until the first zoom draw, which records sizes without scaling.
     */
    private boolean isFirstZoom = true;

    /**
     * Scales matrix by the last accepted pinch step about the image centre: translation 100 and
     * width 400 at scale 1 put the pivot at 300. The step is then spent (totalRatio 1), so a later
     * draw does not scale again. The first zoom draw after creation only records sizes and applies
     * no scale.
     */
    private void zoom(Canvas canvas) {
        Log.e("sdsadsadsad", "zoom: " + this.totalTranslateX + "----" + this.totalTranslateY);
        float savedTranslateX = totalTranslateX;
        float savedTranslateY = totalTranslateY;
        scaledWidth = originalBitmap.getWidth() * totalRatio;
        scaledHeight = originalBitmap.getHeight() * totalRatio;
        Log.e("ddddddddddddd", "zoom: " + savedTranslateX + "-----" + savedTranslateY + "---" + scaledWidth);
        if (isFirstZoom) {
            isFirstZoom = false;
        } else {
            Log.e("getDot", "zoom: " + getDot().x + "---" + getDot().y);
            matrix.postScale(totalRatio, totalRatio, getDot().x + originalBitmap.getWidth() * getDot2(matrix).totalRatio / 2, getDot().y + originalBitmap.getHeight() * getDot2(matrix).totalRatio / 2);
            totalRatio = 1;
        }
        totalTranslateX = savedTranslateX;
        totalTranslateY = savedTranslateY;
        currentBitmapWidth = scaledWidth;
        currentBitmapHeight = scaledHeight;
        Log.e("setAllImgBeanMatrix", "2");
        allImgBean.setMatrix(matrix);
    }

    private Matrix bitmapMatrix = new Matrix();

    /**
     * Resets matrix to fit the image. An image that fits is centred at scale 1. Otherwise it is
     * scaled to the axis with the larger overflow ratio. A 2000x1000 image in a 1000x800 view
     * overflows by 2.0 against 1.25, so ratio 0.5 gives 1000x500, centred with translate Y 150.
     */
    private void initBitmap(Canvas canvas) {
        if (originalBitmap == null) {
            return;
        }

        matrix.reset();
        //先获取原始图片的宽高
        int mImageWidth = originalBitmap.getWidth();
        int mImageHeight = originalBitmap.getHeight();
        Log.e("sdasdcccc", "initBitmap: " + screenWidth + "----" + screenHeight);
        if (mImageWidth <= screenWidth && mImageHeight <= screenHeight) {   //如果原始图片的宽高都小于屏幕宽高
            Log.e("对图片进行初始化操作", "initBitmap:3 ");
            float translateX = (screenWidth - originalBitmap.getWidth()) / 2f;
            float translateY = (screenHeight - originalBitmap.getHeight()) / 2f;
            matrix.postTranslate(translateX, translateY);
            totalTranslateX = translateX;
            totalTranslateY = translateY;
            initRatio = 1.0f;
            totalRatio = initRatio;
            currentBitmapWidth = mImageWidth;
            currentBitmapHeight = mImageHeight;
        } else {
            if (mImageWidth * 1.0f / screenWidth > mImageHeight * 1.0f / screenHeight) {  //如果原始图片的宽度比高度多的大
                Log.e("对图片进行初始化操作", "initBitmap:1 ");
                float ratio = screenWidth / (mImageWidth * 1.0f);           //用屏幕宽度除以图片的宽度（算出比例）
                Log.e("对图片进行初始化操作", "initBitmap:ratio " + ratio);
                matrix.postScale(ratio, ratio);
                float translateY = (screenHeight - (mImageHeight * ratio)) / 2f;
                float translateX = (screenWidth - (mImageWidth * ratio)) / 2f;
                matrix.postTranslate(translateX, translateY);
                totalTranslateX = translateX;
                totalTranslateY = translateY;
                initRatio = ratio;
                totalRatio = initRatio;

            } else {
                Log.e("对图片进行初始化操作", "initBitmap:2 ");
                float ratio = screenHeight / (mImageHeight * 1.0f);
                float ratio2 = 1520f / (mImageHeight * 1.0f);
                Log.e("对图片进行初始化操作", "initBitmap2:ratio " + ratio + "---" + ratio2);
                matrix.postScale(ratio, ratio);
                bitmapMatrix.postScale(ratio2, ratio2);
                float translateX = (screenWidth - (mImageWidth * ratio)) / 2f;
                float translateY = (screenHeight - (mImageHeight * ratio)) / 2f;
                Log.e("pianyilian", "initBitmap: " + translateX);
                // Scaled to the full height, the image needs no vertical offset, so only X is
                // applied; totalTranslateY still records the computed value.
                matrix.postTranslate(translateX, 0);
                totalTranslateX = translateX;
                totalTranslateY = translateY;
                initRatio = ratio;
                totalRatio = initRatio;
            }
            currentBitmapWidth = mImageWidth * initRatio;
            currentBitmapHeight = mImageHeight * initRatio;
        }
        Log.e("setAllImgBeanMatrix", "3");
        allImgBean.setMatrix(matrix);
    }

    /**
     * Applies the pending pan step once and clears it; totalTranslateX and Y then hold that step,
     * not a running total.
     */
    private void move(Canvas canvas) {

        Log.e("对图片进行平移处理", "totalTranslateX: " + totalTranslateX + "------movedDistanceX:" + movedDistanceX);
        matrix.postTranslate(movedDistanceX, movedDistanceY);
        totalTranslateX = movedDistanceX;
        totalTranslateY = movedDistanceY;
        movedDistanceX = 0;
        movedDistanceY = 0;
        Log.e("setAllImgBeanMatrix", "4");
        allImgBean.setMatrix(matrix);
        Log.e("对图片进行平移处理", "move: " + getDot(matrix).x);

    }

    /**
     * 添加文字：传入文字设置时直接生成，否则弹出输入框
     */
    public void showTextPopup(DkMode mode, ItemAddTextMode textMode) {
        // Preset text from textMode builds two stickers at once, solid and outline, sharing one
        // Matrix. Without textMode, a popup collects text that becomes a single sticker on
        // dismiss.
        if (textMode != null) {
            mPaint = new TextPaint();
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(200);
            if (textMode.typeface != 0) {
                Log.e("showTextPopup", "showTextPopup: 设置字体");
                // typeface is an index into App typefaces; 0 picks the bundled font.
                // Resources.getFont needs API level 26.
                mPaint.setTypeface(App.getInstance().typefaces.get(textMode.typeface));
            } else {
                Log.e("showTextPopup", "showTextPopup: null");
                mPaint.setTypeface(getResources().getFont(R.font.hw_xk));
            }
            mPaint.setStyle(Paint.Style.FILL);
            PaintBean pb = new PaintBean();
            // Each bean gets its own paint copy, so later changes to mPaint do not reach it.
            pb.mPaint = new TextPaint(mPaint);
            pb.mText = textMode.text;
            pb.mWidth = screenWidth - (int) preX;
            PaintBean pbVector = new PaintBean();
            pbVector.mPaint = new TextPaint(mPaint);
            pbVector.mText = textMode.text;
            pbVector.mWidth = screenWidth - (int) preX;
            pb.bitmap = generateBitmap(textMode.text, 200, Color.BLACK, pb.mPaint, textMode.vertical, textMode.incline,
                    textMode.align);
            // The outline version renders the same text again and passes it through
            // BlackWhiteUtil.qu_youxiao and then BlackWhiteUtil.qu_lunkuo.
            pbVector.bitmap = BlackWhiteUtil.qu_lunkuo(BlackWhiteUtil.qu_youxiao(generateBitmap(textMode.text, 200,
                    Color.BLACK, pb.mPaint, textMode.vertical, textMode.incline, textMode.align)));
            Log.e("pb.bitmap", "gao: " + pb.bitmap.getWidth());
            // Centres the sticker: screen 1080 and a 400 px wide bitmap give preX 340.
            preX = screenWidth / 2 - pb.bitmap.getWidth() / 2;
            Log.e("sdsdsdsdsdsds", "showTextPopup: " + preX);
            preY = screenHeight / 2 - pb.bitmap.getHeight() / 2;
            pb.mOffX = preX;
            pb.mOffY = preY;
            pbVector.mOffX = pb.mOffX;
            pbVector.mOffY = pb.mOffY;
            // Both beans hold this one Matrix, so transforming the selected sticker moves its
            // solid and outline versions together.
            Matrix matrixText = new Matrix();
            Log.e("tag", "showTextPopup: " + pb.mOffX + "====" + pb.mOffY);
            matrixText.preTranslate(pb.mOffX, pb.mOffY);
            pb.matrix = matrixText;
            pbVector.matrix = matrixText;
            // Appending to both lists keeps the solid and outline versions at the same index.
            mPaintedList.add(pb);
            mPaintedListVector.add(pbVector);
            // Control points are sized from the version the current mode shows.
            if (mode == DkMode.SOLID) {
                initDataText(pb.bitmap);
            } else if (mode == DkMode.HOLLOW) {
                initDataText(pbVector.bitmap);
            }
            textToConversion(mode);
        } else {
            Log.e("", "showTextPopup: " + preX);
            // Popup text uses textBean's size and font asset, filled in solid mode and stroked in
            // outline mode.
            mPaint = new TextPaint();
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(textBean.getTextSize());
            if (textBean.getTypeface() != null) {
                mPaint.setTypeface(Typeface.createFromAsset(App.getInstance().getAssets(), textBean.getTypeface()));
            } else {
                mPaint.setTypeface(Typeface.SERIF);
            }
            if (mode == DkMode.SOLID) {
                mPaint.setStyle(Paint.Style.FILL);
            } else if (mode == DkMode.HOLLOW) {
                mPaint.setStyle(Paint.Style.STROKE);
            }
            // The popup and its EditText are built once and reused. On dismiss, a non-empty entry
            // becomes one sticker, placed half the editor's height above preY and added to both
            // lists as the same bean; the field is then cleared.
            if (mTextPopup == null) {
                mTextView = new EditText(context);
                mTextView.setHint("文字");
                mTextPopup = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mTextPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (!TextUtils.isEmpty(mTextView.getText())) {
                            PaintBean pb = new PaintBean();
                            pb.mPaint = new TextPaint(mPaint);
                            pb.mText = mTextView.getText().toString();
                            pb.mWidth = screenWidth - (int) preX;
                            pb.mOffX = preX;
                            pb.mOffY = preY - mTextView.getHeight() / 2;
                            Log.e("ccccccccccc", "onDismiss: " + pb.mOffX + "----" + pb.mOffY);
                            pb.bitmap = generateBitmap(mTextView.getText().toString(), textBean.getTextSize(), Color.BLACK,
                                    pb.mPaint, false, false, 2);
                            Matrix matrixText = new Matrix();
                            matrixText.preTranslate(pb.mOffX, pb.mOffY);
                            pb.matrix = matrixText;
                            mPaintedList.add(pb);
                            mPaintedListVector.add(pb);
                            initDataText(pb.bitmap);
                            mTextView.setText("");
                            postUpodate();
                        }
                    }
                });
                mTextPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            // Focuses the editor, toggles the soft keyboard, and shows the popup at preX, below
            // preY by the editor's height, which is 0 before its first layout.
            mTextView.requestFocus();
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            Log.e("", "showTextPopup: " + preX + "-----" + preY + mTextView.getHeight());
            mTextPopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, (int) preX, (int) preY + mTextView.getHeight());
        }
    }

    /**
     * 以point为中心绘制多行文字
     */
    private void textCenter(String text, TextPaint textPaint, Canvas canvas, Point point, int width,
                            Layout.Alignment align, float spacingMult, float spacingAdd, boolean includePad) {
        // Lays the text out at the given width and shifts the canvas so the layout's centre lands
        // on point; save and restore keep the shift from affecting later drawing.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width, align, spacingMult, spacingAdd, includePad);
        canvas.save();
        canvas.translate(-staticLayout.getWidth() / 2 + point.x, -staticLayout.getHeight() / 2 + point.y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 计算两点之间的距离
     */
    private float getDistanceOfTwoPoints(Point startPoint, Point endPoint) {
        // Integer coordinates are subtracted and squared as int before the square root.
        return (float) Math.sqrt(((startPoint.x - endPoint.x) * (startPoint.x - endPoint.x))
                + ((startPoint.y - endPoint.y) * (startPoint.y - endPoint.y)));
    }

    private float getDistanceOfTwoPoints(float x1, float y1, float x2, float y2) {
        float xx = x1 - x2;
        float yy = y1 - y2;
        return (float) Math.sqrt((xx * xx) + (yy * yy));
    }

    /**
     * 根据 和 y轴的焦点 计算点1和点2之间旋转的夹角
     */
    public float computeDegree(Point p1, Point p2) {
        // Angle of p1 around p2 in degrees, clockwise from straight up: right gives 90, left -90,
        // down-right 135, down-left -135 and straight down -180. asin covers only the upper half,
        // so the branches fold the lower quadrants out. Identical points give NaN, and 0 is
        // returned.
        float tran_x = p1.x - p2.x;
        float tran_y = p1.y - p2.y;
        float degree = 0.0f;
        float angle = (float) (Math.asin(tran_x / Math.sqrt(tran_x * tran_x + tran_y
                * tran_y)) * 180 / Math.PI);
        if (!Float.isNaN(angle)) {
            if (tran_x >= 0 && tran_y <= 0) {// 第一象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y <= 0) {// 第二象限
                degree = angle;
            } else if (tran_x <= 0 && tran_y >= 0) {// 第三象限
                degree = -180 - angle;
            } else if (tran_x >= 0 && tran_y >= 0) {// 第四象限
                degree = 180 - angle;
            }
        }
        return degree;
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.onZoomListener = onZoomListener;
    }

    public OnZoomListener onZoomListener;

    private float scaledRatio;

    private float lastXMove = -1;
    private float lastYMove = -1;
    private float movedDistanceX = 0;
    private float movedDistanceY = 0;

    private List<PaintBean> mPaintedListVector = new ArrayList<>();

    private int controlBmpWidth;
    private int controlBmpHeight;
    private int tz_start_left, tz_start_top, tz_start_right, tz_start_bottom;

    /**
     * 所作的变换全部作用到原点上
     */
    private void translate(int x, int y) {
        // Nothing moves until initDataText has created the pivots, that is, until a sticker has
        // been set up.
        if (prePivot == null) {
            return;
        }
        // The pivot shifts by the finger step, so deltaX equals that step: a finger moving from
        // 100 to 130 moves the pivot by 30 and textMatrix by 30.
        prePivot.x += x - lastPoint.x;
        prePivot.y += y - lastPoint.y;
        deltaX = prePivot.x - lastPivot.x;
        deltaY = prePivot.y - lastPivot.y;
        lastPivot.x = prePivot.x;
        lastPivot.y = prePivot.y;
        setMatrix(OPER_TRANSLATE);
        Log.e("TAG", "setOnZoomListener: 移动触发");
    }

    private Point symmetricPoint = new Point();


    private void scale(MotionEvent event) {
        // Control point n sits at floats 2n. Its diagonal opposite is four points away: 8 floats
        // forward for points before CTR_RIGHT_BOTTOM, and 8 back from there on. CTR_RIGHT_TOP
        // (floats 4, 5) therefore scales about CTR_LEFT_BOTTOM (floats 12, 13).
        int controlIndex = current_ctr << 1;
        float controlPointX = dstPs[controlIndex];
        float controlPointY = dstPs[controlIndex + 1];
        float mLastX = event.getX();
        float mLastY = event.getY();
        float symmetricPointX = 0;
        float symmetricPointY = 0;
        // 对角控制点作为缩放中心
        if (current_ctr < CTR_RIGHT_BOTTOM && current_ctr >= CTR_LEFT_TOP) {
            symmetricPointX = dstPs[controlIndex + 8];
            symmetricPointY = dstPs[controlIndex + 9];
        } else if (current_ctr >= CTR_RIGHT_BOTTOM) {
            symmetricPointX = dstPs[controlIndex - 8];
            symmetricPointY = dstPs[controlIndex - 7];
        }
        float distanceB = getDistanceOfTwoPoints(controlPointX, controlPointY, symmetricPointX, symmetricPointY);
        float distanceA = getDistanceOfTwoPoints(mLastX, mLastY, symmetricPointX, symmetricPointY);
        // The ratio compares the finger-to-anchor distance with the control-to-anchor distance:
        // 220 against 200 gives 1.1. setMatrix then remaps dstPs, so each move scales relative to
        // the previous one.
        scaleValue = distanceA / distanceB;
        symmetricPoint.x = (int) symmetricPointX;
        symmetricPoint.y = (int) symmetricPointY;
        Log.i("img", "scaleValue is " + scaleValue);
        setMatrix(OPER_SCALE);
    }

    private void rotate(MotionEvent event) {
        // Two fingers give the angle between them. One finger gives its angle around the sticker
        // centre, control point 8 at floats 16 and 17.
        if (event.getPointerCount() == 2) {
            float x0 = event.getX(0);
            float y0 = event.getY(0);
            float x1 = event.getX(1);
            float y1 = event.getY(1);
            Point curTouch1 = new Point((int) x0, (int) y0);
            Point curTouch2 = new Point((int) x1, (int) y1);
            preDegree = computeDegree(curTouch1, curTouch2);
        } else {
            float x = event.getX();
            float y = event.getY();
            Point curTouch = new Point((int) x, (int) y);
            Point center = new Point((int) dstPs[16], (int) dstPs[17]);
            preDegree = computeDegree(curTouch, center);
        }
        Log.e("preDegree", "rotate: " + preDegree);

        // lastDegree 0 counts as unset, so the first event rotates by 0 and later moves rotate by
        // the change. Example: 30 then 45 turns the sticker 15 degrees clockwise about its centre.
        if (lastDegree == 0) {
            lastDegree = preDegree;
        }
        setMatrix(OPER_ROTATE);
        lastDegree = preDegree;
    }

    /**
     * Same snapshot as getDot2 for any matrix; getIndex uses it for sticker positions.
     */
    public Dot getDot(Matrix matrix) {
        float[] values = new float[9];
        int[] translation = new int[2];
        matrix.getValues(values);
        translation[0] = (int) values[Matrix.MTRANS_X];
        translation[1] = (int) values[Matrix.MTRANS_Y];
        Log.e("getDot", "location1 = " + Arrays.toString(translation));

        int[] screenLocation = new int[2];
        this.getLocationOnScreen(screenLocation);
        Log.e("getDot", "location2 = " + Arrays.toString(screenLocation));

        Dot mDot = new Dot();
        mDot.x = translation[0];
        mDot.y = translation[1];
        mDot.totalRatio = values[Matrix.MSCALE_X];
        Log.e("getDot", "getDot: " + matrix);
        return mDot;
    }

    /**
     * Displayed size of the main image bean's bitmap, using the matrix's X scale for both width
     * and height.
     */
    private float getRealWidth() {
        float values[] = new float[9];
        matrix.getValues(values);
        return allImgBean.getBitmap().getWidth() * values[Matrix.MSCALE_X];
    }

    private float getRealHeith() {
        float values[] = new float[9];
        matrix.getValues(values);
        return allImgBean.getBitmap().getHeight() * values[Matrix.MSCALE_X];
    }

    /**
     * 添加文本
     */
    public void addBitmap(Bitmap bmp) {
        // Adds a ready-made bitmap as a sticker at preX, preY without a paint. The same bean goes
        // into both lists, so it has no separate outline version.
        PaintBean pb = new PaintBean();
        pb.mWidth = (screenWidth - (int) preX);
        pb.mOffX = preX;
        pb.mOffY = preY;
        pb.bitmap = bmp;

        Matrix matrixText = new Matrix();
        matrixText.preTranslate(preX, preY);
        pb.matrix = matrixText;
        mPaintedList.add(pb);
        mPaintedListVector.add(pb);
        // isnow lets only the first added bitmap initialise control points.
        if (isnow) {
            initDataText(pb.bitmap);
            isnow = false;
        }
        postUpodate();
    }

    /**
     * 移除所有的text
     */
    public void removePaintedList() {
        // Clears both sticker lists together so they stay aligned; the typed text goes with them.
        if (mPaintedList != null) {
            mPaintedList.clear();
            mPaintedListVector.clear();
            listBaseGraffitiBean.remove(textBean);
            postUpodate();
        }
    }


    public void setOnSelected(boolean isSelected) {
        this.isSelected = isSelected;
        postUpodate();
    }

    public int getmPaintedListSize() {
        if (mPaintedList != null) {
            return mPaintedList.size();
        }
        return 0;
    }

    //初始化数据
    private void initDataText(Bitmap bitmap) {
        //初始化控件矩阵主要变换
        mainBmpWidth = bitmap.getWidth();
        mainBmpHeight = bitmap.getHeight();
        // Pivots start at the bitmap centre; integer division means a 401 px width gives 200.
        prePivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);
        lastPivot = new Point(mainBmpWidth / 2, mainBmpHeight / 2);


        // Nine control points in bitmap coordinates, ordered to match the CTR_ indices.
        srcPs = new float[]{
                //文字的4个角、4个边中点和中心
                0, 0,
                mainBmpWidth / 2, 0,
                mainBmpWidth, 0,
                mainBmpWidth, mainBmpHeight / 2,
                mainBmpWidth, mainBmpHeight,
                mainBmpWidth / 2, mainBmpHeight,
                0, mainBmpHeight,
                0, mainBmpHeight / 2,
                mainBmpWidth / 2, mainBmpHeight / 2
        };

        // dstPs starts as a copy, and setMatrix(OPER_DEFAULT) maps it through textMatrix, centring
        // that matrix once via needsInitialCenter.
        dstPs = srcPs.clone();
        srcRect = new RectF(0, 0, mainBmpWidth, mainBmpHeight);
        dstRect = new RectF();
        setMatrix(OPER_DEFAULT);
    }

    //生成Bitmap
    public Bitmap generateBitmap(String text, int textSize, int textColor, Paint basePaint,
                                 boolean isPortrait, boolean incline, int gravity
    ) {
        // Text size comes from the screen width and text length, not from textSize: screen 1080
        // and 3 characters give 1080 / 4 - 50 = 220 px. Seven or more characters use 1080 / 9 - 50
        // = 70. A result of exactly 0 falls back to 50. incline adds a skew of -0.4, slanting
        // glyphs to the right.
        int fontSize = 0;
        if (text.length() >= 7) {
            fontSize = (int) (ScreenUtil.getScreenWidth(App.getInstance()) / (9.0)) - 50;
        } else {
            fontSize = (int) (ScreenUtil.getScreenWidth(App.getInstance()) / (text.length() + 1.0)) - 50;
        }
        // Vertical text: each character is drawn on its own line down the bitmap. Letters are
        // indented 60 px with an extra 100 px gap after them, and other characters are indented 30
        // px.
        if (isPortrait) {//竖向
            TextPaint textPaint = new TextPaint(basePaint);
            if (incline) {
                textPaint.setTextSkewX(-0.4f);
            }
            if (fontSize == 0) {
                textPaint.setTextSize(50);
            } else {
                textPaint.setTextSize(fontSize);
            }
            textPaint.setAntiAlias(true);//抗锯齿
            textPaint.setDither(true);//抖动
            textPaint.setFilterBitmap(true);//设置位图过滤

            textPaint.setColor(textColor);
            // Splitting on an empty pattern yields single characters; the empty-string check skips
            // any empty piece.
            List<String> list = Arrays.asList(text.split(""));

            // Each letter adds 120 px to the bitmap height, on top of the measured text width.
            int letterPadding = 0;
            for (String item : list) {
                if (TextUtil.is_alpha(item)) {
                    letterPadding = letterPadding + 120;
                }
            }

            int w = (int) Math.ceil(textPaint.measureText(text) + letterPadding);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int hh = (int) Math.ceil(Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top)) + 60;
            // Width and height swap roles here: the bitmap is as wide as one line plus 60 px and
            // as tall as the measured text plus the letter padding.
            Bitmap bitmap = Bitmap.createBitmap(hh, w, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The first baseline sits one ascent down, so the first glyph's top is inside the
            // bitmap; each character then advances by its own measured width.
            float y = Math.abs(fontMetrics.ascent);

            for (int i = 0; i < list.size(); i++) {
                Log.e("caifen", "drawText: " + list.get(i));
                if (!list.get(i).equals("")) {
                    Log.e("caifen", "drawText=======: " + y);
                    if (TextUtil.is_alpha(list.get(i))) {
                        Log.e("caifen字母", "drawText=======: " + list.get(i));
                        canvas.drawText(list.get(i), 60, y, textPaint);
                        y = y + textPaint.measureText(list.get(i));
                        y = y + 100;
                    } else {
                        canvas.drawText(list.get(i), 30, y, textPaint);
                        y = y + textPaint.measureText(list.get(i));
                    }
                }
            }
            return bitmap;

        } else {
            TextPaint textPaint = new TextPaint(basePaint);
            if (incline) {
                textPaint.setTextSkewX(-0.4f);
            }
            if (fontSize == 0) {
                textPaint.setTextSize(50);
            } else {
                textPaint.setTextSize(fontSize);
            }
            textPaint.setAntiAlias(true);//抗锯齿
            textPaint.setDither(true);//抖动
            textPaint.setFilterBitmap(true);//设置位图过滤
            textPaint.setColor(textColor);
            int w = (int) Math.ceil(textPaint.measureText(text));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int h = (int) Math.ceil(Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top));
            Layout.Alignment alignment;
            // gravity 1 means left, 3 right, and 2 or any other value centred.
            if (gravity == 1) {//左对齐
                alignment = Layout.Alignment.ALIGN_NORMAL;
            } else if (gravity == 2) {//居中
                alignment = Layout.Alignment.ALIGN_CENTER;
            } else if (gravity == 3) {//右对齐
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            } else {//居中
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
            StaticLayout staticLayout = null;
            if (w > getWidth()) {
                staticLayout = new StaticLayout(text, textPaint, getWidth() - 30, alignment, 1.1f, 0.0f, true);
            } else {
                staticLayout = new StaticLayout(text, textPaint, w + 100, alignment, 1.1f, 0.0f, true);
            }
            // The bitmap matches the layout size and is cleared to transparent before drawing.
            Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            staticLayout.draw(canvas);
            return bitmap;
        }
    }

    //绘制选中文字的虚线边框
    private void drawFrame(Canvas canvas) {
        // Joins the four corner points, floats 0, 4, 8 and 12, so the dashed frame follows
        // rotation.
        canvas.drawLine(dstPs[0], dstPs[1], dstPs[4], dstPs[5], paintFrame);
        canvas.drawLine(dstPs[4], dstPs[5], dstPs[8], dstPs[9], paintFrame);
        canvas.drawLine(dstPs[8], dstPs[9], dstPs[12], dstPs[13], paintFrame);
        canvas.drawLine(dstPs[0], dstPs[1], dstPs[12], dstPs[13], paintFrame);
    }

    /**
     * Applies one operation to textMatrix, then remaps all nine control points and the bounds, so
     * later hit tests and scale anchors use current positions.
     */
    private void setMatrix(int operType) {
        Log.e("矩阵变换", "setMatrix: " + operType);
        switch (operType) {
            case OPER_TRANSLATE:
                textMatrix.postTranslate(deltaX, deltaY);
                break;
            case OPER_ROTATE:
                Log.e("xxxxxxxxxxx", "preDegree: " + preDegree);
                Log.e("xxxxxxxxxxx", "lastDegree: " + lastDegree);
                Log.e("xxxxxxxxxxx", "setMatrix1: " + (preDegree - lastDegree));
                Log.e("xxxxxxxxxxx", "setMatrix2: " + dstPs[16]);
                Log.e("xxxxxxxxxxx", "setMatrix3: " + dstPs[17]);
                textMatrix.postRotate(preDegree - lastDegree, dstPs[16], dstPs[17]);
                break;
            case OPER_SCALE:
                textMatrix.postScale(scaleValue, scaleValue, symmetricPoint.x, symmetricPoint.y);
                break;
            case OPER_DEFAULT:
                // Runs once and centres the sticker at index on the view: screen 1080 and a 400 px
                // bitmap give preX 340.
                if (needsInitialCenter) {
                    Bitmap startBitmap = mPaintedList.get(index).bitmap;
                    preX = screenWidth / 2 - startBitmap.getWidth() / 2;
                    preY = screenHeight / 2 - startBitmap.getHeight() / 2;
                    textMatrix.postTranslate(preX, preY);
                    needsInitialCenter = false;
                }
                break;
        }
        // dstRect is the axis-aligned bounds of the mapped box, so a rotated sticker's hit area is
        // the box enclosing it.
        textMatrix.mapPoints(dstPs, srcPs);
        textMatrix.mapRect(dstRect, srcRect);

    }

    //得到控制点索引
    private int isOnCP(int toX, int toY) {

        if (dstPs == null) {
            return -1;
        } else {
            // Builds a touch box of the icon's size centred on the finger; with 60 px icons that
            // is 30 px each way. The first control point inside it wins, so corners beat edge
            // midpoints and the centre.
            Rect rectR = new Rect(toX - controlBmpWidth / 2, toY - controlBmpHeight / 2, toX + controlBmpWidth / 2, toY + controlBmpHeight / 2);

            for (int i = 0, size = dstPs.length, ctr = 0; i < size; ctr++, i += 2) {
                if (rectR.contains((int) dstPs[i], (int) dstPs[i + 1])) {
                    return ctr;
                }
            }

            return -1;
        }
    }

    //控制点绘制
    private void drawControlPoints(Canvas canvas) {
        // Steps two floats at a time, since both the loop and the body increment. It draws the
        // close icon at the top left, the zoom icon at the top right and the rotate icon at the
        // bottom right, matching the operations getOperationType gives those corners.
        for (int i = 0; i < dstPs.length; i++) {
            if (i == 0) {//关闭放第一个索引
                canvas.drawBitmap(closeBmp, dstPs[i] - controlBmpWidth / 2, dstPs[i + 1] - controlBmpHeight / 2, paint);
            } else if (i == 8) {
                canvas.drawBitmap(controlBmp, dstPs[i] - controlBmpWidth / 2, dstPs[i + 1] - controlBmpHeight / 2, paint);
            } else if (i == 4) {
                canvas.drawBitmap(zoomBmp, dstPs[i] - controlBmpWidth / 2, dstPs[i + 1] - controlBmpHeight / 2, paint);
            }
            i++;
        }
    }

    /**
     * 判断是否点到Text背景范围
     */
    private boolean isOnPic(int toX, int toY) {
        // Tests the sticker's axis-aligned mapped bounds.
        if (dstRect == null) {
            return false;
        } else {
            if (dstRect.contains(toX, toY)) {
                return true;
            }
            return false;
        }

    }

    /**
     * 3、得到点击的是哪个Bitmap
     */
    private boolean isImgRectFPlaceholderUnused;

    /**
     * On ACTION_DOWN, selects the sticker under the finger in the active list, repoints textMatrix
     * at its matrix and rebuilds its control points. The hit box starts at the matrix translation
     * and takes scaleBitmap's size; when stickers overlap, the last one in the list wins. Other
     * actions do nothing, and the result is always 0.
     */
    private int getIndex(MotionEvent event) {
        Log.e("img", "getIndex jinl");
        int x = (int) event.getX();
        int y = (int) event.getY();
        //按下的时候判断是不是位于 绘制的文字上
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mDkMode == DkMode.SOLID) {
                for (int i = 0; i < mPaintedList.size(); i++) {
                    Dot mDot = getDot(mPaintedList.get(i).matrix);
                    RectF rectF = new RectF(mDot.x, mDot.y, mDot.x + mPaintedList.get(i).scaleBitmap.getWidth(), mDot.y + mPaintedList.get(i).scaleBitmap.getHeight());
                    boolean contains = rectF.contains(x, y);
                    if (contains) {
                        index = i;
                        textMatrix = mPaintedList.get(index).matrix;
                        initDataText(mPaintedList.get(index).bitmap);
                    }
                    Log.e("img", "getIndex: " + rectF + "dot.x=" + mDot.x + "dot.y=" + mDot.y + "-----" + contains);
                    Log.e("img", "getIndex: 宽=" + mPaintedList.get(i).scaleBitmap.getWidth() + "高=" + mPaintedList.get(i).scaleBitmap.getHeight());
                }
            } else if (mDkMode == DkMode.HOLLOW) {
                for (int i = 0; i < mPaintedListVector.size(); i++) {
                    Dot mDot = getDot(mPaintedListVector.get(i).matrix);
                    RectF rectF = new RectF(mDot.x, mDot.y, mDot.x + mPaintedListVector.get(i).scaleBitmap.getWidth(), mDot.y + mPaintedListVector.get(i).scaleBitmap.getHeight());
                    boolean contains = rectF.contains(x, y);
                    if (contains) {
                        index = i;
                        textMatrix = mPaintedListVector.get(index).matrix;
                        initDataText(mPaintedListVector.get(index).bitmap);
                    }
                    Log.e("img", "getIndex: " + rectF + "dot.x=" + mDot.x + "dot.y=" + mDot.y + "-----" + contains);
                    Log.e("img", "getIndex: 宽=" + mPaintedListVector.get(i).scaleBitmap.getWidth() + "高=" + mPaintedListVector.get(i).scaleBitmap.getHeight());
                }

            }
            postUpodate();
        }
        return 0;
    }

    /**
     * Starts from the previous operation, so events other than down, move and up keep it.
     */
    private int getOperationType(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int curOper = lastOper;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While moving, the top-right and bottom-left control points scale, the
                // bottom-right one rotates, and anything else, including the sticker body or empty
                // space, translates.
                if (current_ctr == CTR_RIGHT_TOP || current_ctr == CTR_LEFT_BOTTOM) {  // 缩放
                    curOper = OPER_SCALE;
                } else if (current_ctr == CTR_RIGHT_BOTTOM) {  // 旋转
                    curOper = OPER_ROTATE;
                } else {    // 移动
                    curOper = OPER_TRANSLATE;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Touching a control point or the sticker body marks the sticker selected for this
                // event.
                current_ctr = isOnCP(x, y);
                Log.e("img", "current_ctr is " + current_ctr);
                if (current_ctr != CTR_NONE || isOnPic(x, y)) {
                    curOper = OPER_SELECTED;
                }
                // The close icon removes the selected sticker from both lists at once and clears
                // the selection.
                if (current_ctr == CTR_LEFT_TOP && index != -1) {
                    if (mPaintedList.size() > 0) {
                        Log.e("集合", "getOperationType: mPaintedList-size=" + mPaintedList.size() + "index=" + index);
                        mPaintedList.remove(index);
                        mPaintedListVector.remove(index);
                        index = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A single-finger release notifies the move listener, and the operation returns to
                // selected.
                if (event.getPointerCount() == 1) {
                    Log.e("TAG666", "setOnZoomListener: 移动触发");
                    if (onZoomListener != null) {
                        onZoomListener.moveListener();
                    }
                }
                curOper = OPER_SELECTED;
                break;
        }
        Log.e("img", "curOper is " + curOper);
        return curOper;
    }
}
