/*
 * Nulls private static singleton fields by reflection, then calls Preferences.get() so that
 * Preferences exists again, as it would after the application's onCreate.
 */
package br.com.renrozo.phonecorp;

import java.lang.reflect.Field;

import br.com.renrozo.phonecorp.old.util.PreferenceHelper;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.util.DialogUtils;

/**
 * The app keeps process-wide singletons, while Robolectric starts a new Application for each test
 * in the same class loader: each test begins from a process just started.
 */
public final class TestStatics {

    public static void reset() throws Exception {
        set(Preferences.class, "_instance");
        set(PreferenceHelper.class, "ENVIRONMENT");
        set(DialogUtils.class, "instance");
        Preferences.get();
    }

    private static void set(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the fields are static. A renamed field makes getDeclaredField
        // throw NoSuchFieldException, which fails setUp.
        field.set(null, null);
    }
}
