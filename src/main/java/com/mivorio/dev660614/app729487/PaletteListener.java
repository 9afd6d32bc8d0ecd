/*
 * Callback that receives a Palette once PaletteTarget has one ready.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    void onPaletteGenerated(Palette p);
}
