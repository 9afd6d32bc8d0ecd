/*
 * Each test records MediaStore inserts in a fresh mediaStore and builds a fully set-up
 * Gallery122289. It then drives the grid through real views: performClick for taps, and a
 * ContextMenuBuilder for long-press menus. Menu items are told apart by group id (1 sets a
 * wallpaper, 3 shares) and carry the grid position as their item id. Outcomes are read back from
 * Robolectric shadows (started intents, permission requests, dialogs, toasts, the wallpaper
 * bitmap) and from files under the public Pictures directory.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * From the grid: a tap opens the photo, the long-press menu sets a wallpaper or
 * shares a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder that holds the photos and thumbnails. asset() opens files relative to it, and
     * the share test expects it in the provider URI's path.
     */
    static final String FOLDER = "Gallery122289/gallery_729487_660614_122289/";

    private Gallery122289 gallery;
    private MediaStoreStandIn mediaStore;

    @Before
    public void setUp() {
        // Installed fresh for every test, so numbering starts over: a test's first insert becomes
        // row 1, its second row 2.
        mediaStore = MediaStoreStandIn.install();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // grid's children exist for entry().
        gallery = Robolectric.buildActivity(Gallery122289.class).setup().get();
    }

    private View entry(int position) {
        // getChildAt counts laid-out children, so the index matches the adapter position only
        // while the grid is unscrolled, as it is right after setup.
        return ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position);
    }

    /**
     * Long-presses the grid entry and picks the context menu item of the group.
     */
    private boolean pick(int position, int group) {
        // Builds the menu as a long press would, through the view's createContextMenu, which also
        // reaches the listener registered for the view.
        final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        entry(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Every item carries the long-pressed position as its id.
                assertEquals(position, item.getItemId());
                // Only the first item of the group is picked, and the activity's answer for it is
                // returned.
                return gallery.onContextItemSelected(item);
            }
        }
        // False means the menu has no item of that group, which is how a missing wallpaper entry
        // shows.
        return false;
    }

    static byte[] asset(String name) throws IOException {
        // Expected content for the comparisons against copied and shared files.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    static File picture(String name) {
        // Where the wallpaper copy is expected: a named subfolder of the public Pictures
        // directory. Tests check these files by content or by existence.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Best Pokemon Wallpaper HD/" + name);
    }

    /**
     * Checks that the next activity started is the ATTACH_DATA chooser for a MediaStore row.
     */
    static void assertWallpaperChooser(Activity activity, int row) {
        // getNextStartedActivity removes each intent it returns, so a second chooser in the same
        // test is found by the next call.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent as EXTRA_INTENT.
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data must be the row's MediaStore content URI, not a file URI. Row 1 gives
        // EXTERNAL_CONTENT_URI followed by /1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + row, attach.getData().toString());
    }

    @Test
    public void tapOpensThePhotoAtItsPosition() {
        // performClick runs the entry's click listener, as a tap would.
        entry(1).performClick();
        final Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery122289_Content.class.getName(), intent.getComponent().getClassName());
        // The extra carries the tapped position, here 1. -1 would mean the extra is missing.
        assertEquals(1, intent.getIntExtra("index_position", -1));
        // CLEAR_TOP must be set, so that opening a photo closes whatever sits above an existing
        // content screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aThumbnailAskedForWhileTheLoaderThreadEndsIsStillLoaded() throws InterruptedException {
        // Each round asks for the second thumbnail one microsecond later than the round before,
        // counted from the first one's last resource read, so some round lands while the loader
        // thread is ending.
        for (int round = 0; round < 300; round++) {
            // The test counts two resource reads per finished thumbnail, so 4 means both are
            // loaded.
            final AtomicInteger reads = new AtomicInteger();
            // The wrapper counts every getResources call the loader makes, from any thread, in the
            // AtomicInteger.
            final ImageLoader loader = ImageLoader.create(new ContextWrapper(gallery) {
                @Override
                public Resources getResources() {
                    reads.incrementAndGet();
                    return super.getResources();
                }
            });
            // With a null callback, loading is observed only through the read count, not through a
            // delivered bitmap.
            loader.loadBitmap(FOLDER + "thumb_1.jpg", null);
            // Spins instead of sleeping, so the next step follows the second read within
            // microseconds.
            while (reads.get() < 2) {
                Thread.onSpinWait();
            }
            // round times 1000 ns: round 0 asks at once and round 299 about 299 µs later.
            final long later = System.nanoTime() + round * 1000L;
            while (System.nanoTime() < later) {
                Thread.onSpinWait();
            }
            loader.loadBitmap(FOLDER + "thumb_2.jpg", null);
            // Up to about 500 sleeps of 1 ms, stopping early once the count reaches 4. A thumbnail
            // lost in the race leaves the count at 2 and fails that round.
            for (int wait = 0; wait < 500 && reads.get() < 4; wait++) {
                Thread.sleep(1);
            }
            // Exactly 4 also rules out a thumbnail being loaded twice.
            assertEquals("round " + round, 4, reads.get());
        }
    }

    @Test
    public void wallpaperCopiesThePhotoUnderAFreeNameAndOffersIt() throws IOException {
        // With the permission granted up front, the pick copies at once without a request.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Entry 2 is the third photo, so the copy must equal photo_3.jpg byte for byte.
        assertTrue(pick(2, 1));
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(picture("wallpaper.jpg").toPath()));
        // The copied file's path is what gets inserted, so its row backs the chooser's URI.
        assertEquals(picture("wallpaper.jpg").getPath(), mediaStore.paths.get(0));
        assertWallpaperChooser(gallery, 1);

        // wallpaper.jpg already exists, so this copy must take wallpaper1.jpg, and its insert gets
        // row 2.
        assertTrue(pick(0, 1));
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(picture("wallpaper1.jpg").toPath()));
        assertWallpaperChooser(gallery, 2);
    }

    @Test
    public void wallpaperWaitsForTheStoragePermission() {
        // Without the permission the pick still returns true, but it only starts the permission
        // request.
        assertTrue(pick(1, 1));
        // Robolectric records requestPermissions as a started activity with this action, so it
        // also uses up the next started intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // A denial must neither write the file nor launch anything.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(picture("wallpaper.jpg").exists());

        // A grant for request code 2 resumes the wallpaper for entry 1 with no second pick, so the
        // activity must hold on to which entry asked.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(picture("wallpaper.jpg").exists());
        assertWallpaperChooser(gallery, 1);
    }

    @Test
    public void rationaleDialogAsksAgainOnlyOnOk() {
        // With a rationale due, the pick shows a dialog first and requests nothing yet.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        assertTrue(pick(0, 1));
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are handled through the main looper, so it is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        // A second pick brings a new dialog, and only its positive button leads to the request
        // with code 2.
        pick(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndToastedOnce() {
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing is registered for ATTACH_DATA, so no chooser resolves and the app sets the
        // wallpaper itself. checkActivities(true) makes any unresolvable startActivity throw, so
        // an attempt to start a chooser would also fail the test.
        shadowOf(gallery.getApplication()).checkActivities(true);

        // A change that another app makes gets no toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // idle() delivers the broadcast to the activity's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        pick(1, 1);
        // The bitmap is checked before any looper idling, so the wallpaper must be set during the
        // pick itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the change that follows the app's own set gets a toast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 1 after a further broadcast: one set, one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutWallpaperSupportOnlyShareIsOffered() {
        // A new gallery is built after this change, so it starts with wallpaper unsupported.
        shadowOf(WallpaperManager.getInstance(gallery)).setIsWallpaperSupported(false);
        gallery = Robolectric.buildActivity(Gallery122289.class).setup().get();
        // No wallpaper item is in the menu, so pick finds no group 1 and returns false.
        assertFalse(pick(0, 1));
        assertTrue(pick(0, 3));
    }

    @Test
    public void shareSendsTheProvidersUriThatOpensThePhoto() throws IOException {
        // Share needs no storage permission, because the photo is served from assets through
        // FileAssetProvider.
        assertTrue(pick(1, 3));
        final Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Provider authority followed by the asset path: FOLDER plus photo_2.jpg for entry 1.
        assertEquals("content://com.mivorio.dev660614.app729487.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());
        // Reading through the content resolver checks that the provider serves the asset's exact
        // bytes.
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset("photo_2.jpg"), in.readAllBytes());
        }
    }
}
