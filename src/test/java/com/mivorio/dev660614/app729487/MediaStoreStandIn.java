/*
 * install() registers one instance under MediaStore's authority with Robolectric's resolver, so
 * the app's MediaStore inserts and queries reach it. insert records the _data path and query finds
 * it again, and tests read paths to see what the app inserted.
 */
package com.mivorio.dev660614.app729487;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's media provider in the tests that set a wallpaper. Robolectric's own
 * fake refuses the _data column on insert, as Android 10 did; Android 11 and later take it for a
 * file that the app may read, which the app's wallpaper path relies on. Row n holds paths[n - 1].
 */
final class MediaStoreStandIn extends ContentProvider {
    /**
     * Row ids follow insertion order: index i holds id i + 1. The list is only appended to, so ids
     * never shift.
     */
    final List<String> paths = new ArrayList<>();

    static MediaStoreStandIn install() {
        final MediaStoreStandIn provider = new MediaStoreStandIn();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The id is the new list size, so the first insert gives uri/1 and the second uri/2.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        // Only selectionArgs[0] is used, taken as the _data path. For an unknown path indexOf
        // gives -1, so row is 0 and the cursor stays empty. A path inserted twice maps to its
        // first row.
        final int row = paths.indexOf(selectionArgs[0]) + 1;
        if (row > 0) {
            cursor.addRow(new Object[]{row});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
