package com.normerio.wallpaper.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import pixabay.PixabayStandIn;

/**
 * Test helper: points the app at the Pixabay stand-in (started once, unless "pixabay.url" names a
 * running one) and opens the screens as the app does.
 */
class Screens {

    static void standIn() throws Exception {
        if (System.getProperty("pixabay.url") == null) {
            HttpServer server = PixabayStandIn.start(0);
            System.setProperty("pixabay.url", "http://localhost:" + server.getAddress().getPort() + "/");
        }
    }

    /** Runs the paused main looper until done holds, for at most ten seconds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        looper.idle();
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            looper.poll(50);
            // frames are due on the looper's own clock: let it move on as time does
            looper.idleFor(Duration.ofMillis(20));
        }
    }

    /** Opens a grid with its extra and waits until its first answer is in. */
    static <T extends WallpaperbyCatActivity> T openGrid(Class<T> screen, String extra, String value) throws Exception {
        standIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> activity.pbWall.getVisibility() == View.GONE);
        return activity;
    }

    /** Taps a cell of the grid and returns the intent that it starts. */
    static Intent tapCell(final WallpaperbyCatActivity activity, final int position) throws Exception {
        // a change that the scroll listener makes during a layout can leave the cells waiting for
        // the next one, which the loaded images ask for on a device
        activity.rvWall.requestLayout();
        waitFor(() -> activity.rvWall.findViewHolderForAdapterPosition(position) != null);
        activity.rvWall.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the detail screen as the "nature" grid does after a tap on a cell. */
    static WallpaperDetailActivity openDetail(int position) throws Exception {
        Intent intent = tapCell(openGrid(WallpaperbyCatActivity.class, "category", "nature"), position);
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }
}
