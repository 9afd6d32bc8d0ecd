/*
 * Glide decoder that reads one SerializablePalette from a stream with Java object serialization
 * and returns its palette. It is the reading side of PaletteStreamEncoder.
 */
package com.mivorio.dev660614.app729487;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(final InputStream source) throws IOException {
        try {
            // The constructor reads the serialization header, so a stream that ObjectOutputStream
            // did not write fails here.
            final ObjectInputStream ois = new ObjectInputStream(source);
            SerializablePalette sp = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(sp.palette);
        } catch (Exception e) {
            // Any failure, including a wrong object type or an unknown class, is rethrown as an
            // IOException that keeps the cause.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
