/*
 * Glide encoder that wraps the Palette in a SerializablePalette and writes it with Java object
 * serialization. It returns false on an IOException.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> resource, OutputStream os) {
        final ObjectOutputStream oos;
        final boolean result;
        final SerializablePalette sp = new SerializablePalette(resource.get());
        try {
            oos = new ObjectOutputStream(os);
            oos.writeObject(sp);
            // flush pushes out the bytes ObjectOutputStream has buffered. The stream is not
            // closed, so the caller's stream stays open for further use.
            oos.flush();
            result = true;
        } catch (IOException e) {
            return false;
        }
        return result;
    }

    @Override
    public String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object resource, OutputStream outputStream) {
        return writePalette((Resource<Palette>) resource, outputStream);
    }
}
