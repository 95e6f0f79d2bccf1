/*
 * Thin static wrappers over FirebaseCrashlytics: they add log lines and record the current screen
 * name under the custom key screen.
 */
package br.com.renrozo.phonecorp.util.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashlyticsUtil {

    private static final String KEY_SCREEN = "screen";

    public static void addLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void setScreen(String screen) {
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_SCREEN, screen);
    }
}
