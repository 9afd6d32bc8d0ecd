/*
 * Unit tests for the small helpers. These are TintableImageView, MenuIconTinter, ColorUtils,
 * PlaceholderDrawables and BitmapSampler. Native graphics mode makes Robolectric draw real pixels,
 * so pixel() can read back what a drawable draws. The PNG round trip in the sampler test depends
 * on it too.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The view, bitmap and colour helpers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Draws into a fresh ARGB bitmap of the given size and returns one packed ARGB pixel.
     * setBounds changes the drawable itself, which matters for shared drawables.
     */
    private static int pixel(Drawable drawable, int width, int height, int x, int y) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void tintableImageViewTintsFromItsAttribute() {
        final TintableImageView inline = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), inline.getColorFilter());

        final TintableImageView stateful = new TintableImageView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        final Object enabled = stateful.getColorFilter();
        stateful.setEnabled(false);
        assertFalse(enabled.equals(stateful.getColorFilter()));

        // With no tint attribute, no filter is set at all.
        assertNull(new TintableImageView(context, Robolectric.buildAttributeSet().build()).getColorFilter());
    }

    @Test
    public void menuIconTinterTintsTheItemsIcon() {
        final RoboMenuItem item = new RoboMenuItem(context);
        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIconTinter.tintMenuIcon(item, Color.BLUE);
        // A white icon tinted blue must read exactly blue, so the tint replaces the colour instead
        // of blending with white.
        assertEquals(Color.BLUE, pixel(item.getIcon(), 1, 1, 0, 0));
    }

    @Test
    public void colourRules() {
        final double[] lab = {50, 2.6772, -79.7751};
        // Identical colours must be 0 apart, to within 1e-9.
        assertEquals(0, ColorUtils.deltaE2000(lab, lab), 1e-9);
        // A reference pair of the CIEDE2000 formula (Sharma, Wu and Dalal).
        assertEquals(2.0425, ColorUtils.deltaE2000(lab, new double[]{50, 0, -82.7485}), 1e-4);
        assertTrue(ColorUtils.isDarkColor(Color.BLACK));
        assertTrue(ColorUtils.isDarkColor(Color.RED));
        assertFalse(ColorUtils.isDarkColor(Color.WHITE));
        // Each colour channel drops from 255 to 204, and alpha stays 255.
        assertEquals(0xFFCCCCCC, ColorUtils.darkenColor(Color.WHITE));
    }

    @Test
    public void placeholderIsSharedAndDarkensDownwards() {
        final Drawable placeholder = PlaceholderDrawables.createPlaceholder();
        // The same object comes back on every call, so all callers share one instance, and the
        // pixel reads below also set its bounds.
        assertSame(placeholder, PlaceholderDrawables.createPlaceholder());
        // On a 1 by 100 draw, the top pixel is fully transparent and the bottom one's alpha is
        // above 0xD0 (208 of 255).
        assertEquals(0, Color.alpha(pixel(placeholder, 1, 100, 0, 0)));
        assertTrue(Color.alpha(pixel(placeholder, 1, 100, 0, 99)) > 0xD0);
    }

    @Test
    public void bitmapSamplerHalvesUntilTheImageFits() {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 2048 by 1536 PNG; only its size matters.
        Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final Bitmap bitmap = BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
        // Exactly one halving: 2048 to 1024 and 1536 to 768, keeping the 4:3 shape.
        assertEquals(1024, bitmap.getWidth());
        assertEquals(768, bitmap.getHeight());
    }
}
