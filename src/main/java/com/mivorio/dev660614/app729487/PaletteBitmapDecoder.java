/*
 * Glide decoder that turns a stream into a Palette in one of two ways, chosen by peeking at the
 * first byte. A nonzero byte, or the end of the stream, means image data. bitmapDecoder decodes
 * it, a Palette is generated for the eight PaletteTargets, and the bitmap resource is then
 * recycled. A zero byte means the layout that PaletteEncoder writes: the zero is consumed and
 * paletteDecoder reads the rest.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(final InputStream source, int width, int height) throws IOException {
        // Check for a marker; the first byte will be 0 if this is a palette, 1 if it's a bitmap.
        byte isBitmap;
        InputStream in;
        Resource<Palette> palette;
        // A stream without mark support is wrapped in a BufferedInputStream so that its first byte
        // can be peeked and then put back.
        if (source.markSupported()) {
            in = source;
        } else {
            in = new BufferedInputStream(source);
        }
        if (in.markSupported()) {
            in.mark(1);
            // read returns -1 at the end of the stream, and -1 is not 0, so an empty stream takes
            // the bitmap path.
            isBitmap = (byte) (in.read() != 0 ? 1 : 0);
            // reset puts the peeked byte back.
            in.reset();
            // On this path the bitmap decoder sees the image from its very first byte.
            if (isBitmap == 0x01) {
                // Process bitmap
                final Resource<Bitmap> bmp = bitmapDecoder.decode(in, width, height);
                // Data that is no image decodes to no resource, and so to no palette: the load
                // fails.
                if (bmp == null) {
                    return null;
                }
                try {
                    // clearTargets drops the builder's default targets, so only the eight
                    // PaletteTargets are scored.
                    Palette.Builder pb = new Palette.Builder(bmp.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.PRIMARY)
                            .addTarget(PaletteTargets.SECONDARY)
                            .addTarget(PaletteTargets.TERTIARY)
                            .addTarget(PaletteTargets.QUATERNARY)
                            .addTarget(PaletteTargets.QUINARY)
                            .addTarget(PaletteTargets.SENARY)
                            .addTarget(PaletteTargets.SEPTENARY)
                            .addTarget(PaletteTargets.OCTONARY);
                    Palette p = pb.generate();
                    // Rebuilds with a second builder when the first result has no swatches, this time without filters.
                    if (p.getSwatches().isEmpty()) {
                        Palette.Builder fpb = new Palette.Builder(bmp.get())
                                .clearTargets()
                                .addTarget(PaletteTargets.PRIMARY)
                                .addTarget(PaletteTargets.SECONDARY)
                                .addTarget(PaletteTargets.TERTIARY)
                                .addTarget(PaletteTargets.QUATERNARY)
                                .addTarget(PaletteTargets.QUINARY)
                                .addTarget(PaletteTargets.SENARY)
                                .addTarget(PaletteTargets.SEPTENARY)
                                .addTarget(PaletteTargets.OCTONARY);
                        // Without the default filter, colours it would reject can still form
                        // swatches. An image made only of such colours then yields swatches
                        // instead of none.
                        fpb.clearFilters();
                        p = fpb.generate();
                    }
                    palette = new SimpleResource<>(p);
                } finally {
                    // The bitmap resource is recycled whether or not palette generation throws;
                    // only the Palette is kept.
                    bmp.recycle();
                }

            } else {
                // Process palette
                byte isPalette = (byte) in.read();
                // The read above, taken after reset, consumes the zero marker, so paletteDecoder
                // starts right after it. Any other byte fails with an IOException.
                if (isPalette == 0x00) {
                    palette = paletteDecoder.decode(in, width, height);
                } else {
                    throw new IOException("Cannot read palette magic.");
                }
            }
        } else {
            throw new IllegalArgumentException("Cannot peek");
        }
        return palette;
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        // source must be an InputStream; otherwise the cast throws.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public String getId() {
        // Glide mixes this id into its cache keys, so renaming the class changes those keys.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
