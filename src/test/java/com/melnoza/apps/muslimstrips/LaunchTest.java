/*
 * Drives the app from its launcher in Robolectric. The splash screen is built, and the main looper
 * is advanced one second so its delayed start fires. The intent it started must target
 * MainActivity and is then reused to build the home screen. Each of the six home rows is clicked
 * in turn. After each click the looper is idled so the fragment transaction runs, and the fragment
 * now in main_layout is compared with the class at the same index of the expected array.
 */
package com.melnoza.apps.muslimstrips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melnoza.apps.muslimstrips.home.BdDifferenceFragment;
import com.melnoza.apps.muslimstrips.home.BdQuizzFragment;
import com.melnoza.apps.muslimstrips.home.BdStickersFragment;
import com.melnoza.apps.muslimstrips.home.BdStoryFragment;
import com.melnoza.apps.muslimstrips.home.MuslimShowFragment;
import com.melnoza.apps.muslimstrips.home.WaladFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the launcher's SplashActivity leads to MainActivity, whose six home sections each put
 * their fragment in main_layout. Run alone (see README) it prints what the home screen holds.
 */
public class LaunchTest extends AppCase {

    @Test
    public void launcherShowsTheSixHomeSections() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash moves on by a delayed post, so without advancing the paused clock no activity
        // would be started yet and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView sections = home.findViewById(R.id.home_recyclerview);
        // The rows are filled asynchronously, so clicking before six children exist would make
        // getChildAt return null.
        waitFor(() -> sections.getChildCount() == 6);
        ViewGroup main = home.findViewById(R.id.main_layout);
        Class<?>[] fragments = {MuslimShowFragment.class, BdStoryFragment.class, BdStickersFragment.class,
                WaladFragment.class, BdQuizzFragment.class, BdDifferenceFragment.class};
        // The fragments array is indexed by row position, so reordering the home list breaks every
        // match after the first moved row.
        for (int i = 0; i < 6; i++) {
            sections.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], home.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
            // Stays empty for the last two sections, so their printed line carries no row count.
            String loaded = "";
            // The first four sections load a row from the server.
            if (i < 4) {
                RecyclerView row = main.findViewById(R.id.recyclerView);
                waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() > 0);
                loaded = " (row of " + row.getAdapter().getItemCount() + " items)";
            }
            System.out.println("== " + texts(sections.getChildAt(i)) + loaded + ": " + texts(main));
        }
    }
}
