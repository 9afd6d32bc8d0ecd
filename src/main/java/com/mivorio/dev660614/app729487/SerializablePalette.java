package com.mivorio.dev660614.app729487;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Default serialization writes only avPalette. The static swatchKeys map is never serialized.
 */
final class SerializablePalette implements Serializable {

    private static final Map<String, c> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(c.b), c.b);
        swatchKeys.put(swatchKey(c.a), c.a);
        swatchKeys.put(swatchKey(c.c), c.c);
        swatchKeys.put(swatchKey(c.e), c.e);
        swatchKeys.put(swatchKey(c.f), c.f);
        swatchKeys.put(swatchKey(c.d), c.d);
        swatchKeys.put(swatchKey(PaletteTargets.PRIMARY), PaletteTargets.PRIMARY);
        swatchKeys.put(swatchKey(PaletteTargets.SECONDARY), PaletteTargets.SECONDARY);
        swatchKeys.put(swatchKey(PaletteTargets.TERTIARY), PaletteTargets.TERTIARY);
        swatchKeys.put(swatchKey(PaletteTargets.QUATERNARY), PaletteTargets.QUATERNARY);
        swatchKeys.put(swatchKey(PaletteTargets.QUINARY), PaletteTargets.QUINARY);
        swatchKeys.put(swatchKey(PaletteTargets.SENARY), PaletteTargets.SENARY);
        swatchKeys.put(swatchKey(PaletteTargets.SEPTENARY), PaletteTargets.SEPTENARY);
        swatchKeys.put(swatchKey(PaletteTargets.OCTONARY), PaletteTargets.OCTONARY);
    }

    /**
     * Joins the fields with "_" in this fixed order, so changing the order changes every key.
     * Swatches with equal fields share a key, and the later put wins.
     */
    private static String swatchKey(c sw) {
        final StringBuilder sb = new StringBuilder();
        sb.append(sw.j);
        sb.append("_").append(sw.i[2]);
        sb.append("_").append(sw.i[1]);
        sb.append("_").append(sw.h[0]);
        sb.append("_").append(sw.h[1]);
        sb.append("_").append(sw.h[2]);
        sb.append("_").append(sw.i[0]);
        sb.append("_").append(sw.g[0]);
        sb.append("_").append(sw.g[1]);
        sb.append("_").append(sw.g[2]);
        return sb.toString();
    }

    b avPalette;

    public SerializablePalette(b palette) {
        this.avPalette = palette;
    }
}
