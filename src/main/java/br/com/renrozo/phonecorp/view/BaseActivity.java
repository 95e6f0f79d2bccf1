/*
 * Base for the app's screens: each subclass supplies a layout id, which onCreate inflates before
 * binding the optional toolbar with ButterKnife and recording the screen name through
 * CrashlyticsUtil. It passes the base context through LanguageManager, sets up the toolbar as a
 * back-navigating bar, and routes errors and progress through the shared DialogUtils helper.
 * onStart calls the empty onReturnToForeground hook only when the application's activity counter
 * reads one and no configuration change is in progress.
 */
package br.com.renrozo.phonecorp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import br.com.renrozo.agrotalk.R;
import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.AppUtils;
import br.com.renrozo.phonecorp.services.LanguageManager;
import br.com.renrozo.phonecorp.util.DialogUtils;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.app_toolbar)
    protected Toolbar mToolbar;

    protected final int RESULT_DELETED = 204;

    public abstract int getLayoutId();

    static {
        // Runs once when the class loads; onCreate repeats the call for each activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the toolbar in the
        // inflated views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        CrashlyticsUtil.setScreen(this.getClass().getName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requires activityReferences to equal 1 and isActivityChangingConfigurations to be false,
        // so a recreation caused by a configuration change does not fire the hook.
        if(PhonecorpApplication.getInstance().activityReferences == 1 && !PhonecorpApplication.getInstance().isActivityChangingConfigurations)
            onReturnToForeground();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Both LanguageManager calls run before super.attachBaseContext so whatever they do to
        // newBase is in place before it is attached.
        LanguageManager.getLanguage();
        LanguageManager.updateLanguage(newBase);
        super.attachBaseContext(newBase);
    }

    protected void setToolbar() {

        // The binding is optional, so layouts without the toolbar skip all toolbar setup.
        if (mToolbar == null)
            return;

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }

    protected void setToolbar(String title) {

        setToolbar();
        // No null check here: the layout must contain the toolbar with a toolbar_title view, or
        // this throws NullPointerException.
        TextView toolbar_title = mToolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
    }

    protected void setToolbar(Toolbar toolbar) {

        // Replaces the bound toolbar so later calls such as removeActionLogo act on this one; a
        // null toolbar throws at setNavigationOnClickListener.
        mToolbar = toolbar;

        setSupportActionBar(toolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }

    public void removeActionLogo() {
        if (mToolbar != null)
            mToolbar.findViewById(br.com.renrozo.phonecorp.R.id.toolbar_icon).setVisibility(View.GONE);
    }

    protected void setFullscreen() {
        this.getWindow().getDecorView().setSystemUiVisibility(
                //Keep the layout stable and lay it out as if the navigation bar were hidden.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        //Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected void handleError(int resource_id) {
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, getString(resource_id));
    }

    protected void handleError(String message) {
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, message);
    }

    /**
     * Unauthorized errors log the user out with no dialog; outdated-version errors show the update
     * dialog with a fixed message; any other error shows its own message.
     */
    protected void observeError(PhonecorpException error) {

        DialogUtils.init().dismiss();

        if (error instanceof UnauthorizedException) {
            AppUtils.logout(this);
        } else {
            if (error instanceof OutdatedException)
                DialogUtils.init().showUpdateDialog(this, getString(br.com.renrozo.phonecorp.R.string.error_update));
            else
                DialogUtils.init().showDialog(this, error.getMessage());
        }
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    protected void showProgress(Boolean show) {
        if (show)
            DialogUtils.init().showProgress(this, getString(br.com.renrozo.phonecorp.R.string.wait_please));
        else
            DialogUtils.init().dismissProgress();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openBrowser(String link) {

        try {
            link = link.trim();
            if (!link.startsWith("https://") && !link.startsWith("http://")) {
                link = "https://" + link;
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Timber.w(e);
        }
    }

    /**
     * Empty hook for subclasses, called from onStart under the foreground condition there.
     */
    protected void onReturnToForeground() {

    }

}
