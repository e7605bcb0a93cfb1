package com.selviro.sculpture.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.tcp.ConnectUtils;
import com.selviro.sculpture.wifi.IssuedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class WifiLinkTest extends AppTestCase {

    private EngraverStandIn engraver;

    @Before
    public void setUp() throws Exception {
        engraver = startEngraver();
        // These two properties choose where the announcement goes: loopback, on the port this
        // engraver listens on.
        System.setProperty("sculpture.announce.host", "127.0.0.1");
        System.setProperty("sculpture.announce.port", String.valueOf(engraver.announcePort()));
        // The phone is on Wi-Fi with this address, which it announces.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // The WifiManager shadow returns this info, so the app sees itself on Wi-Fi at 127.0.0.1.
        shadowOf((WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        // The guard lets tearDown run even when no link object exists.
        if (App.getInstance().getConnectUtils() != null) {
            App.getInstance().getConnectUtils().guan_bi();
        }
        engraver.stop();
    }

    /** J22: the engraver hears the announcement, connects, and each kind of send gets the answer it needs. */
    @Test
    public void engraverJoinsOverWifi() throws Exception {
        App.getInstance().initConnect();
        ConnectUtils link = App.getInstance().getConnectUtils();
        waitUntil("the engraver on the Wi-Fi link", () -> link.lian_jie && engraver.wifiConnected());

        // Each send passes 100 as its second argument and must report success.
        assertTrue(link.xie2(IssuedData.readDeviceInfo(), 100));
        byte[] info = link.ban_ben(IssuedData.readDeviceInfo(), 100);
        // The device info reply is 28 bytes and begins with 0xAB, 0x01.
        assertEquals(28, info.length);
        assertArrayEquals(new byte[]{(byte) 0xAB, 0x01}, Arrays.copyOf(info, 2));
        assertTrue(link.kaishi(IssuedData.startSculptingOffline(), 100));
        assertTrue(link.xie_shuju(IssuedData.writeData(0, new byte[]{1, 2, 3}), 100));
        // The engraver counted the three data bytes written just above.
        assertEquals(3, engraver.jobBytes());
    }

    /** The engraver closes its side: the link sees it, announces itself again, and the next engraver joins. */
    @Test
    public void anotherEngraverJoinsAfterOneLeaves() throws Exception {
        App.getInstance().initConnect();
        ConnectUtils link = App.getInstance().getConnectUtils();
        waitUntil("the engraver on the Wi-Fi link", () -> link.lian_jie && engraver.wifiConnected());

        engraver.stop();
        EngraverStandIn next = startEngraver();
        // The port is switched after the new engraver starts, so the test expects the link's next
        // announcement to reach that engraver.
        System.setProperty("sculpture.announce.port", String.valueOf(next.announcePort()));
        waitUntil("the next engraver on the Wi-Fi link", () -> link.lian_jie && next.wifiConnected());
        // A send that succeeds shows the link now works with the new engraver.
        assertTrue(link.xie2(IssuedData.readDeviceInfo(), 100));
    }
}
