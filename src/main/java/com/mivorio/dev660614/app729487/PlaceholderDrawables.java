/*
 * Builds a rectangle drawable whose vertical gradient runs from fully transparent at the top to
 * the alpha of BG_GRADIENT_COLOR at the bottom. It is built once and kept in a static LruCache
 * under one key, so each later call returns that same instance.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
    private static final int BG_GRADIENT_COLOR = 0xe5000000;
    private static final int DRAWABLE_CACHE_SIZE = 10;
    private static final int IMAGE_PLACEHOLDER_KEY = -1526726204;

    private static final LruCache<Integer, Drawable> cache = new LruCache<>(DRAWABLE_CACHE_SIZE);

    /**
     * Creates a default placeholder for image-view that's gradient from transparent to BG_GRADIENT_COLOR
     */
    public static Drawable createPlaceholder() {
        Drawable drawable = cache.get(IMAGE_PLACEHOLDER_KEY);
        if (drawable == null) {
            int colorCount = 12;
            PaintDrawable paintDrawable = new PaintDrawable();
            paintDrawable.setShape(new RectShape());
            // Math.max keeps at least 2 colours, so colors.length - 1 is never 0 in the step
            // division.
            int colors[] = new int[Math.max(colorCount, 2)];
            int rf = Color.red(BG_GRADIENT_COLOR);
            int gf = Color.green(BG_GRADIENT_COLOR);
            int bf = Color.blue(BG_GRADIENT_COLOR);
            int af = Color.alpha(BG_GRADIENT_COLOR);
            for (int i = 0, l = colors.length; i < l; i++) {
                float gradientStep = 1.0f * i / (colors.length - 1);
                // Alpha grows with the cube of the step. With 12 colours the step is i/11, giving
                // 0 at i=0, about 16% of the full alpha at i=6, and the full alpha at i=11.
                int alpha = (int) (Math.max(0f, Math.min(1f, (float) Math.pow(gradientStep, 3d))) * af);
                colors[i] = Color.argb(alpha, rf, gf, bf);
            }
            paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // Null positions spread the colours evenly from y=0 to the bottom edge, and
                    // the factory builds a new shader for each size.
                    return new LinearGradient(width * 0f, height * 0f, width * 0f, height * 1f, colors, null, Shader.TileMode.CLAMP);
                }
            });
            drawable = paintDrawable;
            cache.put(IMAGE_PLACEHOLDER_KEY, drawable);
        }
        return drawable;
    }
}
