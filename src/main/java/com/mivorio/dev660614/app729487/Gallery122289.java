/*
 * Shows a grid of photos bundled as assets, listed in a string-array resource, with thumbnails
 * loaded by ImageLoader. Tapping a cell opens the content activity at that position. A long press
 * opens a context menu whose item id carries the position: group 1 sets the wallpaper and group 3
 * shares the photo. Setting the wallpaper first checks the storage permission, then calls
 * applyWallpaper. That method either streams the asset into WallpaperManager or copies it to the
 * public pictures folder with saveImageToPictures and offers it through an ATTACH_DATA chooser.
 * Sharing sends a FileAssetProvider content URI, and a receiver registered for the whole activity
 * lifetime shows a success toast only while wallpaperSetPending is set.
 */
package com.mivorio.dev660614.app729487;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery122289 extends MivorioActivity {
    /**
     * Shared by all instances of the activity; isAdPolicyEnabled asks it about this activity under
     * the key "none".
     */
    private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent receiveIntent) {
            // ACTION_WALLPAPER_CHANGED is broadcast for any wallpaper change, so the flag limits
            // the toast to changes this activity asked for, and clearing it shows the toast once
            // per request.
            if (Gallery122289.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery122289.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Supplies one cell per entry of the photo index array; the cell positions are also used later
     * as indexes into the photo files array in getAssetPath.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;

        private final LayoutInflater inflater;

        private ImageLoader imageLoader = null;

        /**
         * These initializers run before the constructor body, and read the file name array once
         * for each adapter.
         */
        int photoFilesArrayId = R.array.Gallery122289_photo_index_files;
        Resources resources = Gallery122289.this.getResources();
        String[] photoFiles = resources.getStringArray(photoFilesArrayId);

        public PhotoAdapter(final Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder)viewHolder;
            if (photoViewHolder != null) {
                if (photoViewHolder.thumbnail != null) {
                    // Example: position 0 with the entry "a.jpg" loads
                    // "Gallery122289/gallery_729487_660614_122289/a.jpg".
                    final String imageUrl = "Gallery122289/gallery_729487_660614_122289/" + photoFiles[position];
                    final ImageViewCallback callback = new ImageViewCallback(photoViewHolder.thumbnail, imageUrl);
                    // The view is tagged with the path it expects. If loadBitmap returns a
                    // drawable at once, it is shown and the tag is cleared; otherwise the callback
                    // holds the view and the path.
                    photoViewHolder.thumbnail.setTag(imageUrl);
                    final BitmapDrawable drawable = imageLoader.loadBitmap(imageUrl, callback);
                    if (drawable != null) {
                        photoViewHolder.thumbnail.setImageDrawable(drawable);
                        photoViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
            // The second parameter is RecyclerView's view type and is ignored, because every cell
            // uses the same layout.
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(final View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The listener is attached only when the menu would have at least one item;
                // otherwise a long press opens no menu.
                if (Gallery122289.this.canSetWallpaper || Gallery122289.this.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // thumbnailSize is computed in onCreate before the adapter exists, so each
                    // thumbnail is a square of that size.
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View view) {
                // The position becomes the "index_position" extra. getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1) for a holder no longer bound.
                final int position = this.getAdapterPosition();
                try {
                    // The target activity is looked up by name, and the click does nothing if that
                    // lookup fails.
                    final Class contentClass = Class.forName("com.mivorio.dev660614.app729487.Gallery122289_Content");
                    final Intent contentIntent = new Intent(Gallery122289.this, contentClass);
                    // With CLEAR_TOP, an instance of the content activity already in the task is
                    // brought forward and the activities above it are closed.
                    contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    contentIntent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery122289.this, contentIntent);
                } catch (ClassNotFoundException e) {
                    // Without the content activity the click is ignored.
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                // The menu item id stores the position and the group id stores the action, 1 for
                // wallpaper and 3 for share; onContextItemSelected reads both. Example: a long
                // press on the fifth cell gives item id 4.
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery122289.this.canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery122289.this.canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * -1 means "not looked up yet"; onCreate fills it in through ActivityHelper.
     */
    int configId = -1;
    private int unusedIndex = -1;

    /**
     * Indicates if the photo context menu offers setting the photo as wallpaper.
     */
    private boolean canSetWallpaper = WallpaperSupport.isSupported();
    /**
     * Indicates if the photo context menu offers sharing the photo with other applications.
     */
    private boolean canShare = true;
    /**
     * Flag used to manage display of the toast message indicating that the
     * application wallpaper has been set. Needed since the broadcast mechanism will
     * broadcast system-wide changes to the wallpaper.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Handles notifications when the wallpaper has been changed.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Recycler view for displaying the grid of photos.
     */
    protected RecyclerView recyclerView;

    /**
     * Remembered while the permission request is pending, so onRequestPermissionsResult applies
     * the wallpaper to the photo that was chosen.
     */
    int pendingRequestCode;

    private int pendingItemId;

    /**
     * Both are set in onCreate from the display size; a value of 0 means the recycler view was not
     * found.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * Specifies the layout manager for the index view. The following constants can be used:
     * <ul>
     *     <li>0 - list view</li>
     *     <li>1 - grid view</li>
     * </ul> The default is grid.
     */
    private int layoutType = 1;

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;


    /**
     * Copies the selected photo from the assets into the public pictures folder under a name
     * that is not yet taken, and asks the media scanner to index the copy.
     *
     * @param photoIndex the zero-based index of the selected photo
     * @param forWallpaper if true, the copy is named "wallpaper"; otherwise it keeps the asset's name.
     * @return the file URI of the copy, or null if the photo has no asset path.
     */
    private Uri saveImageToPictures(final int photoIndex, final boolean forWallpaper) {
        File wallpaperFile = null;
        final String assetPath = this.getAssetPath(photoIndex);
        // An empty asset path yields null without creating any file.
        if (assetPath != "") {
            // Name the copy after the asset file.
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String filePath = assetUri.getLastPathSegment();
                // The suffix starts at the last dot, for example ".png" from "sunset.png".
                String fileSuffix = filePath.substring(filePath.lastIndexOf("."));
                final String fileName;
                // Example: with forWallpaper, asset ".../sunset.png" gives base name "wallpaper"
                // and suffix ".png".
                if (forWallpaper) {
                    fileName = "wallpaper";
                    if (filePath != null && !"".equals(filePath)) {
                        fileSuffix = filePath.substring(filePath.lastIndexOf("."));
                    } else {
                        fileSuffix = ".jpg";
                    }
                } else {
                    if (filePath != null && !"".equals(filePath)) {
                        fileName = filePath;
                    } else {
                        fileName = "image";
                        fileSuffix = ".jpg";
                    }
                }
                final File folderFile;
                // Both branches put the copy in the same fixed subfolder of the pictures
                // directory; before FROYO the path is built by hand under the external storage
                // root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folderFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Pokemon Wallpaper HD");
                } else {
                    folderFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Pokemon Wallpaper HD");
                }
                if (!folderFile.exists()) {
                    // Creates the subfolder and any missing parent folders before the file name is
                    // chosen.
                    folderFile.mkdirs();
                }
                String folderPath = folderFile.getAbsolutePath();
                final String fileUri;
                if (folderPath != null) {
                    fileUri = buildUniqueFileUri(folderPath, fileName, fileSuffix);
                } else {
                    fileUri = null;
                }
                final Uri uri;
                if (fileUri != null) {
                    uri = Uri.parse(fileUri);
                    if (uri != null) {
                        wallpaperFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (wallpaperFile != null) {
                    try {
                        // Copy the asset into the new file.
                        final AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(afd, wallpaperFile);
                        // Asks the media scanner to index the copy, so applyWallpaper can then
                        // find its MediaStore row by file path.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        return uri;
                    } catch (IOException e) {
                        // The URI is still returned here, but the partial copy is removed, so the
                        // caller finds no file to index or offer.
                        e.printStackTrace();
                        wallpaperFile.delete();
                        return uri;
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private String getAssetPath(final int photoIndex) {
        // Reads the photo files array, while the adapter shows the photo index array, so both
        // arrays must list the photos in the same order. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery122289_photo_files);
        final String result;
        if (photoFiles[photoIndex] != "") {
            result = "Gallery122289/gallery_729487_660614_122289/" + photoFiles[photoIndex];
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Attempts to generate a unique file name for the given folder path, name and extension. If a
     * file with the given name already exists in the folder, then an incremented value is added to the
     * file name and the test is repeated.
     *
     * @param folderPath the folder that will hold the file
     * @param fileName the base name of the file
     * @param extension the extension of the file, including the dot
     * @return the formatted URI for the new file.
     */
    private static String buildUniqueFileUri(String folderPath, String fileName, String extension) {
        // Example: if wallpaper.jpg and wallpaper1.jpg already exist, attempt 1 finds
        // wallpaper1.jpg taken and attempt 2 returns wallpaper2.jpg. The loop stops at the first
        // free name.
        String filePath = fileName + extension;
        File file = new File(folderPath, filePath);
        int attempts = 0;
        while (file.exists()) {
            ++attempts;
            filePath = fileName + attempts + extension;
            file = new File(folderPath, filePath);
        }
        return "file://" + folderPath + File.separator + filePath;
    }

    /**
     * Copies an asset into the given file.
     *
     * @param afd an asset file descriptor.
     * @param file the location for the asset to be copied.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Copies in 8 KB chunks until read returns -1, writing only the number of bytes each
            // read returned.
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            int number_chars_read;
            while ((number_chars_read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, number_chars_read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its last chunk, so the file is complete
            // only after this block runs.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the selected photo as wallpaper, either directly through the WallpaperManager or by
     * offering a chooser for the ACTION_ATTACH_DATA intent on a copy saved in the pictures folder.
     *
     * @param photoIndex the zero-based index of the selected photo.
     */
    private void applyWallpaper(final int photoIndex) {
        // Does nothing unless wallpaper support was detected when the activity was created.
        if (this.canSetWallpaper) {
            // old way
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !ChooserHelper.hasChooser()) {
                // This direct branch runs only below GINGERBREAD and when ChooserHelper reports no
                // chooser.
                final String assetPath = getAssetPath(photoIndex);
                if (assetPath != "") {
                    try {
                        // The flag is set before setStream so the broadcast that follows shows the
                        // success toast. It is reset on failure, so a later wallpaper change made
                        // elsewhere shows no toast.
                        wallpaperSetPending = true;
                        final InputStream inputStream = this.getResources().getAssets().open(assetPath);
                        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // new way
            } else {
                final String assetPath = getAssetPath(photoIndex);
                if (assetPath != "") {
                    // canSetWallpaper is true on this branch, so the copy is always named
                    // "wallpaper" plus the asset's suffix.
                    final Uri uri = saveImageToPictures(photoIndex, this.canSetWallpaper);
                    final File mediaFile = new File(uri.getPath());
                    final String filePath = mediaFile.getAbsolutePath();
                    final String[] projection = new String[]{MediaStore.Images.Media._ID};
                    final String selection = MediaStore.Images.Media.DATA + "=? ";
                    final String[] selectionArgs = new String[]{filePath};
                    final ContentResolver contentResolver = getContentResolver();
                    // Looks for the MediaStore row whose DATA column equals the copy's path. If
                    // the scanner has not indexed it yet but the file exists, a row is inserted
                    // here instead. If neither works, no URI results and no chooser opens.
                    final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, selectionArgs, null);
                    final Uri imageUri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                                .valueOf(id));
                    } else if (mediaFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        imageUri = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        // ACTION_ATTACH_DATA with an image type lists apps that accept a picture,
                        // wallpaper pickers among them; the chooser title comes from
                        // set_as_chooser_title.
                        final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        wallpaperIntent.setDataAndType(imageUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // When no activity can handle the chooser, either ChooserHelper shows
                            // its fallback or the asset is streamed straight into
                            // WallpaperManager, with the same pending-flag handling as the direct
                            // branch.
                            if (ChooserHelper.shouldShowFallback()) {
                                ChooserHelper.showFallback(this);
                            } else {
                                // Fall back to setting the wallpaper directly.
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperSetPending = true;
                                            final InputStream inputStream = this.getResources().getAssets().open(assetPath);
                                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        } catch (IOException ex) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe2) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        // Ads are turned off for this screen.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // The activity class names shared by every screen of the app are read from a string-array
        // resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery122289_activity_title);
    }

    @Override
    protected final boolean isAdPolicyEnabled() {
        return adPolicy.isEnabledFor(this, "none");
    }

    @Override
    protected final void initContentView() {
        // The layout must contain the R.id.recycler view and the contentAdLayout view that
        // onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final boolean result;
        // The item id is the adapter position stored in onCreateContextMenu; NO_POSITION is passed
        // to the superclass instead.
        final int photoIndex = item.getItemId();
        if (photoIndex != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Request code 2 is the one onRequestPermissionsResult handles.
                        // pendingItemId keeps the photo across the asynchronous dialog and the
                        // permission prompt.
                        pendingRequestCode = 2;
                        pendingItemId = photoIndex;
                        if (ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When Android suggests a rationale, a dialog explains it first. Only
                            // its OK button goes on to request the permission, and Cancel leaves
                            // things as they are.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery122289.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            } else {
                                // The literal 2 matches the pendingRequestCode set above.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // The permission is already granted, so the wallpaper is applied at
                            // once.
                            applyWallpaper(pendingItemId);
                        }
                    }
                    result = true;
                    break;
                case 2:
                    // Group 2 consumes the selection without acting.
                    result = true;
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = null;
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(photoIndex);
                        if (assetPath != "") {
                            Uri parentUri = Uri.parse("content://com.mivorio.dev660614.app729487.provider.FileAssetProvider/" + assetPath);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, parentUri);
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    result = true;
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // activity is stopped as well as while it is visible.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, filter);
        if (configId == -1) {
            configId = ActivityHelper.indexOfActivity(this);
        }

        initConfig();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Example: a 1000×1800 display gives min(333, 600) = 333. Then 1000 / 333 = 3 columns,
            // and since 1000 / 333.0 ≈ 3.003 is more than 3 this becomes 4, and the final size is
            // 1000 / 4 = 250. A 1080×1920 display divides exactly into 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < display.getWidth() / Double.valueOf(thumbnailSize)) {
                ++columnCount;
            }
            // Dividing the width by the column count makes the cells fill each row, so the columns
            // match the GridLayoutManager span.
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layoutType is always 1 here, so the grid branch is taken.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created only after thumbnailSize is set, because each PhotoViewHolder
            // reads it when it is built.
            this.adapter = new PhotoAdapter(this);
            if (layoutType == 1) {
                // Padding between cells is added only for the grid layout.
                recyclerView.addItemDecoration(new PaddingItemDecoration(this));

            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.attachBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is released when the activity
        // is destroyed.
        this.unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case 2:
                // The result arrays can be empty when the request is interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
