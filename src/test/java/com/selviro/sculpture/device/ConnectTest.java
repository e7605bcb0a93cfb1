/*
 * Walks the Bluetooth connection flow from MainActivity to ConnectActivity and then to
 * SearchDeviceActivity. On the search screen, the listed engraver is tapped to connect, and once
 * connected its flagged row is tapped to disconnect. Each screen is built from the intent the
 * previous one queued, and lifecycle steps are driven by hand as screens cover one another.
 * Results are read from App's DeviceState, FscSppApiImp, the engraver's count of open SPP links,
 * toasts and screen text.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinovia.controler.FscSppApiImp;
import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.ble.DeviceState;
import com.selviro.sculpture.ui.ble.view.SearchDeviceActivity;
import com.selviro.sculpture.ui.main.view.ConnectActivity;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.wifi.photo.DeviceInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends AppTestCase {

    private EngraverStandIn engraver;

    @Before
    public void setUp() throws Exception {
        // Granted up front so that the app's Bluetooth calls are not stopped by a missing
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        engraver = startEngraver();
    }

    /** J17: main screen → connection screen → search: the engraver is listed, a tap connects, the flagged row disconnects. */
    @Test
    public void searchConnectAndDisconnect() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nobody is logged in, so MainActivity first queues the login screen; taking that intent
        // here leaves the connection screen as the next one.
        shadowOf(main).getNextStartedActivity(); // the login screen, nobody being logged in
        click(main.findViewById(R.id.main_device));
        Intent toConnect = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectActivity.class.getName(), toConnect.getComponent().getClassName());
        ActivityController<ConnectActivity> connectScreen = Robolectric.buildActivity(ConnectActivity.class, toConnect).setup();
        TextView state = connectScreen.get().findViewById(R.id.text_stast);
        assertEquals(main.getString(R.string.disconnect_text), state.getText().toString());

        SearchDeviceActivity search = openSearch(connectScreen).get();
        RecyclerView rows = search.findViewById(R.id.devicesList);
        // The list fills as the scan finds devices; exactly one entry, the engraver, is expected.
        waitUntil("the engraver in the list", () -> rows.getAdapter().getItemCount() == 1);
        layout(search.getWindow().getDecorView());
        TextView name = rows.getChildAt(0).findViewById(R.id.ble_name);
        assertTrue(name.getText().toString().contains("Engraver"));
        click(rows.getChildAt(0));
        waitUntil("connected and back", search::isFinishing);
        assertEquals(main.getString(R.string.successfu_lconnection), ShadowToast.getTextOfLatestToast());
        assertEquals(DeviceState.CONNECT, App.getInstance().getDeviceState());
        // Checked on the engraver's side too, so the app's CONNECT state must match one real link.
        waitUntil("one link at the engraver", () -> engraver.sppLinks() == 1);
        // Bringing the connection screen back to the front makes it refresh its state text.
        connectScreen.restart().start().resume();
        assertEquals(main.getString(R.string.connected_text), state.getText().toString());

        // Search again while connected: the connected engraver is the flagged first row. Leaving
        // the screen gives App its frames back.
        ActivityController<SearchDeviceActivity> controller = openSearch(connectScreen);
        search = controller.get();
        RecyclerView again = search.findViewById(R.id.devicesList);
        assertEquals(main.getString(R.string.connetlian), flag(again, 0));
        controller.pause();
        // Cleared so that the wait below sees a fresh status frame handled by App while the search
        // screen is paused.
        DeviceInfoUtil.deviceInfo = null;
        waitUntil("a status frame reaching App", () -> DeviceInfoUtil.deviceInfo != null);
        controller.resume();

        // The flagged row disconnects, and it stays so.
        layout(search.getWindow().getDecorView());
        click(again.getChildAt(0));
        // The fixed pauses give the disconnect time to finish before polling, and later give any
        // reconnect time to show up.
        Thread.sleep(1500);
        waitUntil("the link closed", () -> engraver.sppLinks() == 0);
        assertFalse(FscSppApiImp.getInstance(App.getInstance()).isConnected());
        assertEquals(DeviceState.DISCONNECT, App.getInstance().getDeviceState());
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        // Still zero after the search screen is destroyed and a second has passed, so closing it
        // does not reconnect.
        assertEquals(0, engraver.sppLinks());
        connectScreen.restart().start().resume();
        assertEquals(main.getString(R.string.disconnect_text), state.getText().toString());
    }

    /** A tap on an engraver that has gone: no connection, no reconnecting, the search screen stays as the app left it. */
    @Test
    public void connectWithNothingListening() throws Exception {
        ActivityController<ConnectActivity> connectScreen = Robolectric.buildActivity(ConnectActivity.class).setup();
        SearchDeviceActivity search = openSearch(connectScreen).get();
        RecyclerView rows = search.findViewById(R.id.devicesList);
        waitUntil("the engraver in the list", () -> rows.getAdapter().getItemCount() == 1);
        // Stopped after it is listed, so the row exists but nothing answers the connection
        // attempt.
        engraver.stop();
        layout(search.getWindow().getDecorView());
        click(rows.getChildAt(0));
        Thread.sleep(1500);
        // Runs any callbacks that the failed attempt posted to the main thread before the screen
        // is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(search.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DeviceState.DISCONNECT, App.getInstance().getDeviceState());
        assertFalse(FscSppApiImp.getInstance(App.getInstance()).isConnected());
    }

    /** A closed search screen hears no more of the link: a later connection neither toasts nor finishes it. */
    @Test
    public void closedSearchScreenHearsNoConnection() throws Exception {
        ActivityController<SearchDeviceActivity> search = openSearch(Robolectric.buildActivity(ConnectActivity.class).setup());
        search.pause().stop().destroy();
        // The connection arrives only after the screen is destroyed; idle() then runs anything
        // that was posted.
        connect(engraver);
        idle();
        assertNull(lastToast());
        assertFalse(search.get().isFinishing());
    }

    /**
     * Opens the search screen from the connection screen's button and returns its controller. The
     * connection screen is paused and stopped first, as it would be once covered.
     */
    private static ActivityController<SearchDeviceActivity> openSearch(ActivityController<ConnectActivity> connectScreen) {
        click(connectScreen.get().findViewById(R.id.connect_router));
        Intent toSearch = shadowOf(connectScreen.get()).getNextStartedActivity();
        assertNotNull(toSearch);
        assertEquals(SearchDeviceActivity.class.getName(), toSearch.getComponent().getClassName());
        connectScreen.pause().stop();
        return Robolectric.buildActivity(SearchDeviceActivity.class, toSearch).setup();
    }

    private static String flag(RecyclerView rows, int position) {
        // Lays out the whole window so that the row views exist, then reads that row's connection
        // flag.
        layout(rows.getRootView());
        return ((TextView) rows.getChildAt(position).findViewById(R.id.ble_connect)).getText().toString();
    }
}
