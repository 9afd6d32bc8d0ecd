/*
 * All eight constants come from lightnessBand with an index from 0 to 7, so they differ only in
 * their lightness limits. A palette built with them holds at most one swatch for each band.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Target;

/**
 * Eight palette targets, one for each eighth of the lightness range, from the darkest to the
 * lightest, whatever the saturation. Their weights add up to exactly 1, so the palette's
 * normalizing leaves them, and so their swatch keys, unchanged.
 */
final class PaletteTargets {
    static final Target PRIMARY = lightnessBand(0);
    static final Target SECONDARY = lightnessBand(1);
    static final Target TERTIARY = lightnessBand(2);
    static final Target QUATERNARY = lightnessBand(3);
    static final Target QUINARY = lightnessBand(4);
    static final Target SENARY = lightnessBand(5);
    static final Target SEPTENARY = lightnessBand(6);
    static final Target OCTONARY = lightnessBand(7);

    private static Target lightnessBand(int band) {
        // Band 1, for example, has a minimum of 0.125, a target of 0.1875 and a maximum of 0.25.
        // Neighbouring bands share an edge, so a lightness of exactly 0.25 is inside both band 1
        // and band 2.
        final float width = 1f / 8;
        return new Target.Builder()
                .setMinimumLightness(band * width)
                .setTargetLightness((band + 0.5f) * width)
                .setMaximumLightness((band + 1) * width)
                .setMinimumSaturation(0f)
                .setTargetSaturation(0.5f)
                .setMaximumSaturation(1f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
