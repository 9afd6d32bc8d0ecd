/*
 * Shows the photo assets listed in a string-array resource in a full-screen ViewPager with one
 * PhotoViewerFragment per photo, and lets the user toggle captions, share a photo or set it as
 * wallpaper. Caption visibility is one activity-wide flag, saved as "CaptionState". Page-scroll
 * and page-select callbacks push it to the fragments on screen, and the captions menu item pushes
 * it to every live fragment through the adapter's weak-reference map. Setting a wallpaper first
 * goes through a storage-permission check. It then either streams the asset into WallpaperManager,
 * or exports it to public Pictures, finds or creates its MediaStore row and offers an
 * ACTION_ATTACH_DATA chooser. The wallpaperPending flag is shared with the broadcast receiver so
 * that only wallpaper changes made here show the success toast.
 */
package com.mivorio.dev660614.app729487;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over the Gallery122289 photo assets, with caption toggling, sharing and
 * set-as-wallpaper. Implements the pager's page-change listener.
 */
public class Gallery122289_Content extends MivorioActivity  implements ViewPager.OnPageChangeListener {

    int currentPosition = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    /**
     * Set to 2 by checkStoragePermission and used by the rationale dialog's request;
     * onRequestPermissionsResult reacts only to code 2.
     */
    private int permissionRequestCode;
    /**
     * Gates the wallpaper context-menu entry, the options-menu item and all of setAsWallpaper.
     */
    private boolean wallpaperEnabled = WallpaperSupport.isSupported();
    private boolean shareEnabled = true;
    /**
     * Caption state for a fresh start; when false, onCreateOptionsMenu also removes the captions
     * toggle.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by
     * WallpaperChangedReceiver, so the success toast appears once per change made here.
     */
    private boolean wallpaperPending = false;
    /**
     * The single caption state: getItem passes it to new fragments and refreshFragment and the
     * captions menu push it to existing ones.
     */
    private boolean captionsVisible = captionsDefault;

    /**
     * Created in onCreate before the adapter, and handed to every fragment that getItem builds.
     */
    private ImageLoader imageLoader = null;
    private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

    private Uri exportPhoto(int photoPosition, boolean forWallpaper) {
        Uri result = null;
        String photoPath = getPhotoPath(photoPosition);
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String photoName = photoUri.getLastPathSegment();
                // The extension keeps its dot: a last segment of "cat.png" gives ".png".
                String photoExtension = photoName.substring(photoName.lastIndexOf("."));

                // For a wallpaper export the base name becomes "wallpaper" and the original
                // extension is kept, so "cat.png" is saved as wallpaper.png, or wallpaper1.png if
                // that name is taken.
                if (forWallpaper) {
                    if ((photoName != null) && (!"".equals(photoName))) {
                        photoExtension = photoName.substring(photoName.lastIndexOf("."));
                        photoName = "wallpaper";
                    } else {
                        photoName = "wallpaper";
                        photoExtension = ".jpg";
                    }
                } else {
                    if ((photoName == null) || ("".equals(photoName))) {
                        photoName = "image";
                        photoExtension = ".jpg";
                    }
                }

                File extDir;
                // getExternalStoragePublicDirectory exists from API 8; older releases build the
                // same Pictures subfolder path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    extDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Best Pokemon Wallpaper HD");
                } else {
                    extDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Best Pokemon Wallpaper HD");
                }
                if (!extDir.exists()) {
                    extDir.mkdirs();
                }

                String finalFilePath = extDir.getAbsolutePath();
                String fileName = null;
                if (finalFilePath != null) {
                    // Picks the first free file name in the folder, so earlier exports are never
                    // overwritten.
                    fileName = buildUniqueFileUri(finalFilePath, photoName, photoExtension);
                }

