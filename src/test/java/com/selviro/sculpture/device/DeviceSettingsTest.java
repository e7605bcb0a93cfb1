/*
 * Runs the device settings screen against a connected engraver and checks two things: the rows
 * show the device's reported values, and standby power, precision and cross light changes come
 * back in status frames. Each change goes through a dialog or checkbox, then a wait on the shared
 * static DeviceInfoUtil.deviceInfo, then a check of the row text. The test with no connection
 * shows that a setting instead gives a toast and starts the search screen.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.ble.view.SearchDeviceActivity;
import com.selviro.sculpture.ui.mine.view.DeviceAttachmentActivity;
import com.selviro.sculpture.wifi.bean.DeviceInfo;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends AppTestCase {

    private EngraverStandIn engraver;

    /**
     * Each test gets a newly started engraver.
     */
    @Before
    public void setUp() throws Exception {
        engraver = startEngraver();
    }

    /** J18: the settings screen shows the device's info, and standby power, precision and cross light reach it. */
    @Test
    public void settingsReachTheDevice() throws Exception {
        connect(engraver);
        // setup() drives the activity to resumed, so its rows are filled before they are read.
        DeviceAttachmentActivity screen = Robolectric.buildActivity(DeviceAttachmentActivity.class).setup().get();
        assertEquals("K4", stateText(screen, R.id.line_unit_type));
        assertEquals("1", stateText(screen, R.id.line_hardware_version));
        assertEquals("10%", stateText(screen, R.id.line_djgl));
        // The expected text comes from the string resource, so the check follows whatever gao_text
        // resolves to.
        assertEquals(screen.getString(R.string.gao_text), stateText(screen, R.id.line_jd));

        click(screen.findViewById(R.id.line_djgl));
        Dialog await = ShadowDialog.getLatestDialog();
        // Laying out the dialog gives the bar a real width; unlaid, getWidth() is 0 and drag would
        // always touch x = 0.
        layout(await.getWindow().getDecorView());
        View bar = await.findViewById(R.id.await_power);
        // The test expects a touch at 0.405 of the bar's width to read as 40; the wait below
        // checks for 40.
        drag(bar, 0.405f);
        click(await.findViewById(R.id.confirm));
        waitUntil("standby power 40 in a status frame", () -> DeviceInfoUtil.deviceInfo.standbyPower == 40);
        assertEquals("40%", stateText(screen, R.id.line_djgl));

        click(screen.findViewById(R.id.line_jd));
        Dialog precision = ShadowDialog.getLatestDialog();
        // The third choice; the wait below expects accuracy 2, which its message calls low
        // precision.
        click(precision.findViewById(R.id.cb3));
        click(precision.findViewById(R.id.confirm));
        waitUntil("precision low in a status frame", () -> DeviceInfoUtil.deviceInfo.accuracy == 2);
        // The precision write left the standby power set earlier unchanged.
        assertEquals(40, DeviceInfoUtil.deviceInfo.standbyPower);

        click(screen.findViewById(R.id.line_roller).findViewById(R.id.chebox));
        waitUntil("cross light on in a status frame", () -> DeviceInfoUtil.deviceInfo.crossLight == 1);
        // Byte 21 is now 0x80 and up: its other flags, and those of byte 22, still read as they are.
        DeviceInfo info = DeviceInfoUtil.deviceInfo;
        // Joining the eight flags into one string checks them all, in order, with one assertion:
        // only zt1 is set.
        assertEquals("10000000", "" + info.zt1 + info.zt2 + info.zt3 + info.zt4 + info.zt5 + info.zt6 + info.zt7 + info.zt8);
        assertEquals(0, info.stats6 + info.stats7 + info.stats8);
    }

    /** With no device, a setting gives the app's message, which opens the search screen. */
    @Test
    public void notConnectedOpensTheSearch() {
        DeviceAttachmentActivity screen = Robolectric.buildActivity(DeviceAttachmentActivity.class).setup().get();
        click(screen.findViewById(R.id.line_djgl));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals(screen.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(SearchDeviceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The lookup is scoped to the row, so every row can use the same text_stast id.
     */
    private static String stateText(DeviceAttachmentActivity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.text_stast)).getText().toString();
    }

    /**
     * A down and an up at the same point, 50 ms apart with no move between, act on the bar as a
     * tap at that fraction of its width.
     */
    private static void drag(View bar, float fraction) {
        float x = bar.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
