/*
 * Serves the app's bundled assets to other apps through content URIs, taking the URI path without
 * its leading slash as the asset path. The open methods and query all look the asset up with the
 * AssetManager cached in onCreate. query builds a one-row cursor from the same lookup: display
 * name, size if known, a fixed JPEG type and the last path segment as data. The write operations
 * change nothing: delete and update report 0 rows and insert returns null.
 */
package com.mivorio.dev660614.app729487;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    /**
     * Formats the localized "unable to open" string with the URI, so each FileNotFoundException
     * below names the URI that failed.
     */
    private static String buildOpenErrorMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        // Every URI is reported as JPEG whatever the asset's extension; query and the share intent
        // in Gallery122289 use the same fixed type.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // Kept for every later openFd call; the framework calls onCreate before the other provider
        // methods, so the field is set by then.
        this.assets = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        } else {
            try {
                return this.assets.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildOpenErrorMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        // No ParcelFileDescriptor is produced here; file access goes through openAssetFile and
        // openTypedAssetFile instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        // Resolves the asset the same way as openAssetFile; the MIME filter and options are not
        // consulted.
        final String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        } else {
            try {
                return this.assets.openFd(assetPath);
            } catch (IOException e) {
                throw new FileNotFoundException(buildOpenErrorMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final String assetPath = uri.getPath().substring(1);
        long assetLength = 0;
        if (assetPath != null) {
            try {
                // The asset is opened only to read its length, and the descriptor is closed
                // straight away.
                final AssetFileDescriptor fileDescriptor = this.assets.openFd(assetPath);
                if (fileDescriptor != null) {
                    assetLength = fileDescriptor.getLength();
                    fileDescriptor.close();
                }
            } catch (IOException e) {
                // Keeps whatever length was read before the failure.
            }
        }
        // If the asset file couldn't be found then don't send SIZE back.
        final String[] columnNames;
        // A length of 0, from an empty asset or a failed open, leaves out the SIZE column. Each
        // row below must list its values in the same order as these column names.
        if (assetLength == 0L) {
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        final MatrixCursor mc = new MatrixCursor(columnNames);
        if (assetLength == 0L) {
            // The display name and the data column both hold the last path segment, for example
            // "a.jpg".
            mc.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            mc.addRow(new Object[]{uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()});
        }
        return mc;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
