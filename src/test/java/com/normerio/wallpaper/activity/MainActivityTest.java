/*
 * Checks under Robolectric that the manifest's launch intent names MainActivity, and that a tap on
 * row 2 starts WallpaperbyCatActivity with the category at that row.
 */
package com.normerio.wallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensTheChosenCategory() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so a change to the launcher entry fails
        // the check below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // The ListView is the only child of the content frame because it was set directly as the
        // content view.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Position 2 reaches the item listener directly; the view may be null because the listener
        // does not use it.
        list.performItemClick(null, 2, 2);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperbyCatActivity.class.getName(), started.getComponent().getClassName());
        // "nature" is whatever the categories array holds at index 2, so reordering that array
        // breaks this check.
        assertEquals("nature", started.getStringExtra("category"));
    }
}
