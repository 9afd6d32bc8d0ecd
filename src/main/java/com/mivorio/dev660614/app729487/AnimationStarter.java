/*
 * A Runnable that starts a given animation on a view when run. The view is held weakly, so a
 * pending post of this Runnable does not keep the view alive.
 */
package com.mivorio.dev660614.app729487;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable
{
	private final Animation animation;
	private final WeakReference<View> viewRef;

	public AnimationStarter(View view, Animation animation)
	{
		// Once the view is collected, get() in run returns null and the animation is skipped.
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run()
	{
		View view = this.viewRef.get();
		// Only animate views that are still alive and not GONE
		if (!(view == null || animation == null || view.getVisibility() == View.GONE))
		{
			view.startAnimation(animation);
		}
	}
}
