package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad network: it loads and shows no ad. Each banner slot goes to
 * NoOpBannerHandler, which leaves it empty.
 */
final class AdLoader {
    private static final BaseActionHandler bannerHandler = new NoOpBannerHandler();

    static boolean attachBanner(Activity activity, ViewGroup layout, AdSettings.Placement placement) {
        return bannerHandler.addToLayout(activity, layout, placement.ordinal());
    }

    /**
     * Would load the next interstitial; there is none.
     */
    static void refresh() {
    }
}
