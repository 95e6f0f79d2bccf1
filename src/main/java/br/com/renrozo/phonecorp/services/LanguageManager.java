/*
 * Resolves the app language from Preferences, falling back to the device language, and applies it
 * to a context.
 */
package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the one chosen, kept in Preferences, else the device's.
 */
public class LanguageManager {

    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static String getLanguage() {
        // Resources.getSystem() gives the device configuration, not the app's updated one, so the
        // fallback stays the device language even after updateLanguage.
        return Preferences.getString(KEY_LANGUAGE, Resources.getSystem().getConfiguration().locale.getLanguage());
    }

    /**
     * Applies the language to the context's own resources and to the default locale, in place.
     */
    public static void updateLanguage(Context context) {
        Locale locale = new Locale(getLanguage());
        // Also changes the JVM default, so locale-dependent formatting with no explicit locale
        // follows the chosen language.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
