/*
 * Runs the app's Glide parts against real Glide classes, with native graphics so that bitmaps
 * really draw, compress and decode. The tests cover the manifest entry for GlideConfiguration,
 * TintedImageViewTarget, PaletteTarget and the palette chain. That chain builds a PNG in memory
 * and decodes it to a Palette through PaletteBitmapDecoder. It then encodes the palette with
 * PaletteEncoder and decodes those cache bytes again with the same decoder.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The Glide module, the tinted target and the palette codec with the real Glide 3.7.0.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlidePartsTest {
    /**
     * Used for the ImageView, ManifestParser and StreamBitmapDecoder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A GlideBitmapDrawable that records what a target does to it instead of animating: the last
     * colour filter, the loop count and whether start() ran.
     */
    private static final class RecordingDrawable extends GlideBitmapDrawable {
        ColorFilter filter;
        int loopCount;
        boolean started;

        RecordingDrawable() {
            // A 10 by 20 bitmap gives the drawable a non-empty size.
            super(null, Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            filter = colorFilter;
            // Still passes the filter on, so the drawable's own state changes as a real one's
            // would.
            super.setColorFilter(colorFilter);
        }

        @Override
        public void setLoopCount(int count) {
            loopCount = count;
        }

        @Override
        public void start() {
            // Does not call super, so nothing is animated in the test.
            started = true;
        }
    }

    @Test
    public void glideConfigurationIsRegisteredInTheManifest() {
        boolean found = false;
        // ManifestParser reads GlideModule entries from the manifest's meta-data, as Glide does at
        // startup.
        for (GlideModule module : new ManifestParser(context).parse()) {
            // One match is enough; other modules may also be listed.
            found |= module instanceof GlideConfiguration;
        }
        assertTrue(found);
    }

    @Test
    public void tintedTargetShowsTheDrawableFilteredAndStartsIt() {
        final ImageView view = new ImageView(context);
        final ColorMatrix grey = new ColorMatrix();
        // Saturation 0 gives a greyscale matrix, which the target must wrap in a
        // ColorMatrixColorFilter.
        grey.setSaturation(0);
        final TintedImageViewTarget target = new TintedImageViewTarget(view, grey);

        final ColorDrawable placeholder = new ColorDrawable(Color.RED);
        target.setDrawable(placeholder);
        // The placeholder is shown as given and gets the same kind of filter, so it is tinted like
        // the photo.
        assertSame(placeholder, view.getDrawable());
        assertTrue(placeholder.getColorFilter() instanceof ColorMatrixColorFilter);

        final RecordingDrawable drawable = new RecordingDrawable();
        // A null animation stands for a ready call with no transition.
        target.onResourceReady(drawable, null);
        assertSame(drawable, view.getDrawable());
        assertTrue(drawable.filter instanceof ColorMatrixColorFilter);
        assertTrue(drawable.started);
        // The target must pass -1 as the loop count.
        assertEquals(-1, drawable.loopCount);

        final ColorFilter first = drawable.filter;
        // A new matrix must reach the drawable already on screen as a new filter object, not just
        // drawables set later.
        target.setColorMatrix(new ColorMatrix());
        assertTrue(drawable.filter != first);
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsOnThePalette() {
        final Palette[] received = new Palette[1];
        final PaletteTarget target = new PaletteTarget(p -> received[0] = p);
        final int[] size = new int[2];
        // The size callback must run synchronously with SIZE_ORIGINAL for both sides, so Glide
        // decodes the full image rather than a view-sized one.
        target.getSize((w, h) -> {
            size[0] = w;
            size[1] = h;
        });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        // Built from one red swatch with no bitmap; only identity is checked afterwards.
        final Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 10)));
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
    }

    private static byte[] image() {
        // 64 by 64 pixels: rows 0 to 23 light (1536 pixels) and rows 24 to 63 dark (2560 pixels).
        final Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // HSL lightness is (max + min) / 2. The dark colour gives (64 + 16) / 2 = 40 of 255, about
        // 0.16, inside 0.125 to 0.25. The light colour gives (224 + 96) / 2 = 160 of 255, about
        // 0.63, inside 0.625 to 0.75.
        canvas.drawColor(0xFF102040);
        canvas.clipRect(0, 0, 64, 24);
        canvas.drawColor(0xFFE0C060);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding gives back exactly these two colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void paletteIsBuiltFromAnImageAndComesBackFromTheCache() throws IOException {
        // Built from a PaletteStreamDecoder and Glide's StreamBitmapDecoder. The test feeds it
        // both PNG bytes and cache bytes.
        final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(), new StreamBitmapDecoder(context));
        @SuppressWarnings("unchecked")
        final Resource<Palette> fromImage = decoder.decode(new ByteArrayInputStream(image()), 64, 64);
        final Palette palette = fromImage.get();
        // Set equality also means no other target, such as a default one, remains beside the
        // eight.
        assertEquals(new HashSet<>(Arrays.asList(PaletteTargets.PRIMARY, PaletteTargets.SECONDARY, PaletteTargets.TERTIARY,
                PaletteTargets.QUATERNARY, PaletteTargets.QUINARY, PaletteTargets.SENARY, PaletteTargets.SEPTENARY,
                PaletteTargets.OCTONARY)), new HashSet<>(palette.getTargets()));
        assertEquals(8, new HashSet<>(palette.getTargets()).size());
        // The two colours' lightness falls in the second and the sixth eighth.
        assertNotNull(palette.getSwatchForTarget(PaletteTargets.SECONDARY));
        assertNotNull(palette.getSwatchForTarget(PaletteTargets.SENARY));

        final ByteArrayOutputStream cache = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), cache));
        // The encoded form must start with a 0 byte.
        assertEquals(0, cache.toByteArray()[0]);

        @SuppressWarnings("unchecked")
        final Palette back = ((Resource<Palette>) decoder.decode(new ByteArrayInputStream(cache.toByteArray()), 64, 64)).get();
        assertEquals(palette.getSwatches(), back.getSwatches());
        // Swatches and targets are compared as lists, so their order must also survive the round
        // trip.
        assertEquals(palette.getTargets(), back.getTargets());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), back.getSwatchForTarget(target));
        }
    }

    @Test
    public void aBrokenCachedPaletteFails() {
        final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(new PaletteStreamDecoder(), new StreamBitmapDecoder(context));
        try {
            // Four bytes that start with 0, as the encoded form does, must raise an IOException
            // with this exact message rather than return a palette.
            decoder.decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 64, 64);
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }
}
