/*
 * Holds a static reference to the one application object, set in onCreate. Helpers with no context
 * reach it through getInstance, which returns null until then.
 */
package com.mivorio.dev660614.app729487;

import android.app.Application;

import com.flurry.android.a;

/**
 * The application: keeps its instance for the app's classes and starts the analytics session,
 * which AnalyticsListener answers with the app launch event.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the next call, so any code that call reaches can already use getInstance().
        instance = this;
        a.a(this, new AnalyticsListener());
    }
}
