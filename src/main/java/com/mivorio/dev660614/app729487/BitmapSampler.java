/*
 * Decodes an image stream in two passes. The first pass reads only the image size.
 * calculateInSampleSize turns that size into a power-of-two shrink factor, and the second pass
 * decodes at that factor. The static maxWidth and maxHeight are shared by every caller.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        // A zero or negative cap means 1024, and only a cap under 1024 replaces the requested
        // size.
        int maxW = maxWidth > 0 ? maxWidth : 1024;
        int maxH = maxHeight > 0 ? maxHeight :1024;
        int absMaxWidth = 1024;
        int absMaxHeight = 1024;

        int inSampleSize = 1;

        if (absMaxWidth > maxW) {
            reqWidth = maxW;
        }
        if (absMaxHeight > maxH) {
            reqHeight = maxH;
        }

        // The loop doubles until both sides fit. A 3000x2000 image with no caps needs 4 (750x500);
        // with maxWidth 500 it needs 8 (375x250).
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream in) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // The second decode reads from wherever reset leaves the stream, and an IOException
            // from reset is ignored.
            in.reset();
        } catch (IOException e) {
        }
        return BitmapFactory.decodeStream(in, null, options);
    }
}
