package com.mivorio.dev660614.app729487;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module whose builder options apply to Glide as a whole. ARGB_8888 uses 4 bytes per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void a(GlideBuilder builder) {
        // Apply global options to the Glide builder here
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
