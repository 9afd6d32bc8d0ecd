/*
 * Tints a menu item's icon in place; a null item or a null icon is left alone.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int color) {
        if (item != null) {
            final Drawable baseDrawable = item.getIcon();
            if (baseDrawable != null) {
                final Drawable wrapped = DrawableCompat.wrap(baseDrawable);
                // mutate keeps the tint off other drawables that share the icon's state.
                DrawableCompat.setTint(wrapped.mutate(), color);
                item.setIcon(wrapped);
            }
        }
    }
}
