package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;

import com.brinovia.controler.FscSppApiImp;
import com.google.zxing.client.android.MNScanManager;
import com.luck.picture.lib.tools.DoubleUtils;
import com.selviro.sculpture.base.BasePresenter;
import com.selviro.sculpture.bean.UserAccountBean;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.helper.DialogHelper;
import com.selviro.sculpture.helper.ScheduleListenerHelper;
import com.selviro.sculpture.helper.SPHelper;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.utils.Md5AES;
import com.selviro.sculpture.view.progress.seekbar.ColorSeekBar;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import engraver.EngraverStandIn;
import server.ApiStandIn;
import server.User;

/**
 * Base of the app's tests: one server stand-in for each Robolectric sandbox (its app reads the address
 * once), and the app's singletons cleared before each test, as a fresh start of the app would find them.
 */
public abstract class AppTestCase {

    private static ApiStandIn server;
    private static final List<EngraverStandIn> engravers = new ArrayList<>();

    protected static synchronized ApiStandIn server() {
        if (server == null) {
            try {
                server = ApiStandIn.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // each Robolectric sandbox has its own stand-in, and its app reads the setting once
        System.setProperty(BasePresenter.BASE_URL_SETTING, server.getBaseUrl());
        return server;
    }

    @Before
    public void freshApp() throws Exception {
        System.clearProperty(MNScanManager.PICTURE_SETTING);
        server();
        setStatic(SPHelper.class, "sSharedPreferences", null);
        setStatic(DoubleUtils.class, "lastClickTime", 0L);
        setStatic(DialogHelper.class, "helper", null);
        setField(UserAccountManager.getInstance(), "mBean", null);
    }

    /** A user on the server, with the password as the app sends it. */
    protected static User addUser(String email, String password) {
        int id = 1;
        for (User u : server().users.values()) {
            id = Math.max(id, u.id + 1);
        }
        User user = new User(id, email, email, Md5AES.encryption(password));
        server().users.put(email, user);
        return user;
    }

    /** Logs the user in as the login screen does, with a token the server hands out. */
    protected static void loginAs(User user) {
        String token = "token-" + user.id;
        server().tokens.put(token, user.id);
        UserAccountBean bean = new UserAccountBean();
        bean.setAccessToken(token);
        bean.setUserId(user.id);
        UserAccountManager.getInstance().login(bean);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the screen that the given one asked for last, as Android would. */
    protected static Activity startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was opened", intent != null);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts an engraver and points the Bluetooth SDK stand-in's scans at it; it stops after the test. */
    protected static EngraverStandIn startEngraver() throws Exception {
        EngraverStandIn engraver = EngraverStandIn.start(0);
        engravers.add(engraver);
        System.setProperty("sculpture.engravers", "127.0.0.1:" + engraver.sppPort());
        System.setProperty("sculpture.bleEngravers", "127.0.0.1:" + engraver.blePort());
        DeviceInfoUtil.deviceInfo = null;
        return engraver;
    }

    /** Connects the app to the engraver, as the search screen does, and waits for its first status. */
    protected static void connect(EngraverStandIn engraver) {
        App.getInstance().connectDevice(engraver.sppAddress());
        waitUntil("connected with a status", () -> App.getInstance().getDeviceState() == DeviceState.CONNECT
                && DeviceInfoUtil.deviceInfo != null);
    }

    protected static void stopEngraver(EngraverStandIn engraver) {
        FscSppApiImp.getInstance(App.getInstance()).disconnect();
        engraver.stop();
        engravers.remove(engraver);
        DeviceInfoUtil.deviceInfo = null;
    }

    @After
    public void stopEngravers() {
        for (EngraverStandIn engraver : new ArrayList<>(engravers)) {
            stopEngraver(engraver);
        }
    }

    /**
     * The test's windows close with it, as with the app's process: one left open can lay itself out again
     * while Robolectric sets up the next test, before there is an application to ask for (a
     * NullPointerException in ActivityThread.currentApplication, now and then).
     */
    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Lays the activity's views out, so lists get their rows. */
    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Runs what the main looper holds, 20 ms of its clock on (posted delays count down). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        waitUntil("condition", condition);
    }

    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A finger put down and lifted at (x, y) of the view. */
    protected static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** A finger pressed on a bar and lifted at the given fraction of its width (a hair past it). */
    protected static void slideTo(View bar, float fraction) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (fraction + 0.002f);
        tap(bar, x, bar.getHeight() / 2f);
        if (bar instanceof ColorSeekBar) {
            assertEquals(fraction, ((ColorSeekBar) bar).getmProgress(), 0.01f);
        }
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Lets time pass with the main looper running. */
    protected static void sleep(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** The scanner's picture: white, with the work area in orange and its top-left quarter blue. */
    protected static File workAreaPicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(picture);
        c.drawColor(Color.WHITE);
        c.clipRect(50, 40, 350, 260);
        c.drawColor(0xFFFF8800);
        c.clipRect(50, 40, 200, 150);
        c.drawColor(0xFF0044CC);
        File file = File.createTempFile("work-area", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A closed screen is let go: the app no longer hands it the device's messages or a job's progress. */
    protected static void assertReleased(Activity screen) throws Exception {
        Field listeners = App.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        assertTrue(!((Collection<?>) listeners.get(App.getInstance())).contains(screen));
        assertNotSame(screen, ScheduleListenerHelper.getInstance().getScheduleListener());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
