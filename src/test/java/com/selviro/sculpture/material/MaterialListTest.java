package com.selviro.sculpture.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.model.GetMaterialRecordsDTO;
import com.selviro.sculpture.ui.scene.view.AddTextIMGActivity;
import com.selviro.sculpture.ui.scene.view.MaterialActivity;
import com.selviro.sculpture.ui.scene.view.PatternPaymentActivity;
import com.selviro.sculpture.ui.scene.view.SceneImgActivity;
import com.selviro.sculpture.view.GraffitiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

import server.Material;
import server.Order;
import server.User;

/**
 * J11, J12, J14: the three material lists show the server's materials, and each leads on: a free
 * one to the picture screen (or back to the compose screen that asked for it), a paid one to the
 * payment screen, a bought one to the picture screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialListTest extends AppTestCase {

    private User user;

    @Before
    public void loggedIn() {
        user = addUser("mia@example.com", "secret1");
        loginAs(user);
    }

    /** J11: the free list; a tap opens the picture screen on that material's picture. */
    @Test
    public void freeMaterialIsEngraved() throws Exception {
        MaterialActivity screen = open(0);
        RecyclerView list = rows(screen, R.id.gratis_recycler, materials(Material.FREE).size());
        list.getChildAt(1).performClick();
        Intent opened = waitForStart(screen);
        assertEquals(SceneImgActivity.class.getName(), opened.getComponent().getClassName());
        assertPicture(opened.getStringExtra("value"));

        SceneImgActivity scene = Robolectric.buildActivity(SceneImgActivity.class, opened).setup().get();
        GraffitiView view = scene.findViewById(R.id.img_view);
        assertEquals(120, view.getOriginalBitmap().getWidth());
    }

    /** J11: picked from the compose screen, the free material's path comes back (result 111). */
    @Test
    public void freeMaterialIsPickedForTheComposeScreen() throws Exception {
        MaterialActivity screen = open(1);
        RecyclerView list = rows(screen, R.id.gratis_recycler, materials(Material.FREE).size());
        list.getChildAt(0).performClick();
        waitUntil("the list closes", screen::isFinishing);
        assertEquals(111, shadowOf(screen).getResultCode());
        assertPicture(shadowOf(screen).getResultIntent().getStringExtra("value"));
    }

    /** J12: the paid list; pay opens the payment screen with the record. */
    @Test
    public void paidMaterialGoesToPayment() throws Exception {
        MaterialActivity screen = open(0);
        screen.findViewById(R.id.material_b).performClick();
        List<Material> priced = materials(Material.PRICED);
        RecyclerView list = rows(screen, R.id.pay_recycler, priced.size());
        String shownPrice = ((TextView) list.getChildAt(2).findViewById(R.id.tv_money)).getText().toString();
        list.getChildAt(2).findViewById(R.id.pay_material_bt).performClick();
        Intent opened = waitForStart(screen);
        assertEquals(PatternPaymentActivity.class.getName(), opened.getComponent().getClassName());
        GetMaterialRecordsDTO record = (GetMaterialRecordsDTO) opened.getSerializableExtra("value");
        Material chosen = priced.stream().filter(m -> m.id == record.getId()).findFirst().get();
        assertEquals(chosen.price.toString(), shownPrice);
        PatternPaymentActivity payment = Robolectric.buildActivity(PatternPaymentActivity.class, opened).setup().get();
        assertEquals(shownPrice, ((TextView) payment.findViewById(R.id.tv_money)).getText().toString());
    }

    /** J12: the screen made anew (turned) shows the chosen tab's list, with one list for each tab. */
    @Test
    public void turnedScreenKeepsItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialActivity.class).putExtra("value", 0);
        ActivityController<MaterialActivity> screen = Robolectric.buildActivity(MaterialActivity.class, intent).setup();
        screen.get().findViewById(R.id.material_b).performClick();
        screen.recreate();
        rows(screen.get(), R.id.pay_recycler, materials(Material.PRICED).size());
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frag_container).count());
    }

    /** J14: a material whose order is paid is listed as bought; use opens the picture screen on it. */
    @Test
    public void boughtMaterialIsEngraved() throws Exception {
        Material bought = materials(Material.PRICED).get(1);
        Order order = new Order(900, "T900", user.id, bought.id, bought.price, "2026-01-01 10:00:00");
        order.payState = Order.PAID; // paid here, by the test: the server never pays
        server().orders.add(order);

        MaterialActivity screen = open(0);
        screen.findViewById(R.id.material_c).performClick();
        RecyclerView list = rows(screen, R.id.buy_recycler, 1);
        list.getChildAt(0).findViewById(R.id.use_bt).performClick();
        Intent opened = waitForStart(screen);
        assertEquals(SceneImgActivity.class.getName(), opened.getComponent().getClassName());
        assertPicture(opened.getStringExtra("value"));
        SceneImgActivity scene = Robolectric.buildActivity(SceneImgActivity.class, opened).setup().get();
        assertEquals(120, ((GraffitiView) scene.findViewById(R.id.img_view)).getOriginalBitmap().getWidth());
    }

    private MaterialActivity open(int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
    }

    private static List<Material> materials(int state) {
        return server().materials.stream().filter(m -> m.state == state).collect(Collectors.toList());
    }

    /** Waits for the list's rows and lays them out. */
    private static RecyclerView rows(Activity screen, int id, int count) {
        waitUntil("the list's rows", () -> {
            RecyclerView list = screen.findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = screen.findViewById(id);
        layout(screen.getWindow().getDecorView());
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static Intent waitForStart(Activity screen) {
        Intent[] started = new Intent[1];
        waitUntil("a screen opens", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The path holds the material's picture: 120 px, its colour in the middle, white corners. */
    private static void assertPicture(String path) {
        assertNotNull(path);
        Bitmap picture = BitmapFactory.decodeFile(path);
        assertNotNull("a picture at " + path, picture);
        assertEquals(120, picture.getWidth());
        assertEquals(0xFFFFFFFF, picture.getPixel(0, 0));
        assertTrue(picture.getPixel(60, 60) != 0xFFFFFFFF);
    }
}
