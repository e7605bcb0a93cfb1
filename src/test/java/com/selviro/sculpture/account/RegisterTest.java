/*
 * Covers registration and password reset by e-mailed code against the test server. requestCode
 * types the address, presses the code button inside the code field and waits for the countdown. It
 * then reads the code the server recorded as mailed to that address. submit fills in the code,
 * password and repeat and presses register_bt, an id both screens use. Results are read from the
 * server's user records, from the screen finishing and from the latest toast.
 */
package com.selviro.sculpture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.ui.login.view.RegisterActivity;
import com.selviro.sculpture.ui.login.view.UpdatePwdActivity;
import com.selviro.sculpture.utils.Md5AES;
import com.selviro.sculpture.view.LoginEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestCase {

    private static void type(Activity activity, int id, String text) {
        ((LoginEditView) activity.findViewById(id)).setText(text);
    }

    /** J3: the code button mails a code to the typed address, then counts down. */
    private static String requestCode(Activity activity, String email) {
        type(activity, R.id.ev_email, email);
        LoginEditView codeField = activity.findViewById(R.id.ev_code);
        TextView button = codeField.findViewById(R.id.get_code);
        button.performClick();
        // The button is disabled first and its label then becomes a countdown; the second wait
        // holds until the label begins with 59.
        waitUntil(() -> !button.isClickable());
        waitUntil(() -> button.getText().toString().startsWith("59"));
        // Null if the server mailed nothing to this address.
        return server().mailedCodes.get(email);
    }

    private static void submit(Activity activity, String code, String password, String repeat) {
        type(activity, R.id.ev_code, code);
        type(activity, R.id.ev_password, password);
        type(activity, R.id.ev_password_tow, repeat);
        click(activity, R.id.register_bt);
    }

    /** J3 + J4: with the mailed code the account is made and the screen goes back to login. */
    @Test
    public void registersWithTheMailedCode() {
        RegisterActivity register = start(RegisterActivity.class);
        String code = requestCode(register, "carl@example.com");
        submit(register, code, "pass123", "pass123");
        waitUntil(register::isFinishing);
        // The server stores what the app sends, so the expected value is the app's own Md5AES
        // encryption of the typed password, not the plain text.
        assertEquals(Md5AES.encryption("pass123"), server().users.get("carl@example.com").password);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        RegisterActivity register = start(RegisterActivity.class);
        requestCode(register, "dora@example.com");
        // This is not the code the server mailed, so the server must reject it.
        submit(register, "000000x", "pass123", "pass123");
        waitUntil(() -> "Wrong verification code".equals(lastToast()));
        assertFalse(register.isFinishing());
        assertFalse(server().users.containsKey("dora@example.com"));
    }

    @Test
    public void differentPasswordsAreRefusedBeforeSending() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.ev_email, "eve@example.com");
        submit(register, "123456", "pass123", "pass124");
        // There is no wait here: the mismatch is reported on the click itself, before any request
        // or code is needed.
        assertEquals(register.getString(R.string.please_input_pwd_three), lastToast());
    }

    /** J5: the reset screen sets the new password with a mailed code. */
    @Test
    public void resetsThePassword() {
        User user = addUser("fay@example.com", "old-pass");
        UpdatePwdActivity reset = start(UpdatePwdActivity.class);
        String code = requestCode(reset, user.email);
        submit(reset, code, "new-pass", "new-pass");
        waitUntil(reset::isFinishing);
        // The reset changed the server's record for this user in place.
        assertEquals(Md5AES.encryption("new-pass"), user.password);
        assertTrue(lastToast() != null);
    }
}
