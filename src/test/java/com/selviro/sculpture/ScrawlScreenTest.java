/*
 * Checks the doodle screen's first step on its own, building ScrawlActivity directly with no
 * engraver connected. Touch events go straight to the GraffitiView. After each gesture the main
 * looper is drained, so that any work the screen posted is done before a test asserts.
 */
package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.sculpture.ui.ble.view.SearchDeviceActivity;
import com.selviro.sculpture.ui.scene.view.ScrawlActivity;
import com.selviro.sculpture.view.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The doodle screen's first step, without an engraver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScrawlScreenTest {

    private ScrawlActivity scrawl;
    private GraffitiView canvas;

    @Before
    public void open() {
        scrawl = Robolectric.buildActivity(ScrawlActivity.class).setup().get();
        canvas = scrawl.findViewById(R.id.img_view);
        // Work that the screen posts while it is set up has to run first, or the first gestures
        // could find it unfinished.
        idle();
    }

    /** Undo and a bare tap leave the count of drawn strokes right; each stroke is handed on once. */
    @Test
    public void strokeCountFollowsUndoAndStrokesAreHandedOnOnce() {
        stroke(200, 300, 800, 300);
        stroke(200, 500, 800, 600);
        stroke(300, 700, 700, 750);
        // A tap is a down and an up at the same point with no move, and it must not add a stroke.
        tap(500, 900);
        assertEquals(3, canvas.getScrawlListSize());
        scrawl.findViewById(R.id.revocation).performClick();
        idle();
        assertEquals(2, canvas.getScrawlListSize());
        // The list is fetched once before the checked call, so a second fetch must not hand on the
        // same strokes again; it still has to give 2.
        canvas.getViewPointList();
        assertEquals(2, canvas.getViewPointList().size());
    }

    /** Going on without an engraver shows the app's message, opens the device search and stays. */
    @Test
    public void goingOnWithoutAnEngraverAsksForOne() {
        // This empties the queue of started screens, so that the next read gets only what
        // next_step starts.
        while (shadowOf(scrawl).getNextStartedActivity() != null) {
            // the screen already asked once, when it set the first material's power
        }
        stroke(200, 300, 800, 300);
        scrawl.findViewById(R.id.next_step).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_not_connected),
                ShadowToast.getTextOfLatestToast());
        // The request made by next_step must open the device search.
        Intent next = shadowOf(scrawl).getNextStartedActivity();
        assertEquals(SearchDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, scrawl.findViewById(R.id.include).getVisibility());
    }

    private void stroke(float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x0, y0);
        // Unlike SceneDriver, this sends ten moves and draws no frame between them.
        for (int i = 1; i <= 10; i++) {
            send(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        send(down, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x, y);
        send(down, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        canvas.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
