package com.selviro.sculpture;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.selviro.sculpture.ui.scene.view.QrCodeActivity;
import com.selviro.sculpture.utils.ScreenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The QR code screen's first step, without an engraver: which code is made of what is typed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QrCodeScreenTest extends AppTestCase {

    private SceneDriver scene;
    private EditText content;

    @Before
    public void open() {
        scene = SceneDriver.openFromHome(0.71f, 0.86f, QrCodeActivity.class);
        content = scene.scene.findViewById(R.id.et_code);
    }

    /**
     * The text's blanks around it are dropped, blank text makes no code, the QR code is the screen's
     * square, the barcode takes digits and keeps no white border; switching back makes QR codes.
     */
    @Test
    public void codeFollowsTheKindChosenAndTheTrimmedText() throws Exception {
        scene.type(R.id.et_code, "  two words ");
        Bitmap qr = scene.canvas.getOriginalBitmap();
        assertEquals("QR_CODE:two words", SceneDriver.scan(qr));
        int side = ScreenUtil.getScreenWidth(scene.scene) - 54;
        assertEquals(side, qr.getWidth());
        assertEquals(side, qr.getHeight());
        scene.type(R.id.et_code, "   ");
        assertEquals("QR_CODE:two words", SceneDriver.scan(scene.render()));

        scene.click(R.id.bar_code);
        assertEquals(InputType.TYPE_CLASS_NUMBER, content.getInputType());
        assertEquals(string(R.string.please_number), content.getHint().toString());
        assertEquals("switching clears the text", "", content.getText().toString());
        scene.type(R.id.et_code, "0123456789");
        Bitmap bar = scene.canvas.getOriginalBitmap();
        assertEquals("CODE_128:0123456789", SceneDriver.scan(bar));
        assertEquals(1080, bar.getWidth());
        assertEquals(300, bar.getHeight());
        for (int x : new int[]{0, bar.getWidth() - 1}) {
            for (int y : new int[]{0, bar.getHeight() - 1}) {
                assertEquals("a bar at the corner " + x + "," + y, 0xFF000000, bar.getPixel(x, y));
            }
        }

        scene.click(R.id.qr_code);
        assertEquals(InputType.TYPE_CLASS_TEXT, content.getInputType());
        scene.type(R.id.et_code, "back to QR");
        assertEquals("QR_CODE:back to QR", SceneDriver.scan(scene.render()));
    }

    /** Going on without an engraver shows the app's message and stays on the first step. */
    @Test
    public void goingOnWithoutAnEngraverShowsTheMessage() {
        scene.type(R.id.et_code, "hello");
        scene.click(R.id.next_step);
        assertEquals(string(R.string.device_not_connected), lastToast());
        scene.assertVisible(R.id.include);
        assertEquals(View.GONE, scene.scene.findViewById(R.id.include2).getVisibility());
    }
}
