/*
 * Opens SearchWallActivity against the local Pixabay server that Screens starts. It checks the
 * title, the ids and tags of the hits for "beach", the intent a tapped cell starts, and the empty
 * message when nothing matches.
 */
package com.normerio.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.normerio.wallpaper.model.images.HitsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchWallActivityTest {

    @Test
    public void showsTheImagesTaggedWithTheTextAndOpensThem() throws Exception {
        SearchWallActivity activity = Screens.openGrid(SearchWallActivity.class, "search", "beach");

        // The action bar title is the search text itself.
        assertEquals("beach", activity.getSupportActionBar().getTitle());
        // the tall images of every category whose tags hold "beach", most viewed first
        StringBuilder ids = new StringBuilder();
        for (HitsItem item : activity.listData) {
            ids.append(item.getId()).append(' ');
            // Every hit must carry the text in its tags.
            assertTrue(item.getTags().contains("beach"));
        }
        // The trailing space is the one appended after every id, the last one included.
        assertEquals("101003 101008 101024 101022 ", ids.toString());

        Intent started = Screens.tapCell(activity, 1);
        assertEquals(WallpaperDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen gets the tapped cell's position in the list, not an image id.
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void textThatMatchesNothingShowsTheEmptyMessage() throws Exception {
        SearchWallActivity activity = Screens.openGrid(SearchWallActivity.class, "search", "volcano");

        // "volcano" matches no hit, so the grid shows tvEmptyWall instead of images.
        assertEquals(View.VISIBLE, activity.tvEmptyWall.getVisibility());
    }
}
