/*
 * Each check builds an intent and asks the package manager whether any activity resolves it.
 * showFallback then wraps the system wallpaper action in a chooser titled from resources.
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.content.Intent;

/**
 * Answers from the package manager which pickers this device has for setting a wallpaper.
 */
final class ChooserHelper {

    /**
     * Whether an activity takes an image through ACTION_ATTACH_DATA.
     */
    static boolean hasChooser() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the device's wallpaper picker can be offered instead.
     */
    static boolean shouldShowFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void showFallback(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        // The package manager comes through MivorioApplication.getInstance(), so this needs the
        // application's onCreate to have run first. Flags 0 applies no match filter, so any
        // matching activity counts.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
