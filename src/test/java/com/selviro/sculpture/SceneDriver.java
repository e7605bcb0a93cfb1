package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * A user's hand on a scene screen (doodle, QR code, text...) and the display it looks at: taps, typing,
 * strokes and pinches on the screen's GraffitiView (img_view), and the frames drawn of it.
 */
class SceneDriver {

    final Activity scene;
    final GraffitiView canvas;
    private final ActivityController<? extends Activity> controller;
    private Bitmap screen;

    SceneDriver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        scene = controller.get();
        canvas = scene.findViewById(R.id.img_view);
        frame();
    }

    /**
     * Taps the home dish at (fx, fy), in parts of its width, and starts the screen of that class that
     * the tap opened.
     */
    static SceneDriver openFromHome(float fx, float fy, Class<? extends Activity> cls) {
        return new SceneDriver(Robolectric.buildActivity(cls, tapHomeTile(fx, fy, cls)).setup());
    }

    /** Taps the home dish at (fx, fy) and gives the request to open that class which the tap made. */
    static Intent tapHomeTile(float fx, float fy, Class<? extends Activity> cls) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dish = main.findViewById(R.id.main_dish);
        AppTestCase.tap(dish, dish.getWidth() * fx, dish.getWidth() * fy);
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
            assertNotNull("the tile opens " + cls.getSimpleName(), started);
        } while (!cls.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** The screen, once it has finished, is taken down as Android does. */
    void close() {
        assertTrue("the screen finished", scene.isFinishing());
        controller.pause().stop().destroy();
        AppTestCase.idle();
    }

    // --- the user's hand ---

    void click(int id) {
        scene.findViewById(id).performClick();
        frame();
    }

    void type(int id, String text) {
        EditText field = scene.findViewById(id);
        field.requestFocus();
        field.setText(text);
        frame();
    }

    void stroke(float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 20; i++) {
            send(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20);
            frame();
        }
        send(down, MotionEvent.ACTION_UP, x1, y1);
        frame();
    }

    void drag(float x0, float y0, float x1, float y1) {
        stroke(x0, y0, x1, y1);
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        canvas.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Two fingers on a horizontal line through (cx, cy), spreading from d0 to d1 apart. */
    void pinch(float cx, float cy, float d0, float d1) {
        long down = SystemClock.uptimeMillis();
        send2(down, MotionEvent.ACTION_DOWN, 1, cx, cy, d0);
        send2(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, d0);
        for (int i = 1; i <= 6; i++) {
            send2(down, MotionEvent.ACTION_MOVE, 2, cx, cy, d0 + (d1 - d0) * i / 6);
            frame();
        }
        send2(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cx, cy, d1);
        send2(down, MotionEvent.ACTION_UP, 1, cx, cy, d1);
        frame();
    }

    private void send2(long down, int action, int count, float cx, float cy, float d) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - d / 2 : cx + d / 2;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        canvas.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger pressed on a bar and lifted at the given fraction of its width. */
    void slide(View bar, float fraction) {
        AppTestCase.slideTo(bar, fraction);
        frame();
    }

    void slide(int id, float fraction) {
        slide(scene.findViewById(id), fraction);
    }

    // --- the screen ---

    /**
     * Runs what is due on the main thread and, as the display does, draws the scene's view when it
     * asked to be drawn (Robolectric draws nothing by itself; the view's zoom and pan are applied in
     * its onDraw).
     */
    void frame() {
        AppTestCase.idle();
        if (screen == null || canvas.isDirty()) {
            screen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(screen));
            AppTestCase.idle();
        }
    }

    /** What the scene's view shows now (drawn on a copy, leaving the view's own frames alone). */
    Bitmap render() {
        frame();
        return screen.copy(Bitmap.Config.ARGB_8888, false);
    }

    void assertVisible(int id) {
        assertEquals(View.VISIBLE, scene.findViewById(id).getVisibility());
    }

    int intOf(int id) {
        return Integer.parseInt(textOf(id));
    }

    String textOf(int id) {
        return ((TextView) scene.findViewById(id)).getText().toString();
    }

    /** What a phone's code reader reads in the picture (zxing's readers): "FORMAT:text". */
    static String scan(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
        Result result = new MultiFormatReader().decode(image,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        return result.getBarcodeFormat() + ":" + result.getText();
    }
}
