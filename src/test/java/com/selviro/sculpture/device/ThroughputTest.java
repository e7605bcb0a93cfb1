/*
 * Opens ThroughputActivity on the engraver's SPP address and checks that the screen's buttons send
 * frames the engraver counts by code. It also checks the move position and another value that the
 * engraver echoes in its last status frame. Destroying the screen must close the one link it
 * opened. tearDown cancels PackCutUtil work and then stops the engraver.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.ui.ble.view.ThroughputActivity;
import com.selviro.sculpture.ui.main.view.ConnectActivity;
import com.selviro.sculpture.wifi.photo.PackCutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class ThroughputTest extends AppTestCase {

    private EngraverStandIn engraver;

    @Before
    public void setUp() throws Exception {
        engraver = startEngraver();
    }

    @After
    public void tearDown() {
        PackCutUtil.cancel();
        stopEngraver(engraver);
    }

    /** J21: the test screen connects, and its buttons' frames reach the engraver. */
    @Test
    public void buttonsReachTheEngraver() throws Exception {
        Activity from = Robolectric.buildActivity(ConnectActivity.class).setup().get();
        // actionStart only records the intent on the calling activity's shadow; the next statement
        // builds the screen from that recorded intent.
        ThroughputActivity.actionStart(from, new BluetoothDeviceWrapper(engraver.sppAddress()));
        ActivityController<ThroughputActivity> controller = Robolectric.buildActivity(ThroughputActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        ThroughputActivity screen = controller.get();
        // Exactly one SPP link must exist before any button is pressed.
        waitUntil("the connection", () -> engraver.sppLinks() == 1);

        // An empty field sends no move, but asks for one.
        click(screen.findViewById(R.id.yidong));
        assertEquals(screen.getString(R.string.qr_neimsg), lastToast());
        ((EditText) screen.findViewById(R.id.et_x)).setText("5");
        ((EditText) screen.findViewById(R.id.et_y)).setText("-3");
        click(screen.findViewById(R.id.yidong));
        waitUntil("the move", () -> engraver.received(0x0E) == 1);
        byte[] status = engraver.lastStatus();
        // Bytes 11 and 12 form a big-endian value: 0x00, 0x05 gives 5, the x typed above.
        assertEquals(5, (status[11] & 0xff) << 8 | (status[12] & 0xff));
        click(screen.findViewById(R.id.yuandian));
        click(screen.findViewById(R.id.szg));
        waitUntil("back to origin and power/depth", () -> engraver.received(0x0F) == 1 && engraver.received(0x0B) == 1);
        status = engraver.lastStatus();
        // After going back to the origin, the same two bytes read 0.
        assertEquals(0, (status[11] & 0xff) << 8 | (status[12] & 0xff));
        assertEquals(100, status[17] & 0xff);
        click(screen.findViewById(R.id.start));
        // The wait uses a count above zero rather than an exact count, so the state may be asked
        // more than once.
        waitUntil("the test engraving asking the machine's state", () -> engraver.received(0x0D) > 0);

        // Closing the screen closes the link it opened.
        controller.pause().stop().destroy();
        waitUntil("the link closed", () -> engraver.sppLinks() == 0);
    }
}
