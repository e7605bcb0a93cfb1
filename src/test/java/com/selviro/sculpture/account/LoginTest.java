/*
 * Tests the login screen against the test server. Correct credentials store a login and start
 * MainActivity, and a wrong password shows the server's message as a toast. An incomplete form is
 * refused on the device, with a toast and no request. fill starts a fresh LoginActivity, types the
 * e-mail and password, sets the agreement box and presses login. Each test then reads the result
 * from the activity, the latest toast or dialog, and UserAccountManager.
 */
package com.selviro.sculpture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.config.UserAccountManager;
import com.selviro.sculpture.ui.login.view.LoginActivity;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.view.LoginEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    /**
     * Returns right after the click; any server reply comes later, so callers wait for it
     * themselves.
     */
    private LoginActivity fill(String email, String password, boolean agree) {
        LoginActivity login = start(LoginActivity.class);
        ((LoginEditView) login.findViewById(R.id.ev_email)).setText(email);
        ((LoginEditView) login.findViewById(R.id.ev_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(agree);
        click(login, R.id.login_bt);
        return login;
    }

    /** J2: the right password stores the tokens and opens the main screen. */
    @Test
    public void logsInAndOpensMain() {
        addUser("ann@example.com", "secret1");
        LoginActivity login = fill("ann@example.com", "secret1", true);
        // The screen finishes once the reply is handled, so waiting for that lets the checks that
        // follow see the stored login.
        waitUntil(login::isFinishing);
        assertTrue(UserAccountManager.getInstance().isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        addUser("bob@example.com", "secret1");
        LoginActivity login = fill("bob@example.com", "secret2", true);
        // The toast appears only after the server answers, so the test polls for it before
        // comparing its text.
        waitUntil(() -> lastToast() != null);
        assertEquals("Wrong e-mail or password", lastToast());
        assertFalse(UserAccountManager.getInstance().isLogin());
    }

    /** A screen closed while its loading dialog was cancelled: the next screen gets its own dialog. */
    @Test
    public void nextScreenGetsItsOwnLoadingDialog() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        first.get().showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Cancelling the dialog and then destroying its activity leaves behind a dialog that
        // belongs to a dead screen; the next screen must create its own.
        loading.cancel();
        first.pause().stop().destroy();
        start(LoginActivity.class).showLoading();
        assertNotSame(loading, ShadowDialog.getLatestDialog());
    }

    /** Missing agreement, e-mail or password: their messages, and nothing is sent. */
    @Test
    public void checksTheFormBeforeSending() {
        // Each case leaves exactly one part of the form wrong: the agreement box, the e-mail or
        // the password.
        assertEquals(login(R.string.protocol_text), messageFor("ann@example.com", "secret1", false));
        assertEquals(login(R.string.please_input_email), messageFor("", "secret1", true));
        assertEquals(login(R.string.please_input_pwd), messageFor("ann@example.com", "", true));
    }

    private String messageFor(String email, String password, boolean agree) {
        LoginActivity login = fill(email, password, agree);
        // No started activity, no dialog and an unfinished screen together show that the form was
        // refused before sending. A loading dialog would be the latest dialog if a request had
        // gone out.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull("a request went out", ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        return lastToast();
    }

    private static String login(int resId) {
        // Resolves against the application's resources, since the expected text is needed before
        // any activity exists to ask.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId);
    }
}
