/*
 * Drives the language screen reached from Mine. Choosing a row shows a restart toast and queues
 * MainActivity, which the test builds from that intent to read strings in the new language. The
 * test then reopens the language screen to check that the tick is on the language in use, and
 * switches again. Last, it resets the JVM default locale and reruns App.onCreate to check that the
 * chosen language still applies after a fresh start.
 */
package com.selviro.sculpture.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.language.MultiLanguages;
import com.selviro.sculpture.AppTestCase;
import com.selviro.sculpture.R;
import com.selviro.sculpture.config.App;
import com.selviro.sculpture.ui.main.view.MainActivity;
import com.selviro.sculpture.ui.mine.view.LanguageSettingActivity;
import com.selviro.sculpture.ui.mine.view.MineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppTestCase {

    private final Locale initial = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(initial);
    }

    /**
     * J9: Mine → language; Japanese, then Traditional Chinese: each restarts the app in it, and a fresh
     * start of the app keeps it.
     */
    @Test
    public void switchesAndRestartsInTheLanguage() throws Exception {
        loginAs(addUser("ivy@example.com", "secret1"));
        MineActivity mine = start(MineActivity.class);
        click(mine, R.id.language_settings);
        LanguageSettingActivity languages = (LanguageSettingActivity) startNext(mine);
        // Row 2 gives Japanese here: the restarted MainActivity resolves main_mine to its Japanese
        // text.
        assertEquals("マイページ", restartAfterChoosing(languages, 2).getString(R.string.main_mine));

        LanguageSettingActivity again = start(LanguageSettingActivity.class);
        RecyclerView rows = again.findViewById(R.id.rv_language);
        // A RecyclerView has no child views until it is laid out; without this, getChildAt(2)
        // would return null.
        layout(again.getWindow().getDecorView());
        assertEquals("the language in use is ticked", true,
                ((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_protocol)).isChecked());
        assertEquals("登入", restartAfterChoosing(again, 3).getString(R.string.login_text));
        // Row 3 gives Traditional Chinese, and MultiLanguages must now report Locale.TAIWAN as the
        // app's language.
        assertEquals(Locale.TAIWAN, MultiLanguages.getAppLanguage());

        // a fresh start: a new process takes the system's locale, then the app starts itself
        Locale.setDefault(initial);
        App.getInstance().onCreate();
        MainActivity main = start(MainActivity.class);
        assertEquals("設備", ((TextView) main.findViewById(R.id.main_device)).getText().toString());
    }

    private static Activity restartAfterChoosing(LanguageSettingActivity languages, int row) throws Exception {
        RecyclerView rows = languages.findViewById(R.id.rv_language);
        layout(languages.getWindow().getDecorView());
        click(rows.getChildAt(row));
        assertEquals(languages.getString(R.string.re_start_app), lastToast());
        // The restart may be queued after the click returns, so the test polls until a started
        // activity is waiting before it takes it.
        waitUntil("the restart", () -> shadowOf(languages).peekNextStartedActivity() != null);
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // setup() takes the restarted activity through create, start and resume, so the returned
        // activity's resources reflect the newly chosen language.
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }
}
