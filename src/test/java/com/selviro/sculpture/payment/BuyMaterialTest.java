/*
 * Tests the payment screen for a priced material with each of its two payment ways. Before each
 * test a user is logged in and the first material in the PRICED state is picked. pay() builds the
 * GetMaterialRecordsDTO the screen takes as extra "value", checks the price it shows and taps a
 * way by its row index. Each test then reads the server's last order, which must stay UNPAID. For
 * WeChat, the first attempt finds no "com.tencent.mm" package and only shows a toast; a second
 * attempt after installing that package on the shadow package manager runs to the end.
 */
package com.selviro.sculpture.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.ui.scene.view.PatternPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Material;
import server.Order;

@RunWith(RobolectricTestRunner.class)
public class BuyMaterialTest extends AppTestCase {

    private Material material;

    @Before
    public void loggedIn() {
        loginAs(addUser("gus@example.com", "secret1"));
        // get() throws NoSuchElementException when the server holds no PRICED material, so every
        // test here needs at least one.
        material = server().materials.stream().filter(m -> m.state == Material.PRICED).findFirst().get();
    }

    /** Opens the payment screen for the material, as the paid-materials list does, and taps a way. */
    private PatternPaymentActivity pay(int way) {
        GetMaterialRecordsDTO record = new GetMaterialRecordsDTO();
        record.setId(material.id);
        record.setMaterialPrice(material.price);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatternPaymentActivity.class).putExtra("value", record);
        PatternPaymentActivity screen = Robolectric.buildActivity(PatternPaymentActivity.class, intent).setup().get();
        assertEquals(material.price.toString(), ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView ways = screen.findViewById(R.id.pp_recycler);
        // The list has no window to size it, so it is measured and laid out at 1000 x 1000 by
        // hand; this creates the rows, and row 0 is Alipay while row 1 is WeChat.
        ways.measure(0, 0);
        ways.layout(0, 0, 1000, 1000);
        ways.getChildAt(way).findViewById(R.id.checkbox).performClick();
        return screen;
    }

    /**
     * Returns the order appended last, taken as the one the latest payment made; it throws when
     * the server has no orders.
     */
    private Order lastOrder() {
        return server().orders.get(server().orders.size() - 1);
    }

    /** J13: Alipay gets the order and answers that the payer cancelled; the order stays unpaid. */
    @Test
    public void alipayEndsUnpaid() {
        PatternPaymentActivity screen = pay(0);
        waitUntil(screen::isFinishing);
        assertEquals("支付取消", lastToast());
        assertEquals(Order.UNPAID, lastOrder().payState);
        assertEquals(Integer.valueOf(Order.ALI_PAY), lastOrder().payWay);
    }

    /** J13: WeChat is asked only when its app is there; it too ends unpaid. */
    @Test
    public void weChatNeedsItsAppAndEndsUnpaid() {
        PatternPaymentActivity screen = pay(1);
        waitUntil(() -> screen.getString(R.string.no_weixin_app).equals(lastToast()));
        // With the WeChat app absent, the screen stays open after the toast instead of finishing.
        assertFalse(screen.isFinishing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PatternPaymentActivity again = pay(1);
        waitUntil(again::isFinishing);
        assertEquals("支付取消", lastToast());
        assertEquals(Order.UNPAID, lastOrder().payState);
        assertTrue(server().orders.size() >= 2);
    }
}
