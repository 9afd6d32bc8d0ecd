/*
 * Builds each activity with Robolectric and checks its theme, action bar title and Up setting, the
 * gallery's About dialog and the photo screen's Up navigation. Analytics lines come from ShadowLog
 * under the Analytics tag, where the analytics agent logs each event and each session change.
 * analytics() collects their messages in order, so the last one can be checked.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each screen's theme, title, About and Up, and the analytics events.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private static List<String> analytics() {
        final List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void galleryIsTitledWithoutUpAndShowsAbout() {
        final Gallery122289 gallery = Robolectric.buildActivity(Gallery122289.class).setup().get();
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, gallery.getThemeResId());
        assertEquals("Wallpapers", gallery.getSupportActionBar().getTitle().toString());
        // Masking with DISPLAY_HOME_AS_UP gives zero, so the gallery shows no Up arrow.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        assertTrue(shadowOf(gallery).clickMenuItem(R.id.about));
        final AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The message is read from the platform's android.R.id.message view inside the
        // AlertDialog.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void photoScreenIsPinnedAndGoesUpToTheGallery() {
        final Gallery122289_Content screen = Robolectric.buildActivity(Gallery122289_Content.class).setup().get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, screen.getThemeResId());
        assertEquals("Wallpapers", screen.getSupportActionBar().getTitle().toString());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up starts the gallery with FLAG_ACTIVITY_CLEAR_TOP and finishes the photo screen, so the
        // existing gallery comes back instead of a new one stacked on top.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        final Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gallery122289.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launchPageViewsAndSessionEndAreLogged() {
        final ActivityController<Gallery122289> gallery = Robolectric.buildActivity(Gallery122289.class).setup();
        final ActivityController<Gallery122289_Content> photo = Robolectric.buildActivity(Gallery122289_Content.class).setup();
        // Pausing and stopping only the gallery must end the session, with "session end" as the
        // last analytics line, while the photo screen stays open. The event lines come from the
        // map's toString, so the expected strings depend on the map's key order.
        gallery.pause().stop();
        final List<String> lines = analytics();
        assertTrue(lines.toString(), lines.contains("event app_launch {package_name=com.mivorio.dev660614.app729487}"));
        assertTrue(lines.toString(), lines.contains("event page_view {activity_type=Photo Index, package_name=com.mivorio.dev660614.app729487}"));
        assertTrue(lines.toString(), lines.contains("event page_view {activity_type=Photo, package_name=com.mivorio.dev660614.app729487}"));
        assertEquals("session end", lines.get(lines.size() - 1));
        assertFalse(photo.get().isFinishing());
    }
}
