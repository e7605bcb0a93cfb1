package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.zxing.client.android.MNScanManager;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.scene.view.QrCodeActivity;
import com.selviro.sculpture.wifi.bean.Dot;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import engraver.EngraverStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * J24, the QR code and the barcode, run as a user runs them with the engraver stand-in connected:
 * type the code, size and place it, parameters and presets, send, follow the transfer and the
 * engraving, pause, continue, stop, save and share. What is engraved is read where the machine
 * takes it: the job's bytes, one bit a point, rows padded to whole bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QrCodeJobTest extends AppTestCase {

    private EngraverStandIn engraver;
    private SceneDriver scene;

    @Before
    public void connect() throws Exception {
        engraver = startEngraver();
        connect(engraver);
    }

    /** J24: from the home dish to a QR code engraved at the size typed, saved and shared. */
    @Test
    public void qrCodeIsEngravedAtTheTypedSizeSavedAndShared() throws Exception {
        openFromHome();

        // Step 1, the code. Going on with nothing typed shows the app's message and stays.
        scene.click(R.id.next_step);
        assertEquals(string(R.string.qr_neimsg), lastToast());
        scene.assertVisible(R.id.include);
        scene.type(R.id.et_code, "first text");
        assertEquals("QR_CODE:first text", SceneDriver.scan(scene.render()));
        scene.type(R.id.et_code, "the second text");
        assertEquals("QR_CODE:the second text", SceneDriver.scan(scene.render()));

        // Step 2, size and place, in the machine's units.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include2);
        scene.assertVisible(R.id.view1064);
        scene.assertVisible(R.id.intelligent_positioning);
        scene.click(R.id.lock_proportion);
        scene.type(R.id.et_width, "40");
        assertEquals("the height follows", 40, scene.intOf(R.id.et_height));
        assertEquals(40.0 * App.getInstance().W / App.getInstance().getWidth(), scene.canvas.getOriginalBitmap().getWidth(), 1);
        scene.pinch(540, 500, 300, 270);
        int width = scene.intOf(R.id.et_width);
        assertTrue("the pinch shrinks the code", width < 40);
        assertEquals(width, scene.intOf(R.id.et_height));

        scene.click(R.id.zone_location);
        waitUntil("the device shows the zone", () -> DeviceInfoUtil.deviceInfo.regionalPositioning == 1);
        Dot before = scene.canvas.getDot();
        scene.drag(540, 500, 500, 460);
        Dot after = scene.canvas.getDot();
        // the first move of a drag only takes hold, so the code follows the rest of the way
        assertEquals(-38, after.x - before.x, 2);
        assertEquals(-38, after.y - before.y, 2);
        scene.click(R.id.cb_tab);
        waitUntil("the 1064 laser is on", () -> DeviceInfoUtil.deviceInfo.stats2 == 1);
        System.setProperty(MNScanManager.PICTURE_SETTING, workAreaPicture().getAbsolutePath());
        scene.click(R.id.intelligent_positioning);
        Bitmap shown = scene.render();
        assertEquals("the scanned work area is the background", 0xFF0044CC, shown.getPixel(20, 20));
        assertEquals(0xFFFF8800, shown.getPixel(20, 900));

        // Step 3, parameters and material presets.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include3);
        scene.slide(R.id.cb_power, 0.6f);
        waitUntil("power 60", () -> DeviceInfoUtil.deviceInfo.power == 60);
        scene.slide(R.id.cb_repetition, 0.25f);
        assertEquals(string(R.string.times_repetition) + 2, scene.textOf(R.id.tv_repetition));
        scene.click(R.id.add_material);
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.material_name)).setText("Slate");
        scene.slide(pop.findViewById(R.id.add_power), 0.9f);
        scene.slide(pop.findViewById(R.id.add_depth), 0.75f);
        pop.findViewById(R.id.add_material_qr).performClick();
        Spinner materials = scene.scene.findViewById(R.id.sp_exception_texture);
        materials.setSelection(materials.getAdapter().getCount() - 1); // the new preset, last in the list
        idle();
        waitUntil("the preset's power and depth reach the device",
                () -> DeviceInfoUtil.deviceInfo.power == 90 && DeviceInfoUtil.deviceInfo.depth == 25);

        // Step 4, send: the packets' progress, then the engraving's, with a pause.
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include4);
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        assertEngravedSize(width, width);
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess >= 20);
        scene.click(R.id.pa_un);
        waitUntil("paused", () -> string(R.string.jx_text).equals(scene.textOf(R.id.tv_paun)));
        int held = DeviceInfoUtil.deviceInfo.cutProgess;
        sleep(1000);
        assertEquals(held, DeviceInfoUtil.deviceInfo.cutProgess);
        scene.click(R.id.pa_un);
        waitUntil("going on", () -> string(R.string.zt_text).equals(scene.textOf(R.id.tv_paun)));
        waitUntil("finished", () -> scene.scene.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", scene.textOf(R.id.tv_progess));

        // Step 5 saves and shares.
        scene.click(R.id.next_step);
        assertEquals(string(R.string.save_text), lastToast());
        Intent chooser = shadowOf(scene.scene).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri saved = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", saved.getScheme());
        assertTrue("the shared image was saved", saved.getPath().startsWith("/external/images/media/"));
    }

    /**
     * J24: a barcode of digits and a QR code of another text, each engraved at the size typed; the
     * first screen, left, is let go.
     */
    @Test
    public void barcodeAndAnotherQrCodeAreEngravedAtTheTypedSize() throws Exception {
        openFromHome();
        scene.click(R.id.bar_code);
        scene.type(R.id.et_code, "20250117");
        assertEquals("CODE_128:20250117", SceneDriver.scan(scene.render()));
        engraveAt(60, 15);
        scene.click(R.id.lase_step);
        scene.close();
        assertReleased(scene.scene);

        openFromHome();
        scene.type(R.id.et_code, "https://example.org/q?id=7");
        assertEquals("QR_CODE:https://example.org/q?id=7", SceneDriver.scan(scene.render()));
        engraveAt(25, 25);
    }

    /** J24: stop ends an engraving at once. */
    @Test
    public void stopEndsTheEngraving() throws Exception {
        openFromHome();
        scene.type(R.id.et_code, "stop me");
        sendAt(20, 20);
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess > 0);
        scene.click(R.id.stop);
        scene.assertVisible(R.id.include5);
        waitUntil("the device stopped", () -> DeviceInfoUtil.deviceInfo.progressCut == 0
                && DeviceInfoUtil.deviceInfo.cutProgess == 0);
    }

    private void openFromHome() {
        scene = SceneDriver.openFromHome(0.71f, 0.86f, QrCodeActivity.class);
    }

    /** Step 2 with the size typed (ratio free), parameters as they are, sent to the engraver. */
    private void sendAt(int width, int height) {
        scene.click(R.id.next_step);
        scene.type(R.id.et_width, "" + width);
        scene.type(R.id.et_height, "" + height);
        scene.click(R.id.next_step);
        scene.click(R.id.next_step);
        scene.assertVisible(R.id.include4);
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        assertEngravedSize(width, height);
    }

    private void engraveAt(int width, int height) {
        sendAt(width, height);
        waitUntil("finished", () -> scene.scene.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", scene.textOf(R.id.tv_progess));
    }

    /**
     * The job the engraver took is a picture of that size in the machine's units (the fields show
     * whole units): ratio points a unit, one bit a point, rows padded to whole bytes.
     */
    private void assertEngravedSize(int width, int height) {
        double ratio = App.getInstance().getRatio();
        int bytes = engraver.jobBytes();
        int least = (int) Math.ceil(width * ratio / 8) * (int) (height * ratio);
        int most = (int) Math.ceil((width + 1) * ratio / 8) * (int) ((height + 1) * ratio);
        assertTrue(bytes + " job bytes for " + width + " x " + height, bytes >= least && bytes < most);
    }
}

