/*
 * Wraps the application's private preferences file in a lazily created singleton whose static
 * accessors read and write single entries. get() must run first: the constructor opens the file
 * through PhonecorpApplication.getInstance(), and every static method dereferences the instance
 * directly, so calling one before get() throws NullPointerException.
 */
package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

public class Preferences {

    /**
     * Same file name as PreferenceHelper, so both see the same entries.
     */
    private static final String PREFERENCE = "agrotalk.preference";

    private final SharedPreferences sp;
    private static Preferences _instance;
    public static Preferences get() {
        if (_instance == null) {
            _instance = new Preferences();
        }
        return _instance;
    }

    private Preferences() {
        PhonecorpApplication application = PhonecorpApplication.getInstance();
        sp = application.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return _instance.sp.getString(key, defaultValue);
    }

    /**
     * Write failures are swallowed; only a non-null exception message is logged through
     * CrashlyticsUtil, and the caller is not told.
     */
    public static void setString(String key, String value) {

        try {
            _instance.sp.edit().putString(key, value)
                    .apply();
        }catch (Exception e){
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return _instance.sp.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {

        try {
            _instance.sp.edit().putBoolean(key, value)
                    .apply();
        }catch (Exception e){
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static int getInt(String key, int defaultValue) {
        return _instance.sp.getInt(key, defaultValue);
    }

    static void setInt(String key, int value) {

        try {
            _instance.sp.edit().putInt(key, value)
                    .apply();
        }catch (Exception e){
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    /**
     * Returns true once the removal is queued with apply, not when it reaches disk; false only if
     * an exception is thrown before that.
     */
    public static boolean remove(String key) {

        try {
            _instance.sp.edit().remove(key)
                    .apply();

            return true;
        }catch (Exception e){
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
            return false;
        }

    }
}
