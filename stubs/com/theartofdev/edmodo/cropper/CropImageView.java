/*
 * Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which no registry serves:
 * the members the app calls. A view that shows a bitmap fitted in it with a crop window over it, a
 * rectangle or an oval; a finger moves the window (inside it) or resizes it (near a corner). The
 * window's aspect ratio is free or fixed (setAspectRatio fixes it), and its size in source pixels is
 * kept between the minimum and maximum result sizes. getCroppedImage gives that region of the source
 * pixels; for an oval, the pixels outside the oval are transparent.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extends a plain View and draws the picture, the dimmed surround and the window's border itself,
 * whereas the library's CropImageView is a FrameLayout holding an image view and a separate crop
 * overlay view.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** Touch distance (px) from a corner that grabs it for resizing. */
    private static final float CORNER_TOUCH = 48;

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private int minW, minH;
    private int maxW = Integer.MAX_VALUE, maxH = Integer.MAX_VALUE;
    /** The crop window in source pixels. */
    private final RectF window = new RectF();
    /** Where the bitmap is drawn in the view. */
    private final RectF shown = new RectF();
    private final Paint dim = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int grabbedCorner = -1; // 0 TL, 1 TR, 2 BR, 3 BL; 4 = moving
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The window starts as the whole picture with no margin, while the library by default
        // leaves a tenth of the picture as padding around its first crop window.
        window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fitWindow();
        invalidate();
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    /** Sets the window's width:height and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
        fitWindow();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        fitWindow();
        invalidate();
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        minW = minCropResultWidth;
        minH = minCropResultHeight;
        fitWindow();
        invalidate();
    }

    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        maxW = maxCropResultWidth;
        maxH = maxCropResultHeight;
        fitWindow();
        invalidate();
    }

    /** The source pixels under the crop window (outside an oval window: transparent). */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect(Math.round(window.left), Math.round(window.top), Math.round(window.right), Math.round(window.bottom));
        Bitmap rect = Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
        if (cropShape != CropShape.OVAL) {
            return rect;
        }
        Bitmap oval = Bitmap.createBitmap(rect.getWidth(), rect.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, rect.getWidth(), rect.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(rect, 0, 0, paint);
        return oval;
    }

    // ---------------------------------------------------------------- the window's rules

    /** The window, kept inside the picture, in the ratio when fixed, within min and max. */
    private void fitWindow() {
        if (bitmap == null) {
            return;
        }
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float cx = window.centerX(), cy = window.centerY();
        float w = window.width(), h = window.height();
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            // the largest window of that ratio that the current one holds
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float[] size = clampSize(w, h, bw, bh);
        setWindow(cx, cy, size[0], size[1], bw, bh);
    }

    private float[] clampSize(float w, float h, int bw, int bh) {
        float ratio = w / h;
        float lo = Math.max(minW / w, minH / h);
        if (lo > 1) {
            w *= lo;
            h *= lo;
        }
        float hi = Math.min(Math.min(maxW, bw) / w, Math.min(maxH, bh) / h);
        if (hi < 1) {
            if (fixedAspectRatio) {
                w *= hi;
                h *= hi;
            } else {
                w = Math.min(w, Math.min(maxW, bw));
                h = Math.min(h, Math.min(maxH, bh));
            }
        }
        if (fixedAspectRatio && Math.abs(w / h - ratio) > 1e-3) {
            h = w / ratio;
        }
        return new float[]{w, h};
    }

    private void setWindow(float cx, float cy, float w, float h, int bw, int bh) {
        w = Math.min(w, bw);
        h = Math.min(h, bh);
        float left = Math.max(0, Math.min(bw - w, cx - w / 2));
        float top = Math.max(0, Math.min(bh - h, cy - h / 2));
        window.set(left, top, left + w, top + h);
    }

    // ---------------------------------------------------------------- showing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dw = bitmap.getWidth() * scale, dh = bitmap.getHeight() * scale;
        shown.set((getWidth() - dw) / 2, (getHeight() - dh) / 2, (getWidth() + dw) / 2, (getHeight() + dh) / 2);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF w = toView(window);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(shown, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(w, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawOval(w, border);
        } else {
            outside.addRect(w, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawRect(w, border);
        }
    }

    private float scale() {
        return shown.width() / bitmap.getWidth();
    }

    private RectF toView(RectF r) {
        float s = scale();
        return new RectF(shown.left + r.left * s, shown.top + r.top * s, shown.left + r.right * s, shown.top + r.bottom * s);
    }

    // ---------------------------------------------------------------- the finger

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || shown.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF w = toView(window);
                float[][] corners = {{w.left, w.top}, {w.right, w.top}, {w.right, w.bottom}, {w.left, w.bottom}};
                grabbedCorner = -1;
                // Only the four corners and the inside of the window can be grabbed here, whereas
                // the library's overlay also lets a finger drag any single edge on its own.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) < CORNER_TOUCH) {
                        grabbedCorner = i;
                    }
                }
                if (grabbedCorner < 0 && w.contains(x, y)) {
                    grabbedCorner = 4;
                }
                lastX = x;
                lastY = y;
                return grabbedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                float s = scale();
                float dx = (x - lastX) / s, dy = (y - lastY) / s;
                lastX = x;
                lastY = y;
                if (grabbedCorner == 4) {
                    setWindow(window.centerX() + dx, window.centerY() + dy, window.width(), window.height(),
                            bitmap.getWidth(), bitmap.getHeight());
                } else if (grabbedCorner >= 0) {
                    resize(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                grabbedCorner = -1;
                return true;
        }
        return false;
    }

    /** Moves the grabbed corner; the opposite corner stays where it is. */
    private void resize(float dx, float dy) {
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        boolean right = grabbedCorner == 1 || grabbedCorner == 2;
        boolean bottom = grabbedCorner == 2 || grabbedCorner == 3;
        float w = window.width() + (right ? dx : -dx);
        float h = window.height() + (bottom ? dy : -dy);
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (Math.abs(dx) >= Math.abs(dy) * ratio) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
        }
        float ax = right ? window.left : window.right;
        float ay = bottom ? window.top : window.bottom;
        w = Math.max(1, Math.min(w, right ? bw - ax : ax));
        h = Math.max(1, Math.min(h, bottom ? bh - ay : ay));
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float[] size = clampSize(w, h, bw, bh);
        float left = right ? ax : ax - size[0];
        float top = bottom ? ay : ay - size[1];
        setWindow(left + size[0] / 2, top + size[1] / 2, size[0], size[1], bw, bh);
    }
}
