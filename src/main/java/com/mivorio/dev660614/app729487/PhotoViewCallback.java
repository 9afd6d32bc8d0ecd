/*
 * Puts a loaded bitmap into a PhotoView only while the view still carries the expected String tag,
 * compared ignoring case.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewCallback implements ImageLoader.BitmapCallback {
    private final SoftReference<PhotoView> imageViewRef;
    private final String expectedTag;

    public PhotoViewCallback(PhotoView imageView, String tag) {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = tag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        final PhotoView imageView = imageViewRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();

            if (tag instanceof String) {
                String imageViewTag = (String) tag;
                // A PhotoView re-tagged for a newer request keeps its image. A null expectedTag
                // never matches.
                if (imageViewTag.equalsIgnoreCase(expectedTag)) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag turns any repeat delivery for this tag into a no-op.
                    imageView.setTag(null);
                }
            }
        }
    }
}
