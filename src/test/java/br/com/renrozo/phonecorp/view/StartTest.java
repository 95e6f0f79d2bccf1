/*
 * Starts the app the way the launcher would. It resolves the launch intent from the package
 * manager, builds that activity with the intent and checks the toolbar wiring. The class comes
 * from the manifest rather than being hard-coded, so the test follows whichever screen is the
 * launcher, as long as it extends BaseActivity.
 */
package br.com.renrozo.phonecorp.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.R;
import br.com.renrozo.phonecorp.TestStatics;

/**
 * The app's start: the manifest's launcher screen, opened as the launcher would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensWithItsToolbarAndItsBackArrowClosesIt() throws Exception {
        TestStatics.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The Application must be the app's own class, so its onCreate and lifecycle tracking are
        // in place.
        assertTrue(app instanceof PhonecorpApplication);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher screen is not a BaseActivity, which
        // fails the test early.
        Class<? extends BaseActivity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(BaseActivity.class);
        BaseActivity activity = Robolectric.buildActivity(screen, launch).setup().get();

        assertSame(activity.findViewById(R.id.app_toolbar), activity.mToolbar);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.mToolbar.getNavigationIcon());

        // The toolbar's navigation button is an ImageButton child, and the loop keeps the last one
        // it finds.
        View back = null;
        for (int i = 0; i < activity.mToolbar.getChildCount(); i++)
            if (activity.mToolbar.getChildAt(i) instanceof ImageButton)
                back = activity.mToolbar.getChildAt(i);
        // Clicking the back arrow must finish the activity, closing the launcher screen.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
