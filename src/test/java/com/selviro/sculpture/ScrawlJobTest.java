/*
 * Drives ScrawlActivity step by step through SceneDriver, which sends the taps, typing, strokes
 * and pinches and draws a frame after each. The device's side is read only from
 * DeviceInfoUtil.deviceInfo, through waitUntil, since the engraver answers on its own time.
 * connect runs before each test and gives it a fresh engraver that is already connected.
 * openFromHome must run before any step, because it fills the scene, scrawl and canvas fields that
 * every later line reads.
 */
package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.zxing.client.android.MNScanManager;
import com.selviro.sculpture.bean.AddMaterial;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.ui.scene.view.ScrawlActivity;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.wifi.bean.Dot;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import engraver.EngraverStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * A new engraver is made for each test by connect; the engraver.received calls made elsewhere
     * read from this object.
     */
    private EngraverStandIn engraver;
    /**
     * These three fields stay null until openFromHome sets them all from the one opened screen.
     */
    private SceneDriver scene;
    private ScrawlActivity scrawl;
    private GraffitiView canvas;

    @Before
    public void connect() throws Exception {
        // The engraver has to be started before connect(engraver) can reach it.
        engraver = startEngraver();
        connect(engraver);
    }

    /** J23: from the home dish to a finished, saved engraving of a line doodle. */
    @Test
    public void doodleIsEngravedToTheEndAndSaved() throws Exception {
        openFromHome();

        // Step 1, draw. Going on with nothing drawn shows the app's message and stays.
        scene.click(R.id.next_step);
        // With nothing drawn, the first next step only shows a toast, and include, the draw step,
        // stays on screen.
        assertEquals(string(R.string.weicetuy), ShadowToast.getTextOfLatestToast());
        scene.assertVisible(R.id.include);
        scene.slide(scrawl.findViewById(R.id.touch_view), 0.4f); // pen 40 / 2 = 20 px
        scene.stroke(250, 300, 830, 300);
        // darkRun looks at column 540 in rows 260 to 339, so this stroke along y = 300 should
        // count about 20 px; the delta of 3 passes 17 to 23.
        assertEquals("a 20 px pen", 20, darkRun(scene.render(), 540, 300), 3);
        scene.stroke(250, 420, 830, 560);
        scene.stroke(300, 700, 700, 750);
        scene.click(R.id.revocation);
        assertEquals("undo takes the last stroke off", 2, canvas.getScrawlListSize());
        // The undone third stroke ran from (300, 700) to (700, 750), so at x = 500 it crossed y =
        // 700 + 50 * 200 / 400 = 725; that pixel has to be white again.
        assertEquals(Color.WHITE, scene.render().getPixel(500, 725));
        scene.click(R.id.vector);
        // The two strokes that are left are now drawn in line mode, so the same column crosses a
        // line only 1 or 2 px thick.
        assertTrue("line mode draws 1 px lines", darkRun(scene.render(), 540, 300) <= 2);

        // Step 2, size and place, in the machine's units.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include2);
        Bitmap image = canvas.getOriginalBitmap();
        int deviceWidth = App.getInstance().getWidth();
        // The width field is in the machine's units: the bitmap's pixel width times getWidth()
        // over W, rounded. If the bitmap were 540 px, with a device width of 100 and W of 1080, it
        // would show 50.
        assertEquals(Math.round((double) image.getWidth() * deviceWidth / App.getInstance().W), scene.intOf(R.id.et_width));
        scene.assertVisible(R.id.simulated_engraving);
        scene.assertVisible(R.id.view1064);
        scene.assertVisible(R.id.intelligent_positioning);
        scene.type(R.id.et_width, "40");
        // This works the other way: typing 40 resizes the bitmap to 40 * W / deviceWidth px,
        // within 1 px.
        assertEquals(40.0 * App.getInstance().W / deviceWidth, canvas.getOriginalBitmap().getWidth(), 1);
        scene.click(R.id.lock_proportion);
        // The ratio is taken after the lock, from the bitmap as it is now, and the height field is
        // then expected to be the truncated result (int) (60 * proportion).
        float proportion = (float) canvas.getOriginalBitmap().getHeight() / canvas.getOriginalBitmap().getWidth();
        scene.type(R.id.et_width, "60");
        assertEquals((int) (60 * proportion), scene.intOf(R.id.et_height));
        // This draws a fresh frame so that the pinch works on the picture as it is now laid out.
        scene.frame();
        // The fingers spread from 300 to 380 px apart in six moves, a factor of about 1.27, so the
        // width should go above 60.
        scene.pinch(540, 513, 300, 380);
        assertTrue("the pinch enlarges the picture", scene.intOf(R.id.et_width) > 60);

        scene.click(R.id.zone_location);
        waitUntil("the device shows the zone", () -> DeviceInfoUtil.deviceInfo.regionalPositioning == 1);
        Dot before = canvas.getDot();
        // The drag makes 20 moves of (-2, -1.65) from (540, 513). Move 1, at (538, 511.35), only
        // takes hold, so the picture moves from there to (500, 480): -38 in x and -31.35 in y,
        // which is about -31.
        scene.drag(540, 513, 500, 480);
        Dot after = canvas.getDot();
        // the first move of a drag only takes hold, so the picture follows the rest of the way
        assertEquals(-38, after.x - before.x, 2);
        assertEquals(-31, after.y - before.y, 2);

        scene.click(R.id.simulated_engraving);
        waitUntil("the device simulates", () -> DeviceInfoUtil.deviceInfo.simulationCut == 1);
        // The second click turns simulation off again before the laser is switched on.
        scene.click(R.id.simulated_engraving);
        scene.click(R.id.cb_tab);
        waitUntil("the 1064 laser is on", () -> DeviceInfoUtil.deviceInfo.stats2 == 1);

        // Smart positioning: the scanner's frame of the work area becomes the background.
        System.setProperty(MNScanManager.PICTURE_SETTING, workAreaPicture().getAbsolutePath());
        // The scan reads the file path from the system property that was set just before, so the
        // property has to be set before this click.
        scene.click(R.id.intelligent_positioning);
        Bitmap shown = scene.render();
        // These two fixed ARGB values at the two points show that the scanned picture is now the
        // background.
        assertEquals(0xFF0044CC, shown.getPixel(200, 200));
        assertEquals(0xFFFF8800, shown.getPixel(200, 900));

        // Step 3, parameters and material presets.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include3);
        scene.slide(scrawl.findViewById(R.id.cb_power), 0.6f);
        waitUntil("power 60", () -> DeviceInfoUtil.deviceInfo.power == 60);
        scene.slide(scrawl.findViewById(R.id.cb_depth), 0.3f);
        waitUntil("depth 30 % (sent as 70)", () -> DeviceInfoUtil.deviceInfo.depth == 70);
        scene.slide(scrawl.findViewById(R.id.cb_repetition), 0.35f);
        // The label is the repetition string with the count right after it, with no space between.
        assertEquals(string(R.string.times_repetition) + 3, scene.textOf(R.id.tv_repetition));

        scene.click(R.id.add_material);
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.material_name)).setText("Oak");
        scene.slide(pop.findViewById(R.id.add_power), 0.75f);
        scene.slide(pop.findViewById(R.id.add_depth), 0.5f);
        pop.findViewById(R.id.add_material_qr).performClick();
        // Idling lets the preset be saved before the list is read back.
        idle();
        // Presets are kept as JSON under the key materialList. The new one is expected at the end
        // of the list, so the last index is taken.
        List<AddMaterial> presets = JsonUtils.getAddMaterialList(SPHelper.get("materialList", ""));
        AddMaterial oak = presets.get(presets.size() - 1);
        assertEquals("Oak", oak.nameValue);
        assertEquals(75, oak.powerValue);
        assertEquals(50, oak.depthValue);
        Spinner materials = scrawl.findViewById(R.id.sp_exception_texture);
        // This relies on the spinner listing the presets in the same order as the stored list.
        materials.setSelection(presets.size() - 1);
        idle();
        waitUntil("the preset's power and depth reach the device",
                () -> DeviceInfoUtil.deviceInfo.power == 75 && DeviceInfoUtil.deviceInfo.depth == 50);

        // Step 4, send: the packets' progress, then the engraving's, with a pause.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include4);
        // The popup that appears right after the step to sending is the transfer's popup, and it
        // closes once every packet has gone.
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        // Waiting for at least 20 % makes sure that a progress above zero is what the pause has to
        // hold.
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess >= 20);
        scene.click(R.id.pa_un);
        waitUntil("paused", () -> string(R.string.jx_text).equals(scene.textOf(R.id.tv_paun)));
        int held = DeviceInfoUtil.deviceInfo.cutProgess;
        sleep(1000);
        // After one second paused, the device's progress must not have moved.
        assertEquals(held, DeviceInfoUtil.deviceInfo.cutProgess);
        scene.click(R.id.pa_un);
        waitUntil("going on", () -> string(R.string.zt_text).equals(scene.textOf(R.id.tv_paun)));
        waitUntil("finished", () -> scrawl.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        // include5 being visible is the finish signal; by then the progress label reads 100%.
        assertEquals(string(R.string.carving_progress) + "100%", scene.textOf(R.id.tv_progess));

        // Step 5 saves.
        scene.click(R.id.next_step);
        // Next step on the finished screen saves, and a toast confirms it.
        assertEquals(string(R.string.save_text), ShadowToast.getTextOfLatestToast());
    }

    /** J23: stop ends an engraving of a bitmap doodle at once; the screen, left, is let go. */
    @Test
    public void stopEndsTheEngraving() throws Exception {
        openFromHome();
        scene.stroke(250, 300, 830, 500);
        // Three next steps with the default settings go from draw, through size and parameters, to
        // sending (include4).
        scene.click(R.id.next_step);
        scene.click(R.id.next_step);
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include4);
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess > 0);
        scene.click(R.id.stop);
        // Stop shows the finish panel at once, without waiting for the device.
        scene.assertVisible(R.id.include5);
        // Both of the device's progress values must drop back to 0.
        waitUntil("the device stopped", () -> DeviceInfoUtil.deviceInfo.progressCut == 0
                && DeviceInfoUtil.deviceInfo.cutProgess == 0);
        // Back finishes the screen, and close then asserts that it is finishing before it pauses,
        // stops and destroys it.
        scrawl.onBackPressed();
        scene.close();
        assertReleased(scrawl);
    }

    private void openFromHome() {
        // tapHomeTile scales both fractions by the dish's width, so the tap lands at 0.86 of the
        // width across and 0.5 of the width down.
        scene = SceneDriver.openFromHome(0.86f, 0.5f, ScrawlActivity.class);
        scrawl = (ScrawlActivity) scene.scene;
        canvas = scene.canvas;
    }

    /** Length of the run of dark pixels crossing row y in column x. */
    private static int darkRun(Bitmap b, int x, int y) {
        int n = 0;
        // The window is rows y - 40 to y + 39, clipped to the bitmap.
        for (int yy = Math.max(0, y - 40); yy < Math.min(b.getHeight(), y + 40); yy++) {
            int c = b.getPixel(x, yy);
            // A pixel counts as dark when all three channels are below 128. Every such pixel in
            // the window is counted, whether or not the dark pixels touch.
            if (Color.red(c) < 128 && Color.green(c) < 128 && Color.blue(c) < 128) {
                n++;
            }
        }
        return n;
    }
}
