/*
 * Converts dp to whole pixels for the context's display, rounding to nearest: at density 2, 10.3
 * dp becomes 21.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;
import android.util.TypedValue;

final class DisplayUtils {

    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
