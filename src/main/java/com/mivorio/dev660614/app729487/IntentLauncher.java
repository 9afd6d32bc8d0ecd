/*
 * Activity helpers for menu actions: starting an intent, an About dialog, and Up navigation to the
 * gallery. The boolean helpers always return true, so a menu handler can return their result
 * directly as "handled".
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

final class IntentLauncher {

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Shows the app's name and version in a dialog.
     */
    static boolean showAbout(Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package fails, the dialog still shows, with an empty
            // version string.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    /**
     * Returns to the gallery, closing the screens above it.
     */
    static boolean navigateUp(Activity activity) {
        final Intent intent = new Intent(activity, Gallery122289.class);
        // CLEAR_TOP closes the screens above a gallery already in the task, and SINGLE_TOP lets
        // that gallery take the intent instead of a new copy being made.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launch(activity, intent);
        // This screen is finished as well, so it does not stay behind the gallery when no gallery
        // was in the stack.
        activity.finish();
        return true;
    }
}
