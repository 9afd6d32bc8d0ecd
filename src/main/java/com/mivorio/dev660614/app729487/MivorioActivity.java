/*
 * onCreate runs the theme, the framework setup and initContentView, in that order. It never calls
 * initConfig, so each subclass must call initConfig itself once its layout is in place. Options
 * items go to ActivityHelper first, and each page view sent in onStart is paired with an
 * endSession call in onStop.
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens. It applies the theme from getThemeResId() and the content view from
 * initContentView(); initConfig() sets the title and Up. Its options menu offers About, and each
 * start and stop of a screen is reported to Analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Ads are enabled for a screen unless its policy is "none".
     */
    static class AdPolicy {
        boolean isEnabledFor(Activity activity, String policy) {
            // The constant is the receiver of equals, so a null policy counts as enabled.
            return !"none".equals(policy);
        }
    }

    protected abstract boolean shouldShowAds();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdPolicyEnabled();

    protected abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getThemeResId() starts from the manifest's theme; a screen may answer another one.
        setTheme(getThemeResId());
        // The theme is set before super.onCreate and before the content view, so the views
        // inflated in initContentView use its attributes.
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /**
     * Titles the screen, and shows Up on a screen that activity_000_classes does not list.
     */
    protected void initConfig() {
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        // The support action bar is null when the theme has none. Up is shown only when
        // indexOfActivity answers -1.
        if (actionBar != null && ActivityHelper.indexOfActivity(this) == -1) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_options_menu, menu);
        // The super call's result is returned, and the base Activity answers true, which keeps the
        // inflated menu shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that ActivityHelper does not handle fall through to the default handling.
        return ActivityHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent after super.onStart, on every start, including a return from the background.
        Analytics.trackPageView(getScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so each page view from onStart is closed again when the screen
        // leaves view.
        Analytics.endSession();
    }
}
