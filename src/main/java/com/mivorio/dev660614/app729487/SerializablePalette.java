/*
 * Lets a Palette travel through Java object serialization, as PaletteStreamEncoder and
 * PaletteStreamDecoder use it. A custom writeObject/readObject pair writes the palette by hand
 * because the field is transient and default serialization skips it. Targets go out as strings
 * built from their settings, and swatchKeys maps those strings back to targets when the palette is
 * read.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Palette is not Serializable, so writeObject stores the palette itself: each swatch's rgb and
 * population, then each target by its swatchKey. readObject rebuilds the palette from those
 * swatches for the targets that the keys find again in the static swatchKeys map.
 */
final class SerializablePalette implements Serializable {

    /**
     * Maps keys back to targets for the six built-in Target constants and the eight
     * PaletteTargets; only these targets survive a round trip. If two targets had identical
     * settings they would share a key, and the later put would win.
     */
    private static final Map<String, Target> swatchKeys = new HashMap<>();

    static {
        swatchKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
     * The key joins the exclusive flag and nine weight, lightness and saturation values with
     * underscores. A target is therefore identified by its settings, not by object identity.
     */
    private static String swatchKey(Target sw) {
        final StringBuilder sb = new StringBuilder();
        sb.append(sw.isExclusive());
        sb.append("_").append(sw.getPopulationWeight());
        sb.append("_").append(sw.getLightnessWeight());
        sb.append("_").append(sw.getMinimumLightness());
        sb.append("_").append(sw.getTargetLightness());
        sb.append("_").append(sw.getMaximumLightness());
        sb.append("_").append(sw.getSaturationWeight());
        sb.append("_").append(sw.getMinimumSaturation());
        sb.append("_").append(sw.getTargetSaturation());
        sb.append("_").append(sw.getMaximumSaturation());
        return sb.toString();
    }

    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        // Stream layout: the swatch count, then rgb and population for each swatch, then the
        // target count and one UTF key per target. readObject must read in exactly this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less reads no entries.
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // Building from stored swatches skips quantising a bitmap. clearTargets drops the
        // builder's defaults, so only the written targets come back.
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            final Target target = swatchKeys.get(in.readUTF());
            // A key that no known target has is left out.
            if (target != null) {
                builder.addTarget(target);
            }
        }
        // generate scores the stored swatches against the restored targets. A target whose key was
        // unknown therefore gets no swatch afterwards.
        palette = builder.generate();
    }
}
