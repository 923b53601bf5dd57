/*
 * Robolectric tests that open WallpaperbyCatActivity for a category through Screens.openGrid, then
 * check its first page, paging on scroll, recovery from a failed page, the empty message, and the
 * intents started by a tapped cell and a submitted search. The expected ids, counts and query
 * string depend on the catalogue the API client reaches, whose base URL comes from the pixabay.url
 * system property. The failure test changes that property and clears ApiClient's static retrofit
 * field, then restores both in a finally block so later tests reach the usual server again.
 */
package com.normerio.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.normerio.wallpaper.R;
import com.normerio.wallpaper.Retrofit.ApiClient;
import com.normerio.wallpaper.Retrofit.ApiInterface;
import com.normerio.wallpaper.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class WallpaperbyCatActivityTest {

    @Test
    public void showsTheCategorysFirstPageUnderItsTitle() throws Exception {
        WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "nature");

        assertEquals("nature", activity.getSupportActionBar().getTitle());
        assertEquals(Config.LIMIT_PAGE, activity.listData.size());
        // the most viewed tall image first: the wider one with more views is left out
        assertEquals(101001, activity.listData.get(0).getId());
        assertEquals(View.GONE, activity.tvEmptyWall.getVisibility());
        // Building the call after the first page has loaded yields page=2, so the page field
        // already names the next page to fetch; the scroll test's page of 3 after one more load
        // agrees.
        String query = activity.wallCall(ApiClient.getClient().create(ApiInterface.class)).request().url().query();
        assertEquals("key=YOUR_PIXABAY_API_KEY&category=nature&safesearch=true&image_type=photo&order=popular"
                + "&orientation=vertical&page=2&per_page=" + Config.LIMIT_PAGE, query);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        final WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "nature");

        // Scrolling far beyond the content brings the last row into view, which is what starts the
        // next page's load.
        activity.rvWall.scrollBy(0, 100000);
        // A size of 17 alone could be met while index 16 still holds the null loading row, so the
        // wait also requires that row to be filled.
        Screens.waitFor(() -> activity.listData.size() == 17 && activity.listData.get(16) != null);

        assertEquals(101017, activity.listData.get(16).getId());
        // Two pages fetched leaves page pointing at the third.
        assertEquals(3, activity.page);
    }

    @Test
    public void failedPageTakesItsLoadingRowAway() throws Exception {
        final WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "nature");
        // The current URL is kept so the finally block can put it back.
        String standIn = System.getProperty("pixabay.url");
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        try {
            // the network goes away: the next client is built for a port that nothing serves
            ServerSocket closed = new ServerSocket(0);
            closed.close();
            System.setProperty("pixabay.url", "http://localhost:" + closed.getLocalPort() + "/");
            // Clearing the static field makes the next client be built from the changed property
            // instead of reusing the working one.
            retrofit.set(null, null);

            activity.rvWall.scrollBy(0, 100000);
            // isLoading is already true right after the scroll, before the call fails, so the wait
            // below really observes the change back to false.
            assertTrue(activity.isLoading);
            Screens.waitFor(() -> !activity.isLoading);
        } finally {
            System.setProperty("pixabay.url", standIn);
            // The field is cleared a second time so the next client is built from the restored
            // URL, not the dead port.
            retrofit.set(null, null);
        }
        // After the failure only the first page remains, with no null placeholder row left behind.
        assertEquals(Config.LIMIT_PAGE, activity.listData.size());
        assertFalse(activity.listData.contains(null));
    }

    @Test
    public void categoryWithoutImagesShowsTheEmptyMessage() throws Exception {
        WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "music");

        assertEquals(View.VISIBLE, activity.tvEmptyWall.getVisibility());
        assertEquals(0, activity.listData.size());
    }

    @Test
    public void tappingACellOpensTheDetailAtItsPosition() throws Exception {
        WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "nature");

        Intent started = Screens.tapCell(activity, 2);

        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
        // The tap shares the grid's list with the detail screen through the static
        // Config.WALL_LIST.
        assertEquals(activity.listData, Config.WALL_LIST);
    }

    @Test
    public void submittingTheSearchBoxOpensTheSearch() throws Exception {
        WallpaperbyCatActivity activity = Screens.openGrid(WallpaperbyCatActivity.class, "category", "nature");

        SearchView searchView = (SearchView) activity.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true as the second argument submits the query, which is what starts the search
        // activity.
        searchView.setQuery("beach", true);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchWallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("beach", started.getStringExtra("search"));
    }
}
