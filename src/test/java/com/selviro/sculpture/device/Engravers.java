package com.selviro.sculpture.device;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brinovia.controler.FscSppApiImp;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import com.blankj.utilcode.util.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import engraver.EngraverStandIn;

/** Test plumbing for the device tests: the engraver stand-in and waiting on the radio's real threads. */
final class Engravers {

    private Engravers() {
    }

    /**
     * Starts an engraver and points the SDK stand-in's scans at it. Also sets up utilcodex on the main
     * thread, as its content provider does when a device starts the app (Robolectric makes providers only
     * on first use): its LogUtils is first touched on the radio's and AsyncTask's threads.
     */
    static EngraverStandIn start() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        EngraverStandIn engraver = EngraverStandIn.start(0);
        System.setProperty("sculpture.engravers", "127.0.0.1:" + engraver.sppPort());
        System.setProperty("sculpture.bleEngravers", "127.0.0.1:" + engraver.blePort());
        DeviceInfoUtil.deviceInfo = null;
        return engraver;
    }

    static void stop(EngraverStandIn engraver) {
        FscSppApiImp.getInstance(App.getInstance()).disconnect();
        engraver.stop();
        DeviceInfoUtil.deviceInfo = null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lays the activity's views out, so lists get their rows. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
