/*
 * Checks that Mine's paid-materials entry lists the logged-in user's orders from the server and
 * that a row opens that order's detail. Two orders are added for a new user: one marked PAID
 * through ALI_PAY with a payment time, and one left as constructed. The test waits for the list to
 * hold both and finds the paid order's row by its order code. It then taps that row and checks the
 * amount, code and payment way on PayOrderActivity.
 */
package com.selviro.sculpture.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.ui.mine.view.MineActivity;
import com.selviro.sculpture.ui.mine.view.PayMaterialActivity;
import com.selviro.sculpture.ui.mine.view.PayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.Order;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestCase {

    /** J15: Mine → my orders lists the user's orders from the server; a row opens its detail. */
    @Test
    public void listsTheOrdersAndShowsOne() throws Exception {
        User user = addUser("jon@example.com", "secret1");
        loginAs(user);
        // Only orderId and the 19.90 amount are checked later; PAID, ALI_PAY and the payment time
        // are set by hand because the constructor does not set them.
        Order paid = new Order(900, "20261217000900", user.id, 5, new BigDecimal("19.90"), "2026-12-17 10:00:00");
        paid.payState = Order.PAID;
        paid.payWay = Order.ALI_PAY;
        paid.paymentTime = "2026-12-17 10:01:00";
        server().orders.add(paid);
        server().orders.add(new Order(901, "20261217000901", user.id, 6, new BigDecimal("29.90"), "2026-12-17 11:00:00"));

        MineActivity mine = start(MineActivity.class);
        click(mine, R.id.line_pay_material);
        PayMaterialActivity orders = (PayMaterialActivity) startNext(mine);
        RecyclerView list = orders.findViewById(R.id.recycler_material);
        // Exactly two rows are awaited, so the server must hold no other orders for this user.
        waitUntil("the orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(orders.getWindow().getDecorView());
        // The rows are searched by order code rather than taken by position, so the test does not
        // depend on the list's order. The row stays -1 if no code matches, and the last match
        // wins.
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_order_code)).getText().toString().contains(paid.orderId)) {
                row = i;
            }
        }
        assertTrue("the paid order is listed", row >= 0);
        click(list.getChildAt(row));
        PayOrderActivity detail = (PayOrderActivity) startNext(orders);
        // BigDecimal keeps the scale it was built with, so "19.90" is expected rather than "19.9".
        assertEquals("19.90", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_order_code)).getText().toString().endsWith(paid.orderId));
        // The paid order's way is ALI_PAY, so the way line must end with the zhifubao_text string.
        assertTrue(((TextView) detail.findViewById(R.id.tv_order_way)).getText().toString()
                .endsWith(detail.getString(R.string.zhifubao_text)));
    }
}
