package com.mivorio.dev660614.app729487;

import android.support.v7.d.b;

/**
 * Callback that PaletteTarget invokes with each palette it receives.
 */
public interface PaletteListener {
    void onPaletteGenerated(b p);
}
