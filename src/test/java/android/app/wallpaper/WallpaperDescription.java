package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * fields and methods. The SDK 35 android-all jar lacks it, and without it WallpaperManager cannot
 * load under Robolectric; no code here uses it.
 */
public final class WallpaperDescription {
}
