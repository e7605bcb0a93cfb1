/*
 * Covers the app's start. The launcher screen must send a user who is not logged in to the login
 * screen. The home dish's picture tile must draw differently while a finger is down and return to
 * exactly its normal image once the finger lifts.
 */
package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.sculpture.ui.main.view.MainActivity;

import com.selviro.sculpture.ui.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics are turned on only for the drawing test; the launcher test does not draw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    /** J1: the launcher opens the login screen over it when nobody is logged in. */
    @Test
    public void launcherOpensLoginWhenNobodyIsLoggedIn() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selviro.sculpture");
        // The launcher is found from the manifest's launch intent, so the test follows whichever
        // activity the manifest names there.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        // The first screen the launcher starts must be the login screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J1: the home dish's picture tile shows its pressed image while the finger is on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureTileShowsItsPressedImage() {
        View dish = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_dish);
        Bitmap normal = drawn(dish);
        // Both coordinates are fractions of the dish's width: 0.29 across and 0.14 down.
        float x = dish.getWidth() * 0.29f, y = dish.getWidth() * 0.14f;
        long down = SystemClock.uptimeMillis();
        dish.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        assertFalse("pressed", drawn(dish).sameAs(normal));
        dish.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        // sameAs compares the two bitmaps pixel for pixel, so after the lift the tile must be back
        // to exactly its normal image.
        assertTrue("lifted", drawn(dish).sameAs(normal));
    }

    private static Bitmap drawn(View view) {
        // Idling first lets pending pressed-state updates take effect before the view is drawn
        // into a new bitmap of its own size.
        idle();
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }
}
