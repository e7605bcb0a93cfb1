/*
 * Tests the Mine screen for a logged-in user: the profile it shows, renaming, logout confirmation,
 * an expired login and the info pages it links to. Before each test a server user is added and
 * logged in. Each test reaches Mine the way a user does, through MainActivity's button, and takes
 * the activity from the queued start intent. The server's User object is shared with the test, so
 * a nickname changed through the server can be read straight from it.
 */
package com.selviro.sculpture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.ui.mine.view.AlterNameActivity;
import com.selviro.sculpture.ui.mine.view.CallMeActivity;
import com.selviro.sculpture.ui.mine.view.MineActivity;
import com.selviro.sculpture.ui.mine.view.NewHandActivity;
import com.selviro.sculpture.ui.mine.view.PrivacyClauseActivity;
import com.selviro.sculpture.ui.mine.view.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestCase {

    /**
     * The server's own record for the logged-in user; the server updates it in place, so the test
     * can read the changes from it.
     */
    private User user;

    @Before
    public void loggedIn() {
        user = addUser("hana@example.com", "secret1");
        loginAs(user);
    }

    /** Opens Mine from the main screen's "Me" button, as a user does. */
    private MineActivity openMine() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_mine);
        return (MineActivity) startNext(main);
    }

    /**
     * Reads a TextView's current text by id. Callers poll it because the profile fields fill in
     * only after the server replies.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J6 and J7: Mine shows the server's name and e-mail; a rename shows when Mine comes back. */
    @Test
    public void showsTheProfileAndRenames() throws Exception {
        MineActivity mine = openMine();
        // The e-mail field (id tv_emali) fills only once the profile request returns; waiting for
        // it first makes the name check that follows reliable.
        waitUntil("the profile", () -> "hana@example.com".equals(text(mine, R.id.tv_emali)));
        assertEquals(user.nickName, text(mine, R.id.tv_name));

        click(mine, R.id.img_head);
        AlterNameActivity rename = (AlterNameActivity) startNext(mine);
        ((EditText) rename.findViewById(R.id.et_name)).setText("Hana");
        click(rename, R.id.title_bar_right);
        waitUntil("renamed", rename::isFinishing);
        // The rename reached the server: the User it stores now carries the new nickname.
        assertEquals("Hana", user.nickName);

        // Pausing and then resuming Mine is how it comes back into view after the rename screen;
        // the resume makes it fetch and show the new name.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(mine);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        waitUntil("the new name", () -> "Hana".equals(text(mine, R.id.tv_name)));
    }

    /** J8: Cancel keeps the login; OK logs out and opens the login screen. */
    @Test
    public void logsOutOnlyOnOk() throws Exception {
        MineActivity mine = openMine();
        click(mine, R.id.btn_exit);
        Dialog popup = ShadowDialog.getLatestDialog();
        // Cancel only dismisses the popup; the login must still be there afterwards.
        click(popup.findViewById(R.id.popup_cancel));
        assertFalse(popup.isShowing());
        assertTrue(UserAccountManager.getInstance().isLogin());

        click(mine, R.id.btn_exit);
        // Each press of exit shows a new popup, so the dialog is fetched again rather than reusing
        // the dismissed one.
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.popup_ok));
        assertFalse(UserAccountManager.getInstance().isLogin());
        assertTrue(mine.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** An expired login sends Mine back to the login screen. */
    @Test
    public void anUnknownTokenOpensLogin() throws Exception {
        // Clearing the server's tokens makes the token the app holds unknown, so its first
        // authenticated request fails.
        server().tokens.clear();
        MineActivity mine = openMine();
        waitUntil("back to login", mine::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserAccountManager.getInstance().isLogin());
    }

    /** J10: the info pages open from Mine with their content. */
    @Test
    public void opensTheInfoPages() throws Exception {
        MineActivity mine = openMine();
        assertPage(mine, R.id.line_call_me, CallMeActivity.class, R.string.contact_us);
        assertPage(mine, R.id.line_user_agreement, UserAgreementActivity.class, R.string.user_agreement);
        assertPage(mine, R.id.line_privacy_clause, PrivacyClauseActivity.class, R.string.privacy_policy);
        NewHandActivity guide = (NewHandActivity) assertPage(mine, R.id.line_new_hand, NewHandActivity.class, R.string.new_guidelines);
        RecyclerView rows = guide.findViewById(R.id.recycler_hand);
        // The guide's list must hold exactly three entries.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    /**
     * Clicks a row, takes the activity started from it, checks its class and that its title bar
     * shows the given string, and returns the page for further checks.
     */
    private static Activity assertPage(MineActivity mine, int row, Class<?> screen, int title) throws Exception {
        click(mine, row);
        Activity page = startNext(mine);
        assertEquals(screen, page.getClass());
        assertEquals(page.getString(title), text(page, R.id.title_bar_text));
        return page;
    }
}
