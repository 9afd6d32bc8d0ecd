package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView, a zoomable ImageView that no package registry serves: a plain
 * ImageView that shows the whole photo, without zoom.
 */
public class PhotoView extends ImageView {

    /**
     * Only this constructor exists here, unlike the real PhotoView, which can also be built from a
     * Context alone.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
