/*
 * Renders each screen by drawing its laid-out decor view into an ARGB bitmap. NATIVE graphics mode
 * makes that drawing produce real pixels. The activities are chained through intents as the app
 * starts them, and settle gives the image loads time to finish before each shot.
 */
package com.normerio.wallpaper.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command runs it. Under Robolectric it opens the launcher that the
 * manifest names, taps a category, opens the first wallpaper of its grid, and writes each screen as
 * a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name + ".png");
    }

    /** Gives Glide time to show the images. */
    private static void settle() throws Exception {
        // end is final so the lambda can read it; waitFor keeps running the looper until the clock
        // passes end, about three seconds.
        final long end = System.currentTimeMillis() + 3000;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent, so this follows whichever launcher the
        // manifest names.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        screen(launcher, "start-launcher");

        ListView categories = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // Row 2 is the same category that MainActivityTest expects.
        categories.performItemClick(null, 2, 2);
        Intent grid = shadowOf(launcher).getNextStartedActivity();
        // The grid is built from the extra of the intent the launcher started, and
        // Screens.openGrid waits for its first answer.
        WallpaperbyCatActivity cat = Screens.openGrid(WallpaperbyCatActivity.class, "category", grid.getStringExtra("category"));
        settle();
        screen(cat, "start-grid");

        // tapCell returns the intent that cell 0 starts, and the detail screen is built from it.
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, Screens.tapCell(cat, 0)).setup().get();
        // Opens the button panel so that it appears in the shot.
        detail.llFab.performClick();
        settle();
        screen(detail, "start-detail");
    }
}
