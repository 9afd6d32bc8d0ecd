/*
 * Finds where the running activity sits in a string-array resource of class names, and sends the
 * about and home menu items to IntentLauncher.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
    static int indexOfActivity(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String name = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for (int i = 0, j = classNames.length; i < j; ++i) {
            // Entries are relative to the application package name: with package a.b, the entry
            // Main matches class a.b.Main. If nothing matches, the result is -1.
            if (name.equals(prefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.about:
                return IntentLauncher.showAbout(activity);
            case android.R.id.home:
                return IntentLauncher.navigateUp(activity);
        }
        // Any other item returns false, so the caller can treat it as unhandled.
        return false;
    }

}
