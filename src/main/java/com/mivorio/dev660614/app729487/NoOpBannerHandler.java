/*
 * Banner handler that does nothing: it adds no view, reports itself unavailable, sets up nothing
 * and returns 0 as its resource id.
 */
package com.mivorio.dev660614.app729487;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpBannerHandler extends BaseActionHandler {

    @Override
    public final boolean addToLayout(Activity activity, ViewGroup viewGroup, int position) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean setupView(Activity activity, View view) {
        return false;
    }

    @Override
    protected final int getResourceId() {
        // 0 is never a valid Android resource id.
        return 0;
    }

}
