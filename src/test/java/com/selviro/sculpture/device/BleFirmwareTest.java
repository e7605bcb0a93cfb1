/*
 * Runs a firmware transfer over BLE against the engraver that startEngraver starts before each
 * test and stops after it. The central API scans, connects to the first device it finds, and the
 * OTABLE service is then bound with the file in its start intent. Progress callbacks are recorded
 * as percent/status strings. Callbacks can come from other threads, so each list is a
 * CopyOnWriteArrayList and the test polls the lists with waitUntil.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;

import com.brinovia.bean.BluetoothDeviceWrapper;
import com.brinovia.controler.FscBleCentralApiImp;
import com.brinovia.controler.FscBleCentralCallbacksImp;
import com.brinovia.service.OTABLE;
import com.selviro.sculpture.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class BleFirmwareTest extends AppTestCase {

    private EngraverStandIn engraver;

    @Before
    public void setUp() throws Exception {
        engraver = startEngraver();
    }

    @After
    public void tearDown() {
        engraver.stop();
    }

    /** J20: over a BLE connection, the bound OTABLE service sends the whole file and reports its progress. */
    @Test
    public void firmwareOverBle() throws Exception {
        List<BluetoothDeviceWrapper> found = new CopyOnWriteArrayList<>();
        List<BluetoothDevice> connected = new CopyOnWriteArrayList<>();
        List<String> progress = new CopyOnWriteArrayList<>();
        FscBleCentralApiImp ble = FscBleCentralApiImp.getInstance(RuntimeEnvironment.getApplication());
        ble.setCallbacks(new FscBleCentralCallbacksImp() {
            @Override
            public void blePeripheralFound(BluetoothDeviceWrapper device, int rssi, byte[] record) {
                found.add(device);
            }

            @Override
            public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
                connected.add(device);
            }

            @Override
            public void otaProgressUpdate(int percent, int status) {
                progress.add(percent + "/" + status);
            }
        });
        ble.startScan(0);
        waitUntil("the engraver found over BLE", () -> !found.isEmpty());
        ble.connect(found.get(0).getAddress());
        waitUntil("the BLE connection", () -> !connected.isEmpty());

        // A 2500-byte image whose bytes follow i*7+1 (1, 8, 15, ...), so data sent out of order or
        // shifted would not compare equal.
        byte[] rom = new byte[2500];
        for (int i = 0; i < rom.length; i++) {
            rom[i] = (byte) (i * 7 + 1);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTABLE.class)
                .putExtra("fileByteNoChack", rom).putExtra("fileByte", rom);
        Robolectric.buildService(OTABLE.class, intent).create().bind();
        waitUntil("the transfer's end", () -> progress.contains("100/10086"));

        // 40 and 81 are 1024 and 2048 of the 2500 bytes as a percentage, rounded down (40.96,
        // 81.92). The list must hold exactly these four entries, in this order.
        assertEquals(Arrays.asList("40/121", "81/121", "100/121", "100/10086"), progress);
        byte[] got = engraver.bleFirmware();
        // The engraver receives 3072 bytes: the 2500 file bytes unchanged, followed by the byte
        // 0x1A at index 2500.
        assertEquals(3 * 1024, got.length);
        assertArrayEquals(rom, Arrays.copyOf(got, rom.length));
        assertEquals(0x1A, got[rom.length]);
    }
}
