/*
 * A Glide target that shows loaded drawables in an ImageView, adding a ColorMatrix filter when one
 * is set. It keeps the last loaded resource, so onStart and onStop can start and stop its
 * animation and setColorMatrix can tint it again and show it. A non-animated resource that is
 * near-square, in a near-square view, is wrapped in a SquaringDrawable of the view's width.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

public class TintedImageViewTarget extends GlideDrawableImageViewTarget
{
	/**
	 * Null means no filter is added; the constructor or setColorMatrix sets it.
	 */
	private ColorMatrix colorMatrix;
	/**
	 * Last resource from onResourceReady; until one arrives, onStart, onStop and setColorMatrix
	 * leave it alone.
	 */
	private GlideDrawable drawable;
	/**
	 * This value is passed to setLoopCount before every start and redisplay.
	 */
	private int loopCount = -1;

	private void showDrawable(GlideDrawable glideDrawable)
	{
		// Shows the drawable without adding a filter, so callers must tint it first.
		this.view.setImageDrawable(glideDrawable);
	}

	@Override
	public final void onStart()
	{
		if (this.drawable != null)
		{
			this.drawable.start();
		}
	}

	@Override
	public void onLoadStarted(Drawable placeholder)
	{
		super.onLoadStarted(placeholder);
	}

	@Override
	public final void onLoadCleared(Drawable placeholder)
	{
		super.onLoadCleared(placeholder);
	}

	@Override
	public final void setDrawable(Drawable newDrawable)
	{
		// Any drawable shown through this method gets the same filter as loaded resources.
		if (this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			// mutate keeps the filter from reaching other drawables that share this one's constant
			// state.
			newDrawable.mutate();
			newDrawable.setColorFilter(colorMatrixColorFilter);
		}
		this.view.setImageDrawable(newDrawable);
	}

	@Override
	public final void onStop()
	{
		if (this.drawable != null)
		{
			this.drawable.stop();
		}
	}

	@Override
	public void onLoadFailed(Exception exception, Drawable errorDrawable)
	{
		super.onLoadFailed(exception, errorDrawable);
	}

	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
	{
		// Only a non-animated resource is checked for squaring, and both ratios must be within
		// 0.05 of 1: a 200x196 view (1.02) passes, a 200x190 one (1.053) does not, and a zero
		// height gives an infinite or NaN ratio, which fails.
		if (!resource.isAnimated())
		{
			//variation是view的宽高比
			float variation = (float) view.getWidth() / (float) view.getHeight();
			//drawableVariation是图片的宽高比
			float drawableVariation = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
			//view和图片都接近正方形时
			if (Math.abs(variation - 1) <= 0.05F && Math.abs(drawableVariation - 1) <= 0.05F)
			{
				//按view宽度包装资源
				resource = new SquaringDrawable(resource, view.getWidth());
			}
		}
		if (resource != null)
		{
			// The filter is set before the resource is handed to super.onResourceReady.
			if (colorMatrix != null)
			{
				ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
				resource.mutate();
				resource.setColorFilter(colorMatrixColorFilter);
			}
		}
		// The resource is already filtered by this point, and setResource below shows it as it is.
		super.onResourceReady(resource, glideAnimation);
		//保持引用
		this.drawable = resource;
		// setLoopCount gets loopCount before start, so the stored count applies before playback
		// begins.
		resource.setLoopCount(this.loopCount);
		resource.start();
	}

	public TintedImageViewTarget(ImageView imageView, ColorMatrix colorMatrix)
	{
		super(imageView);
		this.colorMatrix = colorMatrix;
	}

	public final void setColorMatrix(ColorMatrix colorMatrix)
	{
		this.colorMatrix = colorMatrix;
		// A null matrix only clears the field: the current drawable keeps its filter, and later
		// loads get none.
		if (this.drawable != null && colorMatrix != null)
		{
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
			this.drawable.mutate();
			this.drawable.setColorFilter(colorMatrixColorFilter);
			this.drawable.setLoopCount(this.loopCount);
			// Setting the drawable again refreshes the view with the new filter.
			showDrawable(this.drawable);
		}
	}

	@Override
	protected final void setResource(GlideDrawable resource)
	{
		// Adds no filter here; onResourceReady has already applied it.
		showDrawable(resource);
	}
}
