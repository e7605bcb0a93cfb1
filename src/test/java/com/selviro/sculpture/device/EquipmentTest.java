/*
 * Checks only that the equipment screen can be created and resumed without finishing itself.
 */
package com.selviro.sculpture.device;

import static org.junit.Assert.assertFalse;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.ui.mine.view.EquipmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EquipmentTest extends AppTestCase {

    /** The equipment screen opens (it has no content of its own). */
    @Test
    public void opens() {
        assertFalse(Robolectric.buildActivity(EquipmentActivity.class).setup().get().isFinishing());
    }
}