                if (fileName != null) {
                    Uri finalFileUri = Uri.parse(fileName);

                    File photoFile = null;
                    if (finalFileUri != null) {
                        photoFile = new File(finalFileUri.getPath());
                    }

                    if (photoFile != null) {
                        try {
                            copyAssetToFile(getResources().getAssets().openFd(photoPath), photoFile);
                            // The scan request lets the gallery and MediaStore pick up the new
                            // file.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalFileUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partial copy is removed, so it is neither indexed nor offered.
                            photoFile.delete();
                        }
                    }

                    result = finalFileUri;
                }
            }
        }

        return result;
    }

    private static String buildUniqueFileUri(String dir, String name, String extension) {
        String fileName = name + extension;
        int fileIndex = 0;
        File file = new File(dir, fileName);
        while (file.exists()) {
            fileIndex++;
            fileName = name + (fileIndex) + extension;
            file = new File(dir, fileName);
        }

        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Ignores out-of-range indexes such as -1 or getCount(). For a valid index, instantiateItem
     * returns the page's existing fragment or creates one through getItem, and records it in
     * fragmentRefs.
     */
    private void refreshFragment(int index, boolean captionsVisible, boolean animate) {
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            Object frag = pagerAdapter.instantiateItem(photoPager, index);
            if (frag != null) {
                ((PhotoViewerFragment) frag).updateCaptions(captionsVisible, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in finally.
     * IOExceptions are logged and rethrown so that exportPhoto can delete a partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written,
            // because the last chunk is usually partial.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While scrolling, both the page at position and the one at position + 1 are visible. For
        // the last page, refreshFragment drops the out-of-range neighbour.
        refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        refreshFragment(position, captionsVisible, false);
    }

    @Override
    protected final boolean shouldShowAds() { return true; }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() { return "Photo"; }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery122289_activity_title);
    }

    @Override
    protected final boolean isAdPolicyEnabled() {
        return adPolicy.isEnabledFor(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart; any other theme is returned
     * unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeId = super.getThemeResId();


        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeId;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = photoPager.getCurrentItem();
        boolean value = false;

        if (index != -1) {
            // Group IDs match onCreateContextMenu: group 1 is set-as-wallpaper and group 3 is
            // share. Every other group goes to the superclass.
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // The wallpaper is only set once the storage permission is held, either at
                        // once or from onRequestPermissionsResult.
                        checkStoragePermission();
                    }
                    value = true;
                    break;
                }

                case 2: {
                    value = true;
                    break;
                }

                case 3: {
                    if (shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    value = true;
                    break;
                }

                default: {
                    value = super.onContextItemSelected(item);
                    break;
                }
            }
        } else {
            value = super.onContextItemSelected(item);
        }

        return value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Caption state is settled before the adapter exists, so the first fragments that getItem
        // builds already get the right value.
        initConfig();

        if (savedInstanceState != null) {
            // A bundle without the key yields true, not captionsDefault.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        imageLoader = ImageLoader.create(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = findViewById(R.id.pager);
        // A 16dp gap between pages, converted to pixels: at a density of 2.0 this is 32px.
        photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        // The adapter is set before selectPage so that the requested page exists when it is
        // selected.
        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);

        int selectedIndex = -1;
        if (useIntentIndex) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // A missing extra leaves -1, and the pager then stays on its first page.
                selectedIndex = extras.getInt("index_position", -1);
            }
        }

        if (selectedIndex != -1) {
            photoPager.selectPage(selectedIndex, false);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.attachBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Items are added only for enabled features, and their group IDs drive
        // onContextItemSelected.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove some menu items based on settings
        if (menu != null) {
            // The captions toggle stays in the menu only when captions start visible by default.
            if (captionsDefault == false) {
                menu.removeItem(R.id.captions);
            }
            if (wallpaperEnabled == false) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated, and is always shown in the
            // action bar.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions: {
                // The current page's captions animate, and every other live fragment is updated
                // without animation. Fragments that were collected or destroyed are skipped and
                // pick up the flag from refreshFragment or getItem when they are shown again.
                captionsVisible = !captionsVisible;
                int currentIndex = photoPager.getCurrentItem();
                refreshFragment(currentIndex, captionsVisible, true);
                for (int frag = 0; frag < pagerAdapter.getCount(); frag++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(frag);
                    Fragment fragment = (ref != null) ? ref.get() : null;
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if ((frag != currentIndex) && (photoFragment != null)) {
                        photoFragment.updateCaptions(captionsVisible, false);
                    }
                }
                break;
            }

            case R.id.set_as_wallpaper: {
                // Same path as the context-menu entry: permission check first, then
                // setAsWallpaper.
                checkStoragePermission();
                break;
            }

            case R.id.share: {
                Intent intent = createShareIntent(photoPager.getCurrentItem());
                startActivity(intent);
                break;
            }

            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 comes from checkStoragePermission. grantResults is empty when the request is
            // interrupted, so the length is checked before reading it.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // As in onCreate, a missing key yields true.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back by onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With the permission already granted, it sets the wallpaper for the current page at once.
     * Otherwise it shows a rationale dialog whose OK button starts the request and whose Cancel
     * does nothing, or it requests the permission directly. The result arrives in
     * onRequestPermissionsResult with code 2.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery122289_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };

                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * Builds an ACTION_SEND for a content URI made from the FileAssetProvider authority plus the
     * asset path, wrapped in a titled chooser. It returns null when sharing is off or the position
     * has no path.
     */
    private Intent createShareIntent(int photoPosition) {
        Intent intent = null;

        if (shareEnabled) {
            Uri photoUri = null;

            intent = new Intent(Intent.ACTION_SEND);
            // Every photo is declared as image/jpeg, whatever its file extension.
            intent.setType("image/jpeg");

            String photoPath = getPhotoPath(photoPosition);
            if (photoPath != "") {
                photoUri = Uri.parse("content://com.mivorio.dev660614.app729487.provider.FileAssetProvider/" + photoPath);
                if (photoUri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                } else {
                    intent = null;
                }
            } else {
                intent = null;
            }

            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return intent;
    }

    /**
     * Returns the asset-relative path under the gallery folder, or "" for a position outside the
     * array (for example -1 or its length) or an empty entry.
     */
    private String getPhotoPath(int photoPosition) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery122289_photo_files);
        return (photoPosition >= 0 && photoPosition < photoFiles.length && photoFiles[photoPosition] != "")
                ? "Gallery122289/gallery_729487_660614_122289/" + photoFiles[photoPosition] : "";
    }

    /**
     * Has two routes. Below API 9, when ChooserHelper reports no chooser, it streams the asset
     * straight into WallpaperManager. Otherwise it exports the asset, resolves a MediaStore
     * content URI for it and lets the user pick an app through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int photoPosition) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !ChooserHelper.hasChooser()) {
                String photoPath = getPhotoPath(photoPosition);
                if (photoPath != "") {
                    try {
                        // Marked before the change so the wallpaper receiver sees it
                        wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                String photoPath = getPhotoPath(photoPosition);
                if (photoPath != "") {
                    // wallpaperEnabled is true on this path, so the exported file is named
                    // "wallpaper" plus the original extension.
                    Uri photoUri = exportPhoto(photoPosition, wallpaperEnabled);

                    File photoFile = new File(photoUri.getPath());
                    String photoFilePath = photoFile.getAbsolutePath();

                    // Looks up an existing MediaStore row by the file's absolute path in the DATA
                    // column.
                    Cursor cursor = this.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[]{photoFilePath}, null);

                    Uri wallPictureUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        // Use existing MediaStore item
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // The row ID is appended to the images URI, for example ID 42 gives
                        // .../images/media/42.
                        wallPictureUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (photoFile.exists() == true) {
                        // Create new MediaStore item
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, photoFilePath);
                        // The insert only happens if the export actually left a file on disk.
                        wallPictureUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (wallPictureUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(wallPictureUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started in a new task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // The exception means no activity could handle the chooser. Either
                            // ChooserHelper shows its fallback, or the asset is streamed directly,
                            // as in the pre-API-9 route.
                            if (ChooserHelper.shouldShowFallback()) {
                                ChooserHelper.showFallback(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        try {
                                            // Marked before the change so the wallpaper receiver sees it
                                            wallpaperPending = true;
                                            InputStream stream = this.getResources().getAssets().open(photoPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // ignored
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo_files array. It keeps weak
     * references by position so that the caption toggle can reach live fragments without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. Entries are overwritten by instantiateItem and cleared, not
         * removed, by destroyItem.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference means the caption loop no longer reaches a fragment that the
            // pager has destroyed.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if(ref != null){
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            // Re-reads the array on each call, so the page count always equals the number of photo
            // files.
            return resources.getStringArray(R.array.Gallery122289_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery122289_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery122289_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery122289_photo_captions);
                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                    // The files, titles and captions arrays are indexed by the same position, so
                    // they must have at least as many entries as photo_files.
                    fragment = PhotoViewerFragment.newInstance("Gallery122289/gallery_729487_660614_122289/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already in place for this position, or builds
            // one through getItem.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                // Any earlier reference for the position is cleared and replaced, so the map holds
                // the newest fragment.
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }
    }

    /**
     * Shows the success toast only while wallpaperPending is set, so wallpaper changes made by
     * other apps produce no toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
