/*
 * Tests WallpaperDetailActivity under Robolectric, each time opened through Screens.openDetail
 * from the nature grid, so Config.WALL_LIST holds that grid's hits. The tests cover the footer and
 * its link, the overlay and back handling, the favourite heart against DbHandler, the info and tag
 * sheets, the button panel, and saving, setting and sharing the image. Every click goes through
 * tap, which runs the main looper first, and runLooper does the same after each test. Downloads
 * come from the local Pixabay server or, for the interrupted case, from a server made in the test.
 */
package com.normerio.wallpaper.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.normerio.wallpaper.R;
import com.normerio.wallpaper.model.images.HitsItem;
import com.normerio.wallpaper.utils.Config;
import com.normerio.wallpaper.utils.DbHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import pixabay.PixabayStandIn;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailActivityTest {

    /**
     * Reads the drawable resource the heart ImageView was given, so the favourite state is
     * compared by resource id.
     */
    private static int icon(WallpaperDetailActivity activity) {
        return shadowOf(activity.ivFav.getDrawable()).getCreatedFromResId();
    }

    /** Taps a view as the binding's debouncing listener lets it through: after the looper ran. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Lets the debouncing listener take clicks again, as the app's looper would before the next test. */
    @After
    public void runLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String snackbar(WallpaperDetailActivity activity) {
        // The search is limited to coordinatLayout; null means no snackbar is shown there.
        TextView text = activity.coordinatLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void grantStorage() {
        // Grants both permissions that Util.CheckStoragePermission requires.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static Intent chosen(WallpaperDetailActivity activity, String action) throws Exception {
        // The chooser can start some time after the tap, so this waits; peek leaves the intent in
        // place for the get below.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Set-as and share both go through a chooser, which carries the real intent in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /**
     * The footer tracks the pager: moving to page 1 switches the author and link to the second
     * hit.
     */
    @Test
    public void footerFollowsTheVisibleImage() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        assertEquals("@ user00 from Pixabay", activity.tvAuther.getText().toString());
        assertEquals(Config.WALL_LIST.get(0).getPageURL(), activity.tvLink.getText().toString());
        activity.viewPager.setCurrentItem(1);
        assertEquals("@ user01 from Pixabay", activity.tvAuther.getText().toString());
        assertEquals("https://pixabay.com/photos/mountain-lake-sunrise-101002/", activity.tvLink.getText().toString());

        // A tap on the footer views the current page's link.
        tap(activity.footer);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://pixabay.com/photos/mountain-lake-sunrise-101002/"), view.getData());
    }

    @Test
    public void tapOnTheImageHidesTheOverlayAndBackBringsItBack() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        // Child 0 is the page on show; a tap on it hides the header, footer and buttons.
        tap(activity.viewPager.getChildAt(0));
        assertEquals(View.GONE, activity.rlHeader.getVisibility());
        assertEquals(View.GONE, activity.footer.getVisibility());
        assertEquals(View.GONE, activity.llNestedFlot.getVisibility());

        // The first back only restores the overlay and keeps the screen; the second back finishes
        // it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.footer.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartStoresAndRemovesTheFavourite() throws Exception {
        // Position 3 of the nature grid is image 101004.
        WallpaperDetailActivity activity = Screens.openDetail(3);
        // A separate helper on the same database checks what the screen stored.
        DbHandler db = new DbHandler(activity);
        assertEquals(R.drawable.ic_unfavorite_wc, icon(activity));

        tap(activity.ivFav);
        assertTrue(db.isImageFavourite("101004"));
        assertEquals(R.drawable.ic_favorite_wc, icon(activity));

        // A new detail screen reads the stored state when it opens. Pages 4 and 3 show that the
        // icon follows the page.
        WallpaperDetailActivity reopened = Screens.openDetail(3);
        assertEquals(R.drawable.ic_favorite_wc, icon(reopened));
        reopened.viewPager.setCurrentItem(4);
        assertEquals(R.drawable.ic_unfavorite_wc, icon(reopened));
        reopened.viewPager.setCurrentItem(3);
        tap(reopened.ivFav);
        assertFalse(db.isImageFavourite("101004"));
        assertEquals(R.drawable.ic_unfavorite_wc, icon(reopened));
    }

    @Test
    public void infoSheetShowsTheImagesDetails() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        // The values come from the first hit: width X height, the size in mb, and the view and
        // download counts in Util.format's short form.
        tap(activity.ivInfo);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("1080 X 1920", ((TextView) sheet.findViewById(R.id.tv_details_resolution)).getText().toString());
        assertEquals("2.3 mb", ((TextView) sheet.findViewById(R.id.tv_details_size)).getText().toString());
        assertEquals("2.5M", ((TextView) sheet.findViewById(R.id.tv_wall_details_views)).getText().toString());
        assertEquals("1.2K", ((TextView) sheet.findViewById(R.id.tv_wall_details_downloads)).getText().toString());
    }

    @Test
    public void tagChipOpensTheSearchForThatTag() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        tap(activity.ivTag);
        ChipCloud cloud = ShadowDialog.getLatestDialog().findViewById(R.id.chip_cloud);
        // The first hit yields three chips. The expected search text keeps its leading space, just
        // as the chip passes it.
        assertEquals(3, cloud.getChildCount());
        cloud.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(" trees", started.getStringExtra("search"));
    }

    @Test
    public void fabShowsAndHidesTheButtons() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        // The same button opens the panel and closes it again.
        tap(activity.llFab);
        assertEquals(View.VISIBLE, activity.llFabExpand.getVisibility());
        tap(activity.llFab);
        assertEquals(View.GONE, activity.llFabExpand.getVisibility());
    }

    @Test
    public void saveWritesTheServedImageOnce() throws Exception {
        final WallpaperDetailActivity activity = Screens.openDetail(0);
        grantStorage();

        // The file takes the image's name, 101001_1280.jpg, under Wallpapers in external storage,
        // and its bytes must equal the served file exactly.
        tap(activity.llDownload);
        String saved = activity.getString(R.string.wallpaper_saved);
        Screens.waitFor(() -> saved.equals(snackbar(activity)));
        File file = new File(Environment.getExternalStorageDirectory(), "Wallpapers/101001_1280.jpg");
        assertArrayEquals(Files.readAllBytes(new File(PixabayStandIn.DIR, "images/red.jpg").toPath()), Files.readAllBytes(file.toPath()));

        // Clearing the first snackbar ensures that the text found next is new; a second save of
        // the same image reports that it is already saved.
        activity.coordinatLayout.removeAllViews();
        tap(activity.llDownload);
        String already = activity.getString(R.string.wallpaper_already_save);
        Screens.waitFor(() -> already.equals(snackbar(activity)));
    }

    /** Opens the detail screen on an image at url, taps save and waits until it asks to try again. */
    private static void saveFails(String url) throws Exception {
        // openDetail only fills WALL_LIST. Entry 0 is then replaced by a hit with nothing but
        // largeImageURL, and a fresh screen is built with no intent extras.
        Screens.openDetail(0);
        Config.WALL_LIST.set(0, new Gson().fromJson("{\"largeImageURL\":\"" + url + "\"}", HitsItem.class));
        final WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class).setup().get();
        grantStorage();

        tap(activity.llDownload);
        Screens.waitFor(() -> "Please Try Again".equals(snackbar(activity)));
    }

    @Test
    public void failedDownloadAsksToTryAgain() throws Exception {
        // A path under get/ that the test expects the server not to serve, so the download fails.
        saveFails(System.getProperty("pixabay.url") + "get/999_1280.jpg");
    }

    @Test
    public void interruptedDownloadLeavesNoFile() throws Exception {
        // a server that sends the first part of the image and then drops the connection
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Length 0 sends a chunked body. The handler writes 5000 zero bytes and then throws, which
        // ends the exchange before the body is complete.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        server.start();
        // stop(0) in finally frees the port even when an assertion fails.
        try {
            saveFails("http://localhost:" + server.getAddress().getPort() + "/get/998_1280.jpg");
            // The failed download must leave no partial file behind.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Wallpapers/998_1280.jpg").exists());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutPermissionSaveOnlyAsksForIt() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);

        // Without the grant, the tap only asks for both permissions: no file is written and no
        // snackbar appears.
        tap(activity.llDownload);

        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Wallpapers/101001_1280.jpg").exists());
        assertNull(snackbar(activity));
    }

    @Test
    public void setAsOffersTheFileThroughTheProvider() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);
        grantStorage();

        tap(activity.llSet);
        Intent attach = chosen(activity, Intent.ACTION_ATTACH_DATA);
        assertEquals("content", attach.getData().getScheme());
        assertEquals("com.normerio.wallpaper.fileprovider", attach.getData().getAuthority());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void shareOffersTheDownloadedFile() throws Exception {
        WallpaperDetailActivity activity = Screens.openDetail(0);
        grantStorage();

        tap(activity.llShare);
        Intent send = chosen(activity, Intent.ACTION_SEND);
        // The stream Uri's path is read as a file path, so the saved file must be on disk under
        // Wallpapers.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).exists());
        assertTrue(stream.getPath().endsWith("/Wallpapers/101001_1280.jpg"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.more_wall)));
    }
}
