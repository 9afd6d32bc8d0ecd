/*
 * Finds the launcher as the system would, by resolving a MAIN/LAUNCHER intent limited to the app's
 * package, then builds that activity and checks its application class, title and thumbnail grid.
 * Once the checks pass, it draws the whole decor view into a bitmap, writes it to
 * target/first-screen.png and prints the file's absolute path.
 */
package com.mivorio.dev660614.app729487;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The launcher that the manifest names opens the titled grid of thumbnails. Run alone
 * (see the README), it is the app's start command: it writes a PNG of the first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheTitledGridOfThumbnails() throws Exception {
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher must be declared. Its class is loaded by name, so the test follows
        // whichever activity the manifest names.
        assertEquals(1, launchers.size());
        final Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        final Activity activity = Robolectric.buildActivity(launcher).setup().get();
        assertTrue(activity.getApplication() instanceof MivorioApplication);
        assertEquals("Wallpapers", activity.getTitle().toString());

        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // Four columns for three photos gives one row of three children, and each thumbnail is
        // checked against its expected colour in adapter order.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        final int[] colours = {0xD32F2F, 0x388E3C, 0x1976D2};
        for (int i = 0; i < colours.length; i++) {
            final View thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            TestImages.assertShows(thumbnail, colours[i]);
        }

        final View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup. The relative path resolves against
        // the working directory, so the PNG lands under target there.
        final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        final File png = new File("target/first-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png);
    }
}
