/*
 * Runs the app's picture flow end to end from the main screen. Each test has an engraver
 * connected, a logged-in user, MediaStoreStandIn as the gallery and a registered camera activity.
 * A test gets a picture into SceneImgActivity from the gallery, the camera or the materials, edits
 * it through the editor screens and steps through the screen's panels to an engraving. Editor
 * screens are built by hand from their for-result intents, and their results are fed back with
 * receiveResult. Checks read pixels of the GraffitiView's bitmap and fields of
 * DeviceInfoUtil.deviceInfo after waiting on the looper.
 */
package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.MNScanManager;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.ui.scene.view.AddTextIMGActivity;
import com.selviro.sculpture.ui.scene.view.ItemAddTextActivity;
import com.selviro.sculpture.ui.scene.view.MaterialActivity;
import com.selviro.sculpture.ui.scene.view.NewClipActivity;
import com.selviro.sculpture.ui.scene.view.SceneImgActivity;
import com.selviro.sculpture.ui.scene.view.XPCActivity;
import com.selviro.sculpture.view.GraffitiView;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import engraver.EngraverStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * J25, the picture, run as a user runs it with the engraver stand-in connected: pictures from the
 * gallery, the camera and the materials; crop, erase, compose, filters, send to the end. The
 * phone's media store and camera app are the host's: the gallery's picture is a media-store row,
 * the camera's the answer to the capture intent, and PictureSelector's own callback delivers them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PictureJobTest extends AppTestCase {

    /**
     * DARK is the colour of the picture's band and corner mark, and MID is its grey middle: the
     * grey 140 that the threshold checks pivot on.
     */
    private static final int DARK = 0xFF303030;
    private static final int MID = 0xFF8C8C8C;

    private EngraverStandIn engraver;
    private MediaStoreStandIn media;
    private MainActivity main;

    /**
     * Each test starts with a connected engraver, a logged-in user, a fresh media store, storage
     * and camera access granted, and the home screen open.
     */
    @Before
    public void phone() throws Exception {
        engraver = startEngraver();
        connect(engraver);
        loginAs(addUser("pia@example.com", "secret1"));
        media = MediaStoreStandIn.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers an activity that resolves ACTION_IMAGE_CAPTURE, so a capture intent finds a
        // camera app on this package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** J25: a gallery picture, cropped round, in grey, engraved to the end. */
    @Test
    public void galleryPictureIsEngraved() throws Exception {
        SceneImgActivity scene = fromGallery(picture(240, 160));
        // The circle crop of a 240 by 160 picture is expected as a 160 square, the shorter side.
        // Its centre (80, 80) should land in the grey middle, which spans x 100 to 140 and y 60 to
        // 100 of the original.
        Bitmap circle = crop(scene, R.id.clip_circle);
        assertEquals(160, circle.getWidth());
        assertEquals(160, circle.getHeight());
        assertEquals("outside the circle: white", Color.WHITE, circle.getPixel(3, 3));
        assertEquals(MID, circle.getPixel(80, 80));
        next(scene);
        filter(scene, R.id.contrast2);
        engrave(scene);
    }

    /** J25: a photo, cropped square, as a sketch, engraved to the end. */
    @Test
    public void photoIsEngraved() throws Exception {
        SceneImgActivity scene = fromCamera(picture(320, 240));
        // The square crop of a 320 by 240 photo is expected to be 240 on each side, the shorter
        // side.
        Bitmap square = crop(scene, R.id.clip_square);
        assertEquals(240, square.getWidth());
        assertEquals(240, square.getHeight());
        next(scene);
        filter(scene, R.id.contrast4);
        engrave(scene);
    }

    /** J25: a free material, cropped 16:9, in grey, engraved to the end. */
    @Test
    public void materialIsEngraved() throws Exception {
        SceneImgActivity scene = fromMaterial();
        // The material is expected to be 120 wide, and 16:9 gives 120 * 9 / 16 = 67.5, hence the
        // one-pixel tolerance.
        Bitmap wide = crop(scene, R.id.clip_scene, R.id.square7);
        assertEquals(120, wide.getWidth());
        assertEquals(120 * 9 / 16, wide.getHeight(), 1);
        next(scene);
        filter(scene, R.id.contrast2);
        engrave(scene);
    }

    /** J25: the editing tools, from a gallery picture: ratios, eraser, compose, the filters' controls. */
    @Test
    public void pictureIsEdited() throws Exception {
        SceneImgActivity scene = fromGallery(picture(240, 160));
        Bitmap ratio = crop(scene, R.id.clip_scene, R.id.square3);
        // square3 is expected to give 3:2, which for a 240 by 160 picture is the whole of it. Free
        // cropping afterwards must keep that width.
        assertEquals(3 / 2f, (float) ratio.getWidth() / ratio.getHeight(), 0.02f);
        Bitmap free = crop(scene, R.id.clip_scene, R.id.tv_freedom);
        assertEquals(ratio.getWidth(), free.getWidth());

        // eraser: a stroke across the middle turns the picture white there
        Bitmap erased = erase(scene);
        // The stroke runs along the eraser's middle row, so the centre turns white. A point at
        // 3/10 of the height, inside the dark band from 1/4 to 3/4, keeps DARK.
        assertEquals(free.getWidth(), erased.getWidth());
        assertEquals(Color.WHITE, erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2));
        assertEquals(DARK, erased.getPixel(erased.getWidth() / 2, erased.getHeight() * 3 / 10));

        // compose: a material picture and a text join the picture
        Bitmap composed = compose(scene, "Hi");
        assertTrue("the composed picture comes back", composed != null && !composed.sameAs(erased));

        // filters on a fresh picture
        filters(fromGallery(picture(240, 160)));
    }

    private void filters(SceneImgActivity scene) {
        next(scene);
        Bitmap bw = shown(scene);
        // On the 240 by 160 picture, x 70 lies in the dark band (x 60 to 180) and x 120 in the
        // grey middle, so the first threshold turns them black and white.
        assertEquals(Color.BLACK, bw.getPixel(70, 80));
        assertEquals("grey 140 is over the threshold 127", Color.WHITE, bw.getPixel(120, 80));
        // Sliding to 0.7 of the bar is expected to raise the threshold to 178, above grey 140. The
        // filter runs off the main thread, hence the wait.
        slideTo(scene.findViewById(R.id.contrast_seekbar), 0.7f);
        waitUntil("the threshold 178 blackens grey 140", () -> shown(scene).getPixel(120, 80) == Color.BLACK);

        Bitmap original = shown(scene);
        click(scene, R.id.contrast6);
        waitUntil("inverted", () -> shown(scene).getPixel(70, 80) == Color.WHITE);
        click(scene, R.id.contrast6);
        waitUntil("inverted back", () -> shown(scene).getPixel(70, 80) == Color.BLACK);
        // sameAs compares size and pixels, so two inversions must restore every pixel.
        assertTrue("inverting twice gives the picture back", shown(scene).sameAs(original));

        // (10, 10) lies inside the corner mark (5 to 25). A mirror moves it to 239 - 10 = 229 and
        // leaves white behind.
        assertEquals(Color.BLACK, shown(scene).getPixel(10, 10));
        click(scene, R.id.contrast7);
        waitUntil("mirrored", () -> shown(scene).getPixel(229, 10) == Color.BLACK && shown(scene).getPixel(10, 10) == Color.WHITE);
        click(scene, R.id.contrast5);
        // A quarter turn swaps 240 by 160 to 160 by 240.
        waitUntil("turned a quarter", () -> shown(scene).getWidth() == 160 && shown(scene).getHeight() == 240);
    }

    /** J25: placed before the engraver's first status, the picture goes on; left, the screen is let go. */
    @Test
    public void pictureIsPlacedBeforeAnyStatusAndTheScreenLeft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneImgActivity.class)
                .putExtra("value", save(picture(240, 160)).getPath());
        ActivityController<SceneImgActivity> screen = Robolectric.buildActivity(SceneImgActivity.class, intent).setup();
        SceneImgActivity scene = screen.get();
        next(scene);
        // Clearing the device status after the first step makes the second step run as if no
        // status had arrived yet. The screen must still reach include2.
        DeviceInfoUtil.deviceInfo = null;
        next(scene);
        assertVisible(scene, R.id.include2);
        scene.onBackPressed();
        // Runs the screen through its full teardown before checking that App and
        // ScheduleListenerHelper no longer hold it.
        screen.pause().stop().destroy();
        assertReleased(scene);
    }

    /** J25: size and place, zone, smart positioning, simulation, parameters; pause, continue, stop; save. */
    @Test
    public void pictureIsPlacedAndTheEngravingFollowed() throws Exception {
        SceneImgActivity scene = fromGallery(picture(240, 160));
        next(scene);
        filter(scene, R.id.contrast3);
        next(scene);
        assertVisible(scene, R.id.include2);
        EditText width = scene.findViewById(R.id.et_width);
        width.requestFocus();
        width.setText("40");
        idle();
        View view = scene.findViewById(R.id.img_view);
        // After the width field changes, the shown bitmap is expected to scale to 40 of App's
        // width units across the image view's width, within one pixel.
        assertEquals(40.0 * view.getWidth() / App.getInstance().getWidth(), shown(scene).getWidth(), 1);
        click(scene, R.id.zone_location);
        waitUntil("the device shows the zone", () -> DeviceInfoUtil.deviceInfo.regionalPositioning == 1);
        assertVisible(scene, R.id.simulated_engraving);
        click(scene, R.id.simulated_engraving);
        waitUntil("the device simulates", () -> DeviceInfoUtil.deviceInfo.simulationCut == 1);
        click(scene, R.id.simulated_engraving);
        // The property points intelligent positioning's scan at the work-area picture file.
        // freshApp clears it again before each test.
        System.setProperty(MNScanManager.PICTURE_SETTING, workAreaPicture().getAbsolutePath());
        click(scene, R.id.intelligent_positioning);
        idle();

        next(scene);
        assertVisible(scene, R.id.include3);
        // slideTo lifts a hair past 0.6, and the device is expected to report power 60.
        slideTo(scene.findViewById(R.id.cb_power), 0.6f);
        waitUntil("power 60", () -> DeviceInfoUtil.deviceInfo.power == 60);

        next(scene);
        PopupWindow sending = latestPopup();
        // The sending popup closes once every packet is out. Pausing then waits until the device
        // reports at least 10 percent, so there is a running job to pause.
        waitUntil("all packets sent", () -> !sending.isShowing());
        waitUntil("engraving under way", () -> DeviceInfoUtil.deviceInfo.cutProgess >= 10);
        click(scene, R.id.pa_un);
        // The pause button's label flips between two strings: jx_text while paused and zt_text
        // while running.
        waitUntil("paused", () -> string(R.string.jx_text).equals(textOf(scene, R.id.tv_paun)));
        click(scene, R.id.pa_un);
        waitUntil("going on", () -> string(R.string.zt_text).equals(textOf(scene, R.id.tv_paun)));
        click(scene, R.id.stop);
        assertVisible(scene, R.id.include5);
        waitUntil("the device stopped", () -> DeviceInfoUtil.deviceInfo.progressCut == 0);

        next(scene);
        // The step after include5 is expected to save and show save_text as a toast.
        assertEquals(string(R.string.save_text), lastToast());
    }

    // --- where pictures come from ---

    /** Home's picture tile, the gallery's only picture, OK. */
    private SceneImgActivity fromGallery(File file) throws Exception {
        // The file becomes the newest row, and with a fresh store the only one, so it is the
        // grid's first cell.
        media.add(file);
        tile(0.29f, 0.14f);
        Activity gallery = startNext(main);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        waitUntil("the gallery's grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Layout gives the grid its rows; without it, getChildAt(0) has no view to click.
        layout(gallery.getWindow().getDecorView());
        grid.getChildAt(0).performClick();
        idle();
        click(gallery, com.luck.picture.lib.R.id.picture_tv_ok);
        return scene(main);
    }

    /** Home's camera tile; the camera app answers the capture with the picture. */
    private SceneImgActivity fromCamera(Bitmap photo) throws Exception {
        // The camera tile opens the selector, which starts the capture intent for a result once
        // the looper runs.
        tile(0.71f, 0.14f);
        Activity selector = startNext(main);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written to the uri the capture asked for, as a camera app would, before
        // RESULT_OK is delivered. The selector finishing marks the delivery.
        try (OutputStream out = selector.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil("the photo is delivered", selector::isFinishing);
        return scene(main);
    }

    private SceneImgActivity fromGallery(Bitmap picture) throws Exception {
        return fromGallery(save(picture));
    }

    /** Home's material tile, the first free material. */
    private SceneImgActivity fromMaterial() throws Exception {
        tile(0.14f, 0.5f);
        MaterialActivity materials = (MaterialActivity) startNext(main);
        RecyclerView list = materials.findViewById(R.id.gratis_recycler);
        waitUntil("the materials", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(materials.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        // A row click opens the picture screen only later, so this waits until an activity start
        // is queued. peek leaves that start queued for scene() to take.
        waitUntil("the picture screen opens", () -> shadowOf(materials).peekNextStartedActivity() != null);
        return scene(materials);
    }

    /** The picture screen the other one opened. */
    private SceneImgActivity scene(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SceneImgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SceneImgActivity.class, intent).setup().get();
    }

    /** A tap on a home tile, a second after the last tap (PictureSelector ignores taps 0.8 s apart). */
    private void tile(float x, float y) {
        // A second of looper time lets the tap pass the click guard. Old started intents are
        // cleared so that startNext sees only the one this tap opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(main).clearNextStartedActivities();
        View dish = main.findViewById(R.id.main_dish);
        // Both coordinates are fractions of the dish's width.
        tap(dish, dish.getWidth() * x, dish.getWidth() * y);
    }

    // --- the picture screen's editors ---

    /** The crop screen with the given taps, then done; what the picture screen shows after. */
    private Bitmap crop(SceneImgActivity scene, int... taps) {
        // The taps are clip screen ids, clicked in order before commit; for example, the ratio tab
        // and then a ratio.
        ShadowActivity.IntentForResult request = open(scene, R.id.clip_scene, NewClipActivity.class);
        NewClipActivity clip = Robolectric.buildActivity(NewClipActivity.class, request.intent).setup().get();
        for (int id : taps) {
            click(clip, id);
        }
        click(clip, R.id.commit);
        return answer(scene, request, clip);
    }

    /** The eraser with a stroke across its middle, then done. */
    private Bitmap erase(SceneImgActivity scene) {
        ShadowActivity.IntentForResult request = open(scene, R.id.clip_xpc, XPCActivity.class);
        XPCActivity xpc = Robolectric.buildActivity(XPCActivity.class, request.intent).setup().get();
        View eraser = xpc.findViewById(R.id.eraser);
        // Layout comes first, as the eraser has no width before it and every x would be 0.
        layout(xpc.getWindow().getDecorView());
        long down = SystemClock.uptimeMillis();
        float y = eraser.getHeight() / 2f;
        // Sends 21 events at x = 0, 1/20, ... 20/20 of the width: a down, nineteen moves and an
        // up, all along one row.
        for (int i = 0; i <= 20; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, eraser.getWidth() * i / 20f, y, 0);
            eraser.dispatchTouchEvent(e);
            e.recycle();
        }
        click(xpc, R.id.commit);
        return answer(scene, request, xpc);
    }

    /**
     * The compose screen: a material picked from the list, dragged and closed, picked again, a text
     * added, then done.
     */
    private Bitmap compose(SceneImgActivity scene, String text) throws Exception {
        ShadowActivity.IntentForResult request = open(scene, R.id.clip_img_text, AddTextIMGActivity.class);
        SceneDriver hand = new SceneDriver(Robolectric.buildActivity(AddTextIMGActivity.class, request.intent).setup());
        AddTextIMGActivity compose = (AddTextIMGActivity) hand.scene;

        click(compose, R.id.ti_sc);
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        MaterialActivity materials = Robolectric.buildActivity(MaterialActivity.class, pick.intent).setup().get();
        RecyclerView list = materials.findViewById(R.id.gratis_recycler);
        waitUntil("the materials", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(materials.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        waitUntil("the material is picked", materials::isFinishing);
        // 111 is the result code the compose screen is fed for a picked material. It is asserted
        // so that a different code fails at this point.
        assertEquals(111, shadowOf(materials).getResultCode());
        shadowOf(compose).receiveResult(pick.intent, 111, shadowOf(materials).getResultIntent());
        hand.frame();
        float cx = hand.canvas.getWidth() / 2f, cy = hand.canvas.getHeight() / 2f;
        // The material is dragged 20 px each way from the canvas centre. A tap 40 px up and left
        // of the centre is then expected to change the rendering.
        hand.drag(cx, cy, cx + 20, cy + 20);
        Bitmap placed = hand.render();
        tap(hand.canvas, cx - 40, cy - 40);
        assertFalse("its close icon takes the material off", hand.render().sameAs(placed));
        // The same result is fed again so that a material is on the picture when it is composed.
        shadowOf(compose).receiveResult(pick.intent, 111, shadowOf(materials).getResultIntent());

        click(compose, R.id.ti_text);
        ShadowActivity.IntentForResult word = shadowOf(compose).getNextStartedActivityForResult();
        ItemAddTextActivity sticker = Robolectric.buildActivity(ItemAddTextActivity.class, word.intent).setup().get();
        ((EditText) sticker.findViewById(R.id.add_text)).setText(text);
        click(sticker, R.id.title_bar_right);
        // 98 is the text screen's result code, passed on with its data intent.
        assertEquals(98, shadowOf(sticker).getResultCode());
        shadowOf(compose).receiveResult(word.intent, 98, shadowOf(sticker).getResultIntent());

        layout(compose.getWindow().getDecorView());
        click(compose, R.id.btn_done);
        return answer(scene, request, compose);
    }

    private ShadowActivity.IntentForResult open(SceneImgActivity scene, int id, Class<? extends Activity> editor) {
        click(scene, id);
        ShadowActivity.IntentForResult request = shadowOf(scene).getNextStartedActivityForResult();
        assertEquals(editor.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    /** The editor's answer (code 3, the new picture's path) goes back to the picture screen. */
    private Bitmap answer(SceneImgActivity scene, ShadowActivity.IntentForResult request, Activity editor) {
        // Every editor here must finish with result code 3. Its data intent goes to the picture
        // screen unchanged, and one looper turn lets the screen take the new picture.
        assertTrue(editor.isFinishing());
        assertEquals(3, shadowOf(editor).getResultCode());
        shadowOf(scene).receiveResult(request.intent, 3, shadowOf(editor).getResultIntent());
        idle();
        return shown(scene);
    }

    // --- steps ---

    private void next(SceneImgActivity scene) {
        click(scene, R.id.next_step);
        // When the step shows include1, the first box contrast1 must be checked and no dialog
        // showing before the test goes on.
        if (scene.findViewById(R.id.include1).getVisibility() == View.VISIBLE) {
            waitUntil("black and white", () -> ((CheckBox) scene.findViewById(R.id.contrast1)).isChecked() && !busy());
        }
    }

    /** A filter's box, then its work on its own thread until the others are cleared. */
    private void filter(SceneImgActivity scene, int id) {
        click(scene, id);
        int[] boxes = {R.id.contrast1, R.id.contrast2, R.id.contrast3, R.id.contrast4};
        // The wait ends when only the chosen box of the four is checked and no dialog shows.
        waitUntil("the filter", () -> {
            for (int box : boxes) {
                if (((CheckBox) scene.findViewById(box)).isChecked() != (box == id)) {
                    return false;
                }
            }
            return !busy();
        });
        Bitmap shown = shown(scene);
        for (int x = 0; x < shown.getWidth(); x += 7) {
            int c = shown.getPixel(x, shown.getHeight() / 2);
            // ORing with 0xFF000000 forces full alpha, so a pixel counts by its colour alone.
            // Every 7th pixel of the middle row must be black or white.
            assertTrue("only black and white after the filter", (c | 0xFF000000) == Color.BLACK || (c | 0xFF000000) == Color.WHITE);
        }
    }

    /** Size and place, parameters, send: the packets go, the engraving runs to its end. */
    private void engrave(SceneImgActivity scene) {
        next(scene);
        assertVisible(scene, R.id.include2);
        next(scene);
        assertVisible(scene, R.id.include3);
        next(scene);
        assertVisible(scene, R.id.include4);
        // The popup shown last is the sending one. The engraving counts as ended when include5
        // shows, with the progress text at 100%.
        PopupWindow sending = latestPopup();
        waitUntil("all packets sent", () -> !sending.isShowing());
        waitUntil("engraved", () -> scene.findViewById(R.id.include5).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.carving_progress) + "100%", textOf(scene, R.id.tv_progess));
    }

    private static boolean busy() {
        // The latest dialog still showing is taken to mean work is in progress.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static Bitmap shown(SceneImgActivity scene) {
        // Returns the picture under edit, read from the GraffitiView's original bitmap rather than
        // from the view's drawing.
        return ((GraffitiView) scene.findViewById(R.id.img_view)).getOriginalBitmap();
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertVisible(Activity activity, int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    // --- pictures ---

    /**
     * White, a dark band round a grey middle (grey 140: white at the threshold 127, black at 178),
     * and a dark mark in the top left corner.
     */
    private static Bitmap picture(int w, int h) {
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(picture);
        c.drawColor(Color.WHITE);
        // save and restore keep the corner mark's clip from narrowing the band's clip.
        c.save();
        c.clipRect(5, 5, 25, 25);
        c.drawColor(DARK);
        c.restore();
        // The clips intersect: the band is w/4 to 3w/4 by h/4 to 3h/4, and the middle is 5w/12 to
        // 7w/12 by 3h/8 to 5h/8 inside it. For 240 by 160, that is x 60 to 180 by y 40 to 120, and
        // x 100 to 140 by y 60 to 100.
        c.clipRect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
        c.drawColor(DARK);
        c.clipRect(w * 5 / 12, h * 3 / 8, w * 7 / 12, h * 5 / 8);
        c.drawColor(MID);
        return picture;
    }

    private static File save(Bitmap picture) throws Exception {
        // A temporary PNG, removed at exit, for screens that take a file path.
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
