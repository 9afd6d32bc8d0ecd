/*
 * Puts a loaded bitmap into an ImageView only while the view still carries the expected String
 * tag, compared ignoring case.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements ImageLoader.BitmapCallback {
    private final SoftReference<ImageView> imageViewRef;
    private final String expectedTag;

    public ImageViewCallback(ImageView imageView, String tag) {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = tag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        final ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();

            if (tag instanceof String) {
                String imageViewTag = (String) tag;
                // A view that has since been given another tag keeps its current image. A null
                // expectedTag never matches.
                if (imageViewTag.equalsIgnoreCase(expectedTag)) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag turns any later delivery for the same tag into a no-op.
                    imageView.setTag(null);
                }
            }
        }
    }
}
