/*
 * Drives the material upload flow under Robolectric, end to end. A logged-in user opens
 * MaterialActivity and taps its right title-bar button to reach UploadingMaterialActivity. There
 * the add tile opens the gallery, both pictures are checked, and the right title-bar button sends
 * them. Before the flow, two solid-colour PNG files go into the MediaStoreStandIn returned by
 * install(). Afterwards the server's material list must be exactly two longer, and the newest
 * material's image file name must be among the server's files.
 */
package com.selviro.sculpture.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.MediaStoreStandIn;
import com.selviro.sculpture.R;
import com.selviro.sculpture.ui.scene.view.MaterialActivity;
import com.selviro.sculpture.ui.scene.view.UploadingMaterialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.Material;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTestCase {

    /** J16: materials → upload → two pictures from the gallery → they become materials on the server. */
    @Test
    public void uploadsTwoPicturesAsMaterials() throws Exception {
        loginAs(addUser("lea@example.com", "secret1"));
        MediaStoreStandIn media = MediaStoreStandIn.install();
        // Both storage permissions are granted on the shadow application before any activity is
        // built, so every screen below starts with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media.add(picture(Color.RED));
        media.add(picture(Color.BLUE));
        // The count is taken first because the server may already hold materials; the final check
        // wants exactly two more than this.
        int before = server().materials.size();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), MaterialActivity.class).putExtra("value", 0);
        MaterialActivity materials = Robolectric.buildActivity(MaterialActivity.class, open).setup().get();
        click(materials, R.id.title_bar_right);
        UploadingMaterialActivity upload = (UploadingMaterialActivity) startNext(materials);
        RecyclerView tiles = upload.findViewById(R.id.upload_recycler);
        // A RecyclerView creates its child views only during layout, so without this getChildAt(0)
        // would return null.
        layout(upload.getWindow().getDecorView());
        // With nothing picked yet, the only tile is the add tile, and tapping it starts the
        // gallery that startNext returns below.
        click(tiles.getChildAt(0).findViewById(R.id.item_uploading_img));

        Activity gallery = startNext(upload);
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // Polls until the grid's adapter holds exactly the two added pictures; clicking earlier
        // would find no children to check.
        waitUntil("the gallery's grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        layout(gallery.getWindow().getDecorView());
        click(grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(grid.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck));
        click(gallery, com.luck.picture.lib.R.id.picture_tv_ok);
        assertEquals("two pictures and the add tile", 3, tiles.getAdapter().getItemCount());
        // The adapter grew from one tile to three, so the list is laid out again before tile 0 is
        // read; otherwise the click could hit a view left from before.
        layout(upload.getWindow().getDecorView());
        click(tiles.getChildAt(0).findViewById(R.id.item_uploading_img));
        // Tile 0 is now a picture rather than the add tile, so no activity may start; a second
        // gallery here would mean the tiles are misordered.
        assertNull("a picture's tile opened the gallery", shadowOf(upload).getNextStartedActivity());

        click(upload, R.id.title_bar_right);
        waitUntil("uploaded", upload::isFinishing);
        assertEquals(upload.getString(R.string.upload_success), lastToast());
        assertEquals(before + 2, server().materials.size());
        // The newest material is taken to be the last in the list. Its image URL's last path
        // segment is the key looked up in the server's files, so ".../a.png" gives "a.png".
        Material added = server().materials.get(server().materials.size() - 1);
        assertTrue(server().files.containsKey(added.imageUrl.substring(added.imageUrl.lastIndexOf('/') + 1)));
    }

    /**
     * Writes a 60 x 40 bitmap of one colour to a temporary PNG that is deleted when the JVM exits;
     * PNG is lossless, so the quality of 100 has no effect.
     */
    private static File picture(int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        File file = File.createTempFile("upload", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
