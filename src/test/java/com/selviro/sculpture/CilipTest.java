/*
 * Drives the crop demo screen against MediaStoreStandIn. The screen asks for permission, and the
 * test grants it and answers the request. It then runs the crop screen that opens and hands its
 * result back. The check reads the cropped file straight from the media store row named by the
 * crop intent's output uri.
 */
package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selviro.sculpture.ui.scene.view.CilipActivity;

import org.devio.takephoto.app.CropActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * J28: the crop demo screen puts its bundled picture in the media store and, once storage access
 * is granted, crops it 4:5 on TakePhoto's own crop screen, back into the same picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CilipTest extends AppTestCase {

    @Test
    public void bundledPictureIsCroppedFourToFive() {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        CilipActivity screen = Robolectric.buildActivity(CilipActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("storage access is asked first", asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // requested permission.
        int[] granted = new int[asked.requestedPermissions.length];
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // The click on android.R.id.button1 is expected to end the crop. Its result code is then
        // passed back to the demo screen with no data intent.
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        Uri picture = crop.intent.getParcelableExtra("output");
        Bitmap cropped = BitmapFactory.decodeFile(media.file(picture).getPath());
        // 0.8 is width over height for 4:5, with a tolerance of 0.02 for rounding to whole pixels.
        assertEquals("4:5", 0.8f, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);
    }
}
