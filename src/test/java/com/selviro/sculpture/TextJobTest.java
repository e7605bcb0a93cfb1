package com.selviro.sculpture;

import static com.selviro.sculpture.SceneDriver.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.zxing.client.android.MNScanManager;
import com.selviro.sculpture.bean.AddMaterial;
import com.selviro.sculpture.bean.ItemAddTextMode;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.ui.scene.view.AddTextActivity;
import com.selviro.sculpture.ui.scene.view.ItemAddTextActivity;
import com.selviro.sculpture.ui.test.view.Test2Activity;
import com.selviro.sculpture.utils.JsonUtils;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import engraver.EngraverStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * J26, the text, run as a user runs it, logged in (the screen asks the server for its textures)
 * with the engraver stand-in connected: the text and its style, a styled sticker, convert, size and
 * place, parameters and presets, send, follow the transfer and the engraving, pause, continue,
 * stop, save. Engraved solid in one font and as its outline in another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TextJobTest extends AppTestCase {

    private EngraverStandIn engraver;
    private SceneDriver hand;

    @Before
    public void connect() throws Exception {
        loginAs(addUser("ann@example.org", "secret1"));
        engraver = startEngraver();
        connect(engraver);
    }

    /** J26: a solid text with a styled sticker, from the home dish to a finished, saved engraving. */
    @Test
    public void solidTextIsEngravedToTheEndAndSaved() throws Exception {
        openFromHome(R.id.p_solid);

        // Step 1: the text, its size, font, italic, vertical, solid, and where it stands.
        hand.type(R.id.add_text, "Oak");
        hand.type(R.id.add_text_size, "24");
        Rect plain = redBox(hand.render());
        assertTrue("the text is drawn", plain.width() > 0 && plain.width() > plain.height());
        Spinner fonts = hand.scene.findViewById(R.id.sp_exception);
        fonts.setSelection(3);
        hand.click(R.id.italic_view);
        Rect italic = redBox(hand.render());
        assertTrue("italic slants the letters", italic.width() > plain.width());
        hand.click(R.id.vertical);
        Rect vertical = redBox(hand.render());
        assertTrue("vertical stacks the letters", vertical.height() > vertical.width());
        hand.click(R.id.vertical);
        hand.click(R.id.shixin);
        assertTrue(((RadioButton) hand.scene.findViewById(R.id.shixin_rb)).isChecked());
        hand.drag(540, 500, 540, 300);
        assertTrue("the text follows the finger", redBox(hand.render()).bottom < 330);
        hand.click(R.id.vertical);
        assertTrue("a vertical text starts at the finger too", redBox(hand.render()).top < 300);
        hand.click(R.id.vertical);

        // The test page opens.
        hand.click(R.id.tv_add);
        assertTrue(startNext(hand.scene) instanceof Test2Activity);

        // A styled sticker: its own text, one of the 31 fonts, italic, vertical, left aligned.
        hand.click(R.id.bt_addtext);
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(hand.scene).getNextStartedActivityForResult();
        } while (!ItemAddTextActivity.class.getName().equals(request.intent.getComponent().getClassName()));
        assertEquals(98, request.requestCode);
        Intent asked = request.intent;
        ItemAddTextActivity item = Robolectric.buildActivity(ItemAddTextActivity.class, asked).setup().get();
        click(item.findViewById(R.id.tbr).findViewById(R.id.title_bar_right));
        assertFalse("no text, no sticker", item.isFinishing());
        ((EditText) item.findViewById(R.id.add_text)).setText("7");
        ((Spinner) item.findViewById(R.id.sp_exception)).setSelection(5);
        idle();
        assertEquals(App.getInstance().typefaces.get(5), ((EditText) item.findViewById(R.id.add_text)).getTypeface());
        click(item, R.id.italic_view);
        click(item, R.id.vertical);
        click(item, R.id.zdq_view);
        assertFalse(((RadioButton) item.findViewById(R.id.jz_rb)).isChecked());
        click(item.findViewById(R.id.tbr).findViewById(R.id.title_bar_right));
        assertTrue(item.isFinishing());
        ItemAddTextMode mode = (ItemAddTextMode) shadowOf(item).getResultIntent().getSerializableExtra("mode");
        assertEquals("7", mode.text);
        assertEquals(5, mode.typeface);
        assertTrue(mode.incline && mode.vertical);
        assertEquals(1, mode.align);
        shadowOf(hand.scene).receiveResult(asked, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        Bitmap withSticker = hand.render();
        assertTrue("the sticker is drawn in the middle", darkBox(withSticker).contains(540, 513));

        // Step 2: convert, rotate, invert, mirror; solid stays solid after a turn to hollow and back.
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.includecha);
        assertEquals(View.GONE, hand.scene.findViewById(R.id.include).getVisibility());
        Bitmap converted = hand.canvas.getOriginalBitmap();
        assertTrue("text and sticker in one picture", converted.getHeight() > 250);
        hand.click(R.id.contrast5);
        waitUntil("turned", () -> hand.canvas.getOriginalBitmap().getWidth() == converted.getHeight());
        Bitmap turned = hand.canvas.getOriginalBitmap();
        hand.click(R.id.contrast6);
        waitUntil("inverted", () -> Color.red(hand.canvas.getOriginalBitmap().getPixel(1, 1)) < 50);
        hand.click(R.id.contrast6);
        waitUntil("inverted back", () -> Color.red(hand.canvas.getOriginalBitmap().getPixel(1, 1)) > 200);
        Rect letters = box(turned, false, 0);
        hand.click(R.id.contrast7);
        waitUntil("mirrored", () -> box(hand.canvas.getOriginalBitmap(), false, 0).left == turned.getWidth() - letters.right);
        hand.click(R.id.hloukong);
        hand.click(R.id.hshixin);

        // Step 3: size and place on the machine's area, zone, 1064 nm laser, smart positioning.
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.include2);
        assertEquals("no simulation for a solid text", View.GONE, hand.scene.findViewById(R.id.simulated_engraving).getVisibility());
        int deviceWidth = App.getInstance().getWidth();
        assertEquals(hand.canvas.getOriginalBitmap().getWidth() * deviceWidth / App.getInstance().W, hand.intOf(R.id.et_width));
        hand.type(R.id.et_width, "30");
        assertEquals(30.0 * App.getInstance().W / deviceWidth, hand.canvas.getOriginalBitmap().getWidth(), 1);
        hand.click(R.id.lock_proportion);
        float proportion = (float) hand.canvas.getOriginalBitmap().getHeight() / hand.canvas.getOriginalBitmap().getWidth();
        hand.type(R.id.et_width, "40");
        assertEquals((int) (40 * proportion), hand.intOf(R.id.et_height));
        hand.pinch(540, 513, 300, 380);
        assertTrue("the pinch enlarges the text", hand.intOf(R.id.et_width) > 40);
        assertRedrawKeepsThePicture();
        hand.click(R.id.zone_location);
        waitUntil("the device shows the zone", () -> DeviceInfoUtil.deviceInfo.regionalPositioning == 1);
        int zones = engraver.received(0x04);
        hand.drag(540, 513, 500, 480);
        waitUntil("moving the text shows the zone again", () -> engraver.received(0x04) > zones);
        assertRedrawKeepsThePicture();
        hand.click(R.id.cb_tab);
        waitUntil("the 1064 laser is on", () -> DeviceInfoUtil.deviceInfo.stats2 == 1);
        System.setProperty(MNScanManager.PICTURE_SETTING, workAreaPicture().getAbsolutePath());
        hand.click(R.id.intelligent_positioning);
        assertEquals(0xFF0044CC, hand.render().getPixel(20, 20));

        // Step 4: parameters and material presets (the defaults, as no preset is saved yet).
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.include3);
        Spinner materials = hand.scene.findViewById(R.id.sp_exception_texture);
        assertEquals(5, materials.getCount());
        hand.slide(hand.scene.findViewById(R.id.cb_power), 0.6f);
        waitUntil("power 60", () -> DeviceInfoUtil.deviceInfo.power == 60);
        hand.slide(hand.scene.findViewById(R.id.cb_repetition), 0.25f);
        assertEquals(string(R.string.times_repetition) + 2, hand.textOf(R.id.tv_repetition));
        hand.click(R.id.add_material);
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.material_name)).setText("Oak");
        hand.slide(pop.findViewById(R.id.add_power), 0.8f);
        hand.slide(pop.findViewById(R.id.add_depth), 0.25f);
        pop.findViewById(R.id.add_material_qr).performClick();
        idle();
        List<AddMaterial> presets = JsonUtils.getAddMaterialList(SPHelper.get("materialList", ""));
        assertEquals(6, presets.size());
        materials.setSelection(5);
        idle();
        waitUntil("the preset reaches the device",
                () -> DeviceInfoUtil.deviceInfo.power == 80 && DeviceInfoUtil.deviceInfo.depth == 75);

        // Step 5: send, with the transfer's and the engraving's progress, a pause and going on.
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.include4);
        assertTrue("the preview is the filled text", ink(hand.render()) > 0.1);
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess >= 20);
        hand.click(R.id.pa_un);
        waitUntil("paused", () -> string(R.string.jx_text).equals(hand.textOf(R.id.tv_paun)));
        int held = DeviceInfoUtil.deviceInfo.cutProgess;
        sleep(1000);
        assertEquals(held, DeviceInfoUtil.deviceInfo.cutProgess);
        hand.click(R.id.pa_un);
        waitUntil("finished", () -> hand.scene.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", hand.textOf(R.id.tv_progess));

        // Step 6 saves.
        hand.click(R.id.next_step);
        assertEquals(string(R.string.save_text), lastToast());
    }

    /** J26: a text in another font, turned hollow on the convert step, is engraved as its outline. */
    @Test
    public void hollowTextIsEngravedToTheEnd() throws Exception {
        openFromHome(R.id.p_solid);
        hand.type(R.id.add_text, "Elm");
        hand.type(R.id.add_text_size, "30");
        ((Spinner) hand.scene.findViewById(R.id.sp_exception)).setSelection(15);
        hand.frame();
        hand.click(R.id.next_step);
        hand.click(R.id.hloukong);
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.simulated_engraving);
        hand.click(R.id.simulated_engraving);
        waitUntil("the device simulates", () -> DeviceInfoUtil.deviceInfo.simulationCut == 1);
        hand.click(R.id.simulated_engraving);
        hand.click(R.id.next_step);
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.include4);
        Bitmap preview = hand.render();
        Rect box = darkBox(preview);
        // a row through the stems of E, l and m: five as filled letters, ten as outlines
        assertTrue("the preview is the outline", darkRuns(preview, box.top + box.height() * 3 / 4) >= 8);
        assertTrue(ink(preview) < 0.1);
        waitUntil("finished", () -> hand.scene.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", hand.textOf(R.id.tv_progess));
    }

    /** J26: stop ends the engraving at once; the screen, left, is let go. */
    @Test
    public void stopEndsTheEngraving() throws Exception {
        openFromHome(R.id.p_solid);
        hand.type(R.id.add_text, "Ash");
        for (int i = 0; i < 4; i++) {
            hand.click(R.id.next_step);
        }
        hand.assertVisible(R.id.include4);
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess > 0);
        hand.click(R.id.stop);
        hand.assertVisible(R.id.include5);
        waitUntil("the device stopped", () -> DeviceInfoUtil.deviceInfo.progressCut == 0
                && DeviceInfoUtil.deviceInfo.cutProgess == 0);
        hand.scene.onBackPressed();
        hand.close();
        assertReleased(hand.scene);
    }

    /** J27: a scan whose picture is gone by the time it answers leaves the screen as it was. */
    @Test
    public void scanWithoutItsPictureChangesNothing() throws Exception {
        openFromHome(R.id.p_solid);
        hand.type(R.id.add_text, "Fir");
        hand.click(R.id.next_step);
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.include2);
        int shown = hand.render().getPixel(20, 20);
        File picture = workAreaPicture();
        System.setProperty(MNScanManager.PICTURE_SETTING, picture.getAbsolutePath());
        hand.scene.findViewById(R.id.intelligent_positioning).performClick();
        assertTrue(picture.delete());
        idle();
        assertEquals(shown, hand.render().getPixel(20, 20));
    }

    /**
     * Text to picture on the convert step: blank text gives none (a message, and the text step
     * stays); chosen hollow, the letters become their outline, which is not inverted.
     */
    @Test
    public void blankTextIsNotConvertedAndHollowTextBecomesItsOutline() throws Exception {
        openFromHome(R.id.p_hollow);
        hand.type(R.id.add_text, "   ");
        hand.click(R.id.next_step);
        assertEquals(string(R.string.add_text_msg), lastToast());
        hand.assertVisible(R.id.include);
        assertEquals(View.GONE, hand.scene.findViewById(R.id.includecha).getVisibility());

        hand.type(R.id.add_text, "O");
        hand.type(R.id.add_text_size, "40");
        hand.click(R.id.next_step);
        hand.assertVisible(R.id.includecha);
        Bitmap outline = hand.canvas.getOriginalBitmap();
        List<Integer> edges = darkRunWidths(outline, outline.getHeight() / 2);
        assertEquals("the O's outer and inner edge, both sides", 4, edges.size());
        for (int width : edges) {
            assertTrue("edges are thin lines", width <= 3);
        }
        assertFalse(hand.scene.findViewById(R.id.contrast6).isClickable());
    }

    /**
     * Opens the text screen from its tile; once its window has the focus it asks solid or hollow,
     * answered with the given choice. It has asked the server for the textures by then.
     */
    private void openFromHome(int mode) {
        Intent started = tapHomeTile(0.29f, 0.86f, AddTextActivity.class);
        ActivityController<AddTextActivity> screen = Robolectric.buildActivity(AddTextActivity.class, started).setup();
        screen.windowFocusChanged(true);
        PopupWindow ask = latestPopup();
        assertNotNull(ask);
        ask.getContentView().findViewById(mode).performClick();
        assertFalse(ask.isShowing());
        hand = new SceneDriver(screen);
        Spinner materials = hand.scene.findViewById(R.id.sp_exception_texture);
        waitUntil("the textures are in", () -> materials.getAdapter() != null);
    }

    /** A redraw alone leaves the picture as the last pinch or move left it. */
    private void assertRedrawKeepsThePicture() {
        Matrix placed = new Matrix(hand.canvas.getAllImgBean().getMatrix());
        hand.canvas.invalidate();
        hand.frame();
        assertEquals(placed, hand.canvas.getAllImgBean().getMatrix());
    }

    /** Box of the red pixels (the typed text) on the screen, off its rulers. */
    private static Rect redBox(Bitmap shown) {
        return box(shown, true, 60);
    }

    /** Box of the dark pixels (stickers, converted pictures) on the screen, off its rulers. */
    private static Rect darkBox(Bitmap shown) {
        return box(shown, false, 60);
    }

    /** Box of the red or the dark pixels, leaving out a margin at the top and left. */
    private static Rect box(Bitmap b, boolean red, int margin) {
        int left = b.getWidth(), top = b.getHeight(), right = -1, bottom = -1;
        for (int y = margin; y < b.getHeight(); y++) {
            for (int x = margin; x < b.getWidth(); x++) {
                int c = b.getPixel(x, y);
                boolean hit = red ? Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100
                        : Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100;
                if (hit) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return new Rect(left, top, right + 1, bottom + 1);
    }

    /** Share of dark pixels in the box of the dark pixels: high for filled letters, low for outlines. */
    private static double ink(Bitmap b) {
        Rect r = darkBox(b);
        int n = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                if (Color.red(b.getPixel(x, y)) < 100) {
                    n++;
                }
            }
        }
        return (double) n / (r.width() * r.height());
    }

    /** How many runs of dark pixels row y crosses. */
    private static int darkRuns(Bitmap b, int y) {
        return darkRunWidths(b, y).size();
    }

    /** The widths of the runs of dark pixels along row y. */
    private static List<Integer> darkRunWidths(Bitmap b, int y) {
        List<Integer> runs = new ArrayList<>();
        int run = 0;
        for (int x = 0; x <= b.getWidth(); x++) {
            if (x < b.getWidth() && Color.red(b.getPixel(x, y)) < 100) {
                run++;
            } else if (run > 0) {
                runs.add(run);
                run = 0;
            }
        }
        return runs;
    }
}
