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
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.client.android.MNScanManager;
import com.selviro.sculpture.bean.AddMaterial;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.ui.scene.view.ScrawlActivity;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;
import com.selviro.sculpture.wifi.bean.Dot;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import engraver.EngraverStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * J23, the doodle, run as a user runs it with the engraver stand-in connected: draw, size and
 * place, parameters and presets, send, follow the transfer and the engraving, pause, continue,
 * stop, save. The device's answers are read where the app reads them (DeviceInfoUtil.deviceInfo,
 * from the status frames the engraver pushes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScrawlJobTest extends AppTestCase {

    private EngraverStandIn engraver;
    private ScrawlActivity scrawl;
    private GraffitiView canvas;
    private Bitmap screen;

    @Before
    public void connect() throws Exception {
        engraver = startEngraver();
        App.getInstance().connectDevice(engraver.sppAddress());
        waitUntil("connected with a status", () -> App.getInstance().getDeviceState() == DeviceState.CONNECT
                && DeviceInfoUtil.deviceInfo != null);
    }

    @After
    public void disconnect() throws Exception {
        System.clearProperty(MNScanManager.PICTURE_SETTING);
        stopEngraver(engraver);
    }

    /** J23: from the home dish to a finished, saved engraving of a line doodle. */
    @Test
    public void doodleIsEngravedToTheEndAndSaved() throws Exception {
        openFromHome();

        // Step 1, draw. Going on with nothing drawn shows the app's message and stays.
        click(R.id.next_step);
        assertEquals(string(R.string.weicetuy), ShadowToast.getTextOfLatestToast());
        assertVisible(R.id.include);
        slide(scrawl.findViewById(R.id.touch_view), 0.4f); // pen 40 / 2 = 20 px
        stroke(250, 300, 830, 300);
        assertEquals("a 20 px pen", 20, darkRun(render(), 540, 300), 3);
        stroke(250, 420, 830, 560);
        stroke(300, 700, 700, 750);
        click(R.id.revocation);
        assertEquals("undo takes the last stroke off", 2, canvas.getScrawlListSize());
        assertEquals(Color.WHITE, render().getPixel(500, 725));
        click(R.id.vector);
        assertTrue("line mode draws 1 px lines", darkRun(render(), 540, 300) <= 2);

        // Step 2, size and place, in the machine's units.
        click(R.id.next_step);
        assertVisible(R.id.include2);
        Bitmap image = canvas.getOriginalBitmap();
        int deviceWidth = App.getInstance().getWidth();
        assertEquals(Math.round((double) image.getWidth() * deviceWidth / App.getInstance().W), intOf(R.id.et_width));
        assertVisible(R.id.simulated_engraving);
        assertVisible(R.id.view1064);
        assertVisible(R.id.intelligent_positioning);
        type(R.id.et_width, "40");
        assertEquals(40.0 * App.getInstance().W / deviceWidth, canvas.getOriginalBitmap().getWidth(), 1);
        click(R.id.lock_proportion);
        float proportion = (float) canvas.getOriginalBitmap().getHeight() / canvas.getOriginalBitmap().getWidth();
        type(R.id.et_width, "60");
        assertEquals((int) (60 * proportion), intOf(R.id.et_height));
        frame();
        pinch(540, 513, 300, 380);
        assertTrue("the pinch enlarges the picture", intOf(R.id.et_width) > 60);

        click(R.id.zone_location);
        waitUntil("the device shows the zone", () -> DeviceInfoUtil.deviceInfo.regionalPositioning == 1);
        Dot before = canvas.getDot();
        drag(540, 513, 500, 480);
        Dot after = canvas.getDot();
        // the first move of a drag only takes hold, so the picture follows the rest of the way
        assertEquals(-38, after.x - before.x, 2);
        assertEquals(-31, after.y - before.y, 2);

        click(R.id.simulated_engraving);
        waitUntil("the device simulates", () -> DeviceInfoUtil.deviceInfo.simulationCut == 1);
        click(R.id.simulated_engraving);
        click(R.id.cb_tab);
        waitUntil("the 1064 laser is on", () -> DeviceInfoUtil.deviceInfo.stats2 == 1);

        // Smart positioning: the scanner's frame of the work area becomes the background.
        System.setProperty(MNScanManager.PICTURE_SETTING, workAreaPicture().getAbsolutePath());
        click(R.id.intelligent_positioning);
        Bitmap shown = render();
        assertEquals(0xFF0044CC, shown.getPixel(200, 200));
        assertEquals(0xFFFF8800, shown.getPixel(200, 900));

        // Step 3, parameters and material presets.
        click(R.id.next_step);
        assertVisible(R.id.include3);
        slide(scrawl.findViewById(R.id.cb_power), 0.6f);
        waitUntil("power 60", () -> DeviceInfoUtil.deviceInfo.power == 60);
        slide(scrawl.findViewById(R.id.cb_depth), 0.3f);
        waitUntil("depth 30 % (sent as 70)", () -> DeviceInfoUtil.deviceInfo.depth == 70);
        slide(scrawl.findViewById(R.id.cb_repetition), 0.35f);
        assertEquals(string(R.string.times_repetition) + 3, textOf(R.id.tv_repetition));

        click(R.id.add_material);
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.material_name)).setText("Oak");
        slide(pop.findViewById(R.id.add_power), 0.75f);
        slide(pop.findViewById(R.id.add_depth), 0.5f);
        pop.findViewById(R.id.add_material_qr).performClick();
        idle();
        List<AddMaterial> presets = JsonUtils.getAddMaterialList(SPHelper.get("materialList", ""));
        AddMaterial oak = presets.get(presets.size() - 1);
        assertEquals("Oak", oak.nameValue);
        assertEquals(75, oak.powerValue);
        assertEquals(50, oak.depthValue);
        Spinner materials = scrawl.findViewById(R.id.sp_exception_texture);
        materials.setSelection(presets.size() - 1);
        idle();
        waitUntil("the preset's power and depth reach the device",
                () -> DeviceInfoUtil.deviceInfo.power == 75 && DeviceInfoUtil.deviceInfo.depth == 50);

        // Step 4, send: the packets' progress, then the engraving's, with a pause.
        click(R.id.next_step);
        assertVisible(R.id.include4);
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess >= 20);
        click(R.id.pa_un);
        waitUntil("paused", () -> string(R.string.jx_text).equals(textOf(R.id.tv_paun)));
        int held = DeviceInfoUtil.deviceInfo.cutProgess;
        sleep(1000);
        assertEquals(held, DeviceInfoUtil.deviceInfo.cutProgess);
        click(R.id.pa_un);
        waitUntil("going on", () -> string(R.string.zt_text).equals(textOf(R.id.tv_paun)));
        waitUntil("finished", () -> scrawl.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", textOf(R.id.tv_progess));

        // Step 5 saves.
        click(R.id.next_step);
        assertEquals(string(R.string.save_text), ShadowToast.getTextOfLatestToast());
    }

    /** J23: stop ends an engraving of a bitmap doodle at once. */
    @Test
    public void stopEndsTheEngraving() throws Exception {
        openFromHome();
        stroke(250, 300, 830, 500);
        click(R.id.next_step);
        click(R.id.next_step);
        click(R.id.next_step);
        assertVisible(R.id.include4);
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess > 0);
        click(R.id.stop);
        assertVisible(R.id.include5);
        waitUntil("the device stopped", () -> DeviceInfoUtil.deviceInfo.progressCut == 0
                && DeviceInfoUtil.deviceInfo.cutProgess == 0);
    }

    private void openFromHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dish = main.findViewById(R.id.main_dish);
        tap(dish, dish.getWidth() * 0.86f, dish.getWidth() / 2f);
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
            assertNotNull("the doodle tile opens the doodle screen", started);
        } while (!ScrawlActivity.class.getName().equals(started.getComponent().getClassName()));
        scrawl = Robolectric.buildActivity(ScrawlActivity.class, started).setup().get();
        canvas = scrawl.findViewById(R.id.img_view);
        screen = null;
        frame();
    }

    // --- the user's hand ---

    private void click(int id) {
        scrawl.findViewById(id).performClick();
        frame();
    }

    private void type(int id, String text) {
        EditText field = scrawl.findViewById(id);
        field.requestFocus();
        field.setText(text);
        frame();
    }

    private void stroke(float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        send(down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 20; i++) {
            send(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20);
            frame();
        }
        send(down, MotionEvent.ACTION_UP, x1, y1);
        frame();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        stroke(x0, y0, x1, y1);
    }

    private void send(long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        canvas.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Two fingers on a horizontal line through (cx, cy), spreading from d0 to d1 apart. */
    private void pinch(float cx, float cy, float d0, float d1) {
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

    private void slide(View bar, float fraction) {
        slideTo(bar, fraction);
        frame();
    }

    // --- the screen ---

    /**
     * Runs what is due on the main thread and, as the display does, draws the doodle view when it
     * asked to be drawn (Robolectric draws nothing by itself; the view's zoom and pan are applied
     * in its onDraw).
     */
    private void frame() {
        idle();
        if (screen == null || canvas.isDirty()) {
            screen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(screen));
            idle();
        }
    }

    /** What the doodle view shows now (drawn on a copy, leaving the view's own frames alone). */
    private Bitmap render() {
        frame();
        return screen.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Length of the run of dark pixels crossing row y in column x. */
    private static int darkRun(Bitmap b, int x, int y) {
        int n = 0;
        for (int yy = Math.max(0, y - 40); yy < Math.min(b.getHeight(), y + 40); yy++) {
            int c = b.getPixel(x, yy);
            if (Color.red(c) < 128 && Color.green(c) < 128 && Color.blue(c) < 128) {
                n++;
            }
        }
        return n;
    }

    private void assertVisible(int id) {
        assertEquals(View.VISIBLE, scrawl.findViewById(id).getVisibility());
    }

    private int intOf(int id) {
        return Integer.parseInt(textOf(id));
    }

    private String textOf(int id) {
        return ((TextView) scrawl.findViewById(id)).getText().toString();
    }
}
