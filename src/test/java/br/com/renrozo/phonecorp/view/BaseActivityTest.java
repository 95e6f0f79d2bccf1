/*
 * Robolectric tests for BaseActivity, run through a MainActivity built and set up fresh after the
 * statics are reset. They cover the toolbar title, logo and replacement, and the
 * return-to-foreground hook, which must stay silent on rotation. They also cover observeError's
 * three outcomes, the error and progress dialogs, opening URLs, fullscreen flags, the stored
 * language, and BaseActivity_ViewBinding.
 */
package br.com.renrozo.phonecorp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import br.com.renrozo.phonecorp.R;
import br.com.renrozo.phonecorp.TestStatics;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.PreferenceHelper;
import br.com.renrozo.phonecorp.services.LanguageManager;
import br.com.renrozo.phonecorp.services.Preferences;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The launcher screen, counting its returns to the foreground. */
    public static class CountingActivity extends MainActivity {
        /**
         * Static so the count survives recreate(), which replaces the activity instance. The test
         * zeroes it because statics outlive a single test.
         */
        static int returns;

        @Override
        protected void onReturnToForeground() {
            returns++;
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestStatics.reset();
        // setup() drives create, start and resume, so this activity is started and counted by the
        // application.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void toolbarShowsTitleHidesLogoAndCanBeReplaced() {
        activity.setToolbar("Forum");
        assertEquals("Forum", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.removeActionLogo();
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_icon).getVisibility());

        Toolbar other = new Toolbar(activity);
        activity.setToolbar(other);
        assertSame(other, activity.mToolbar);
    }

    @Test
    public void returnToForegroundIsCalledButNotOnRotation() {
        CountingActivity.returns = 0;
        ActivityController<CountingActivity> counting = Robolectric.buildActivity(CountingActivity.class).setup();
        // A first start is not a return, so the hook stays silent while two activities are
        // started.
        assertEquals(0, CountingActivity.returns);

        // Stopping the other screen leaves the counting activity as the only started one, so its
        // own stop later brings the count to zero.
        controller.pause().stop();
        // recreate stops and restarts the activity as a configuration change, and that must not
        // count as a return.
        counting.recreate();
        assertEquals(0, CountingActivity.returns);

        // A plain stop takes the started count to 0, so the next start is a return: 1.
        counting.pause().stop().start();
        assertEquals(1, CountingActivity.returns);
    }

    @Test
    public void observeErrorLogsOutUpdatesOrShowsTheMessage() {
        PreferenceHelper.getInstance(activity).setLastedUser("ana");
        // An unauthorized error clears session data and relaunches the launcher screen in a fresh
        // task, as AppUtils.logout does.
        activity.observeError(new UnauthorizedException("401"));
        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());

        // An outdated error shows the update message, and its OK button opens the store page for
        // this package.
        activity.observeError(new OutdatedException("426"));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_update), shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the queued click handler on the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=br.com.renrozo.phonecorp", shadowOf(activity).getNextStartedActivity().getDataString());

        // Any other PhonecorpException closes the open dialog and shows its own message.
        activity.observeError(new PhonecorpException("Server down"));
        assertFalse(update.isShowing());
        assertEquals("Server down", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void handleErrorAndProgress() {
        activity.handleError("No network");
        assertEquals("No network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // true opens a progress dialog and false closes that same dialog.
        activity.showProgress(true);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        activity.showProgress(false);
        assertFalse(progress.isShowing());
    }

    @Test
    public void openBrowserAddsHttpsOnlyWhenThereIsNoScheme() {
        activity.openBrowser(" example.com/news ");
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.openBrowser("http://example.com");
        assertEquals("http://example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // null doesn't escape openBrowser: the NullPointerException is caught and logged as a
        // warning.
        activity.openBrowser(null);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN && log.msg.contains("NullPointerException")));
    }

    @Test
    public void fullscreenAndStoredLanguage() {
        activity.setFullscreen();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The mask checks that these four bits are set while ignoring any other bits on the decor
        // view.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);

        // Stored before a new activity is built, because the language is applied while that
        // activity starts.
        Preferences.setString(LanguageManager.KEY_LANGUAGE, "pt");
        MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("pt", opened.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void bindingWithoutToolbarAndSecondUnbind() {
        // Binding against an empty layout finds no toolbar and leaves mToolbar null rather than
        // failing.
        BaseActivity_ViewBinding binding = new BaseActivity_ViewBinding(activity, new FrameLayout(activity));
        assertNull(activity.mToolbar);
        binding.unbind();
        // The first unbind releases the binding, so a second one throws IllegalStateException.
        assertThrows(IllegalStateException.class, binding::unbind);
    }
}
