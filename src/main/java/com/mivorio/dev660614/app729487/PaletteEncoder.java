/*
 * Glide encoder that writes a single zero marker byte and then hands the Palette resource to the
 * wrapped encoder. PaletteBitmapDecoder sends a stream with a zero first byte to its palette
 * branch.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> resource, OutputStream os) {
        boolean success = false;
        try {
            // This indicates it's a palette
            os.write(0x00);
            success = paletteEncoder.encode(resource, os);
        } catch (IOException e) {
        }
        // The result stays false when the marker write or the delegate throws an IOException; the
        // exception is swallowed.
        return success;
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object resource, OutputStream outputStream) {
        return encodePalette((Resource<Palette>) resource, outputStream);
    }
}
