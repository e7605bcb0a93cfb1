/*
 * Covers the firmware path from settings to device: the server's list in OtaListActivity, a
 * confirm, the download, and the SPP flash, which ends when the engraver restarts. The second test
 * runs OkHttpDownLoadUtil alone and records progress, success and failure callbacks. The third
 * calls UpgradeUtil.cut directly with no progress listener set. The engraver's restart count and
 * the firmware bytes it received are the end checks.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.filedownload.OkHttpDownLoadUtil;
import com.selviro.sculpture.filedownload.OkHttpDownloadCall;
import com.selviro.sculpture.helper.OtaListenerHelper;
import com.selviro.sculpture.ui.mine.view.DeviceAttachmentActivity;
import com.selviro.sculpture.ui.mine.view.OtaListActivity;
import com.selviro.sculpture.wifi.photo.UpgradeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import engraver.EngraverStandIn;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest extends AppTestCase {

    private EngraverStandIn engraver;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new engraver and a logged-in user.
        engraver = startEngraver();
        loginAs(addUser("kim@example.com", "secret1"));
    }

    /**
     * J19: device settings → firmware list from the server → confirm → download → flash over SPP to the
     * end; a larger version, then a smaller one, each flashed exactly as served.
     */
    @Test
    public void downloadsAndFlashesAVersion() throws Exception {
        connect(engraver);
        DeviceAttachmentActivity settings = start(DeviceAttachmentActivity.class);
        click(settings, R.id.line_oat_upgrade);
        OtaListActivity versions = (OtaListActivity) startNext(settings);
        RecyclerView list = versions.findViewById(R.id.recycler_view);
        // The rows are counted only after the adapter holds one per firmware entry on the server.
        waitUntil("the versions", () -> list.getAdapter().getItemCount() == server().firmware.size());
        // Layout makes the list's child views exist, so flash can use getChildAt(row).
        layout(versions.getWindow().getDecorView());

        // Restart counts add up across calls: 1 after the first flash, 2 after the second.
        flash(list, 1, 1);
        flash(list, 0, 2);
    }

    /** A download reports its progress in percent, up to 100; a file the server lacks (404) is a failed download. */
    @Test
    public void downloadProgressAndAMissingFile() {
        // A copy-on-write list lets the callbacks add events while the wait loop reads the list.
        List<Object> events = new CopyOnWriteArrayList<>();
        OkHttpDownloadCall call = new OkHttpDownloadCall() {
            public void publishProgress(long progress) { events.add(progress); }
            public void downloadSuccess() { events.add("success"); }
            public void downloadFail(Exception exception) { events.add("fail"); }
            public void downloadFile(String file) { }
        };
        OkHttpDownLoadUtil.dowmloadLocal(server().fileUrl(server().firmware.get(0).fileName), call);
        waitUntil("the download", () -> events.contains("success") || events.contains("fail"));
        // Only the last two events are checked, because the number of progress steps before 100
        // can vary; for example, [37, 81, 100, "success"] passes.
        assertEquals(Arrays.asList(100L, "success"), events.subList(events.size() - 2, events.size()));

        events.clear();
        OkHttpDownLoadUtil.dowmloadLocal(server().fileUrl("missing.bin"), call);
        waitUntil("the download", () -> events.contains("success") || events.contains("fail"));
        // The missing file gives a failure with no progress events before it.
        assertEquals(Arrays.asList("fail"), events);
    }

    /** With no progress listener set, the upgrade still sends the whole firmware and restarts the engraver. */
    @Test
    public void flashesWithNoProgressListener() {
        connect(engraver);
        byte[] file = server().files.get(server().firmware.get(0).fileName);
        // Clearing the listener runs the upgrade with nothing to report progress to.
        OtaListenerHelper.getInstance().setScheduleListener(null);
        UpgradeUtil.cut(file);
        waitUntil("the device restarted", () -> engraver.restarts() == 1);
        assertArrayEquals(file, engraver.sppFirmware());
    }

    /**
     * restarts is the cumulative restart count expected once this flash ends.
     */
    private void flash(RecyclerView list, int row, int restarts) {
        click(list.getChildAt(row).findViewById(R.id.update_bt));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.popup_ok));
        // The row index is also used as the index into the server's firmware list, so the list
        // rows follow that order.
        byte[] file = server().files.get(server().firmware.get(row).fileName);
        // The popup is captured only once it shows, so the next wait watches the popup this flash
        // opened.
        waitUntil("the progress popup", () -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow progress = latestPopup();
        waitUntil("the device restarted and the popup closed", () -> engraver.restarts() == restarts && !progress.isShowing());
        // The engraver must have received the served file byte for byte.
        assertArrayEquals(file, engraver.sppFirmware());
    }
}
