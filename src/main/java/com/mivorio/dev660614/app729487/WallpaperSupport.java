/*
 * Both checks must pass: the device supports a wallpaper, and setting it is allowed. The manager
 * is fetched through the application instance.
 */
package com.mivorio.dev660614.app729487;

import android.app.WallpaperManager;

final class WallpaperSupport {

    /**
     * Whether this device lets an app set the wallpaper.
     */
    static boolean isSupported() {
        final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return manager.isWallpaperSupported() && manager.isSetWallpaperAllowed();
    }
}
