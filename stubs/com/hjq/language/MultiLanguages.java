/*
 * Stand-in for the MultiLanguages library (com.hjq.language), which no registry serves: the members the
 * app calls. The chosen Locale is kept in SharedPreferences; attach() gives a context configured with it.
 */
package com.hjq.language;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class MultiLanguages {

    private static final String PREFS = "language_setting";
    private static final String KEY = "key_language";
    private static Application sApplication;

    private MultiLanguages() {
    }

    /** Applies the stored language, if any, to the process as the app starts. */
    public static void init(Application application) {
        sApplication = application;
        Locale locale = readLocale(application);
        if (locale != null) {
            Locale.setDefault(locale);
        }
    }

    /** Wraps the base context so that its resources use the chosen language. */
    public static Context attach(Context context) {
        Locale locale = readLocale(context);
        if (locale == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /** The chosen language, else the system's. */
    public static Locale getAppLanguage() {
        Locale locale = sApplication == null ? null : readLocale(sApplication);
        return locale != null ? locale : getSystemLanguage();
    }

    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static boolean equalsCountry(Locale locale1, Locale locale2) {
        return locale1.getLanguage().equals(locale2.getLanguage())
                && locale1.getCountry().equals(locale2.getCountry());
    }

    /** Stores the language; true when it differs from the one in use, so the app must restart. */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !equalsCountry(getAppLanguage(), locale);
        prefs(context).edit().putString(KEY, locale.toLanguageTag()).commit();
        Locale.setDefault(locale);
        return changed;
    }

    /** Follows the system language again; true when that changes the language in use. */
    public static boolean setSystemLanguage(Context context) {
        boolean changed = !equalsCountry(getAppLanguage(), getSystemLanguage());
        prefs(context).edit().remove(KEY).commit();
        return changed;
    }

    private static Locale readLocale(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
