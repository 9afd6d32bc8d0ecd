/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view weakly,
 * so a pending animation does not keep the view alive, and a view that has already been collected
 * is skipped.
 */
package com.mivorio.dev660614.app729487;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibility;

    public HideOnAnimationEnd(View view) {
        this.viewRef = new WeakReference<>(view);
        this.visibility = View.GONE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
