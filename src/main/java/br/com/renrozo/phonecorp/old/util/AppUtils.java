/*
 * Logs the user out: clears stored session data through PreferenceHelper, then restarts at the
 * launcher activity.
 */
package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    /**
     * Wipes the session and reopens the launcher screen as a new task.
     */
    public static void logout(Context context) {
        PreferenceHelper.getInstance(context).clearAllInfos();

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK drops the existing back stack, and NEW_TASK lets a non-Activity context start
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
