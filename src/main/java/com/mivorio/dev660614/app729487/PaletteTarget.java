/*
 * Glide target with no view that passes a finished Palette to a PaletteListener. Glide first calls
 * getSize, which either reports the stored width and height or throws when they fail
 * Util.isValidDimensions. After the load, onResourceReady forwards the palette unless the listener
 * has been set to null.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    /**
     * The field is package-visible and not final, so setting it to null stops later deliveries.
     */
    PaletteListener listener;

    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // Both sizes default to Integer.MIN_VALUE, and getSize throws unless that pair passes Util.isValidDimensions.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public void getSize(final SizeReadyCallback cb) {
        if (!Util.isValidDimensions(width, height)) {
            // The message names Target#SIZE_ORIGINAL as the accepted value besides sizes above
            // zero.
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor" + " or call override()");
        }

        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadFailed(Exception err, Drawable errorDrawable) {
        super.onLoadFailed(err, errorDrawable);
    }

    @Override
    public void onResourceReady(Palette palette, com.bumptech.glide.request.animation.GlideAnimation transition) {
        if (listener != null) {
            listener.onPaletteGenerated(palette);
        }
    }
}
