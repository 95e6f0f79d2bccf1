/*
 * Stand-in for Firebase Crashlytics, which no registry here serves: only the members that the app
 * calls, writing each log line and custom key to android.util.Log instead of the crash reporter.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    /**
     * Unlike the real one, works without an initialized default FirebaseApp.
     */
    public static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }
}
