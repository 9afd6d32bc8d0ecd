/*
 * Reaches FileAssetProvider through the application's ContentResolver, with URIs built from the
 * authority, GalleryTest.FOLDER and an asset name. For an existing asset it checks the MIME type,
 * the column order and that SIZE equals the asset's byte count. For a missing asset it checks that
 * SIZE is dropped and that plain and typed opens both fail with FileNotFoundException.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * FileAssetProvider, reached through the authority that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    /**
     * Must match the authority the manifest registers, or the resolver finds no provider.
     */
    private static final String ROOT = "content://com.mivorio.dev660614.app729487.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryGivesNameSizeTypeAndData() throws IOException {
        final Uri uri = Uri.parse(ROOT + GalleryTest.FOLDER + "thumb_2.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // The columns come in a fixed order, so values are read by index 0 to 2; the data
            // column is present but its value is not checked.
            assertArrayEquals(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}, cursor.getColumnNames());
            assertTrue(cursor.moveToFirst());
            assertEquals("thumb_2.jpg", cursor.getString(0));
            assertEquals(GalleryTest.asset("thumb_2.jpg").length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }
    }

    @Test
    public void unknownAssetHasNoSizeAndCannotBeOpened() {
        final Uri uri = Uri.parse(ROOT + GalleryTest.FOLDER + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Without the asset, SIZE is left out rather than reported as zero, while name, type
            // and data stay.
            assertArrayEquals(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA}, cursor.getColumnNames());
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Both opens fail with the same message, which names the URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
