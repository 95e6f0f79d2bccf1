/*
 * Sets up process-wide state when the app starts and tracks how many activities are started.
 * onCreate stores the instance for getInstance, touches Preferences, plants a Timber debug tree
 * and registers itself for activity lifecycle callbacks. Only start and stop do anything: they
 * move a shared counter and record whether the stopping activity was changing configuration. Other
 * code reads both through the public fields.
 */
package br.com.renrozo.phonecorp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import br.com.renrozo.phonecorp.services.Preferences;

import timber.log.Timber;

public class PhonecorpApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static PhonecorpApplication instance;

    /**
     * Started activities, and whether the last one to stop was changing configuration. Together
     * they tell a return from the background from a rotation.
     */
    public int activityReferences = 0;
    public boolean isActivityChangingConfigurations = false;

    public static PhonecorpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        Preferences.get();
        Timber.plant(new Timber.DebugTree());
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityReferences++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Overwritten on every stop, so it reflects only the most recent stop, read before the
        // counter drops.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        activityReferences--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
