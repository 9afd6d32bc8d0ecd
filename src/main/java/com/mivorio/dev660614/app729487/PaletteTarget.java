package com.mivorio.dev660614.app729487;

import android.graphics.drawable.Drawable;
import android.support.v7.d.b;

import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

public final class PaletteTarget extends a<b> {
    PaletteListener listener;

    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        // Both sizes default to Integer.MIN_VALUE, and a(g) throws unless that pair passes h.a.
        this(listener, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(PaletteListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void a(Drawable errorDrawable) {
        super.a(errorDrawable);
    }

    @Override
    public void a(final g cb) {
        if (!h.a(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height
                    + ", either provide dimensions in the constructor" + " or call override()");
        }

        // Passes the stored size to the callback unchanged.
        cb.a(width, height);
    }

    @Override
    public void a(Exception err, Drawable errorDrawable) {
        super.a(err, errorDrawable);
    }

    @Override
    public void a(b palette, com.bumptech.glide.f.a.c transition) {
        // Without a listener the palette is dropped; the transition argument is ignored.
        if (listener != null) {
            listener.onPaletteGenerated(palette);
        }
    }
}
