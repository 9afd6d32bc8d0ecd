package com.mivorio.dev660614.app729487;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class TintedImageViewTarget extends com.bumptech.glide.f.b.c
{
	/**
	 * While null, no color filter is applied. Passing null to setColorMatrix leaves any earlier
	 * filter in place.
	 */
	private ColorMatrix colorMatrix;
	private com.bumptech.glide.load.resource.a.b drawable;
	/**
	 * This value is passed to resource.a before every start and redisplay.
	 */
	private int loopCount = -1;

	private void showDrawable(com.bumptech.glide.load.resource.a.b drawable2)
	{
		((ImageView) this.h).setImageDrawable(drawable2);
	}

	@Override
	public final void a()
	{
		if (this.drawable != null)
		{
			this.drawable.start();
		}
	}

	@Override
	public void a(Drawable drawable2)
	{
		super.a(drawable2);
	}

	@Override
	public final void b(Drawable drawable2)
	{
		super.b(drawable2);
	}

	@Override
	public final void c(Drawable drawable2)
	{
		if (this.colorMatrix != null)
		{
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(this.colorMatrix);
			// mutate() first, so the filter does not spread to other drawables sharing the same
			// constant state.
			drawable2.mutate();
			drawable2.setColorFilter(colorMatrixColorFilter);
		}
		((ImageView) this.h).setImageDrawable(drawable2);
	}

	@Override
	public final void b()
	{
		if (this.drawable != null)
		{
			this.drawable.stop();
		}
	}

	@Override
	public void a(Exception exception, Drawable drawable2)
	{
		super.a(exception, drawable2);
	}

	public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> cVar)
	{
		// Both aspect ratios must lie within 0.05 of 1. For example, a 100x104 view gives about
		// 0.96 and qualifies. A zero height gives Infinity or NaN, and both fail the test.
		if (!resource.a())
		{
			//variation是view的宽高比
			float variation = (float) ((ImageView) h).getWidth() / (float) ((ImageView) h).getHeight();
			//drawableVariation是图片的宽高比
			float drawableVariation = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
			//view和图片都接近正方形时
			if (Math.abs(variation - 1) <= 0.05F && Math.abs(drawableVariation - 1) <= 0.05F)
			{
				//按view宽度包装资源
				resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
			}
		}
		if (resource != null)
		{
			// The filter is set before the resource is handed to super.a.
			if (colorMatrix != null)
			{
				ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
				resource.mutate();
				resource.setColorFilter(colorMatrixColorFilter);
			}
		}
		super.a(resource, cVar);
		//保持引用
		this.drawable = resource;
		resource.a(this.loopCount);
		resource.start();
	}

	public TintedImageViewTarget(ImageView imageView, ColorMatrix colorMatrix2)
	{
		super(imageView);
		this.colorMatrix = colorMatrix2;
	}

	@Override
	public void a(Object obj, com.bumptech.glide.f.a.c cVar)
	{
		// Routes untyped calls to the typed overload. Any other object type throws
		// ClassCastException.
		a((com.bumptech.glide.load.resource.a.b) obj, cVar);
	}

	public final void setColorMatrix(ColorMatrix colorMatrix2)
	{
		this.colorMatrix = colorMatrix2;
		// A new matrix reaches an already shown drawable only here. Nothing happens before the
		// first resource arrives.
		if (this.drawable != null && colorMatrix2 != null)
		{
			ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix2);
			this.drawable.mutate();
			this.drawable.setColorFilter(colorMatrixColorFilter);
			this.drawable.a(this.loopCount);
			showDrawable(this.drawable);
		}
	}

	@Override
	protected final void a(Object obj)
	{
		showDrawable((com.bumptech.glide.load.resource.a.b) obj);
	}
}
