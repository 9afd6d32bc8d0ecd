/*
 * Glide module that sets the global decode format to prefer ARGB_8888, which gives full colour and
 * alpha at four bytes per pixel. It registers no components.
 */
package com.mivorio.dev660614.app729487;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Apply global options to the Glide builder here
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}
