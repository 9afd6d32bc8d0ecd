/*
 * assertShows polls the ImageView for a drawable, sleeping and idling the main looper between
 * tries so that a result the loader posts gets applied. It then samples one pixel and compares
 * each colour channel with the expected RGB, within a tolerance.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Waits for ImageLoader's thread and checks the colour at the middle of the image a view shows.
 */
final class TestImages {

    static void assertShows(View view, int rgb) throws InterruptedException {
        final ImageView image = (ImageView) view;
        // Up to 200 rounds of 10 ms, about two seconds, before the assertion fails with "no
        // image".
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image in " + view, image.getDrawable());
        final Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Samples the horizontal middle at two thirds of the height. A drawable that is not a
        // BitmapDrawable fails the cast above. Each channel may differ by less than 24: red 0x19
        // (25) accepts 2 to 48.
        final int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() * 2 / 3);
        assertTrue(String.format("%06x shown, %06x expected", pixel & 0xFFFFFF, rgb),
                Math.abs(Color.red(pixel) - Color.red(rgb)) < 24
                        && Math.abs(Color.green(pixel) - Color.green(rgb)) < 24
                        && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 24);
    }
}
