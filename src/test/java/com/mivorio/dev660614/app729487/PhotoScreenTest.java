/*
 * Opens Gallery122289_Content through Robolectric's ActivityController, with an optional
 * index_position extra and saved state, and inspects the pages through the pager adapter's
 * fragment references. Images are checked with TestImages, which waits for the loader. Wallpaper
 * checks use MediaStoreStandIn and GalleryTest's asset and picture helpers. After a page change
 * the main looper is idled, so that posted work such as caption updates finishes before the
 * assertions.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.file.Files;

/**
 * The photo screen: the pager at the tapped photo, each page showing its
 * own photo and captions, and wallpaper and share for the current photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreenTest {

    /**
     * A null position leaves the extra out, to test the screen's default. A non-null state goes to
     * setup as the saved instance state, as after a recreation.
     */
    private static ActivityController<Gallery122289_Content> open(Integer position, Bundle state) {
        final Intent intent = new Intent();
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        final ActivityController<Gallery122289_Content> controller = Robolectric.buildActivity(Gallery122289_Content.class, intent);
        return state == null ? controller.setup() : controller.setup(state);
    }

    private static View page(Gallery122289_Content screen, int position) {
        // The reference yields the page's fragment only while the pager holds it; a page it has
        // not created or has dropped makes this fail.
        return screen.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void opensAtTheTappedPhotoAndPagesThroughAll() throws InterruptedException {
        final Gallery122289_Content screen = open(2, null).get();
        // Three photos; position 2 is the third, with its own title and caption.
        assertEquals(3, screen.pagerAdapter.getCount());
        assertEquals(2, screen.photoPager.getCurrentItem());
        TestImages.assertShows(page(screen, 2).findViewById(R.id.photo), 0x1976D2);
        assertEquals("Blue triangle", ((TextView) page(screen, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("A blue triangle on grey.", ((TextView) page(screen, 2).findViewById(R.id.caption)).getText().toString());

        // With smoothScroll false the pager moves at once. Page 0 is also checked, because the
        // pager keeps it as page 1's neighbour.
        screen.photoPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        TestImages.assertShows(page(screen, 1).findViewById(R.id.photo), 0x388E3C);
        TestImages.assertShows(page(screen, 0).findViewById(R.id.photo), 0xD32F2F);
    }

    @Test
    public void withoutAPositionItShowsTheFirstPhoto() {
        // Without an index_position extra the pager starts at 0.
        assertEquals(0, open(null, null).get().photoPager.getCurrentItem());
    }

    @Test
    public void everyPageChangeRefreshesTheCaptions() {
        final Gallery122289_Content screen = open(0, null).get();
        screen.photoPager.setCurrentItem(1, false);
        // Page 2 is out of step with the screen's hidden captions until the pager reaches it.
        ((PhotoViewerFragment) screen.pagerAdapter.fragmentRefs.get(2).get()).updateCaptions(true, false);
        // Reaching page 2 must bring it back to the screen's captions state, hidden by default, so
        // its panel ends GONE even though the page was changed just before.
        screen.photoPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(screen, 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void captionsStateSurvivesRecreation() {
        final Bundle state = new Bundle();
        // A true CaptionState opens the screen with captions shown. recreate() saves and restores
        // that state, while a plain open shows the hidden default.
        state.putBoolean("CaptionState", true);
        final ActivityController<Gallery122289_Content> controller = open(1, state);
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());

        final Gallery122289_Content plain = open(1, null).get();
        assertEquals(View.GONE, page(plain, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void optionsMenuSetsTheCurrentPhotoAsWallpaper() throws IOException {
        final MediaStoreStandIn mediaStore = MediaStoreStandIn.install();
        final Gallery122289_Content screen = open(1, null).get();
        // The permission is granted before the click; without it the action only asks for it, as
        // the long-press test shows.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        // Position 1 is photo_2.jpg: its bytes are copied to wallpaper.jpg, that file's path is
        // the first one inserted into the media store, and GalleryTest checks the chooser for
        // position 1.
        assertArrayEquals(GalleryTest.asset("photo_2.jpg"), Files.readAllBytes(GalleryTest.picture("wallpaper.jpg").toPath()));
        assertEquals(GalleryTest.picture("wallpaper.jpg").getPath(), mediaStore.paths.get(0));
        GalleryTest.assertWallpaperChooser(screen, 1);
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        final Gallery122289_Content screen = open(2, null).get();
        final ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        page(screen, 2).findViewById(R.id.photo).createContextMenu(menu);
        // The context menu holds the wallpaper item first, in group 1, and share second, in group
        // 3.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        final MenuItem share = menu.getItem(1);
        assertEquals(3, share.getGroupId());

        assertTrue(screen.onContextItemSelected(share));
        // Share starts a chooser. The ACTION_SEND intent sits inside it as EXTRA_INTENT, and its
        // stream is the FileAssetProvider URI of the page's photo: photo_3.jpg for position 2.
        final Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev660614.app729487.provider.FileAssetProvider/" + GalleryTest.FOLDER + "photo_3.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Without the permission, the wallpaper item only asks for it.
        screen.onContextItemSelected(menu.getItem(0));
        // Request code 2 belongs to the wallpaper item. Answering it with -1, a denial, must not
        // lead to a started activity that carries a data URI.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertNull(shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void shareActionSendsTheCurrentPhoto() {
        final Gallery122289_Content screen = open(0, null).get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        final Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Position 0 shares photo_1.jpg; only the end of the URI is compared.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/photo_1.jpg"));
    }
}
