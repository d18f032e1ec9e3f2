/*
 * Switches MainActivity's bottom navigation between tabs and checks the fragment each one puts in
 * the container. The home and heart tabs show sectors and slides for the saved city and language,
 * and the notification tab shows its list. The map tab holds a map child fragment, and a refresh
 * works with no network. Checks read both views and fragment fields, such as the slide list, which
 * are filled by separate server answers.
 */
package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The four tabs of the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTest {

    /**
     * Selecting the item replaces the fragment; settle gives the transaction and its requests
     * time, and the fragment then in the container is returned.
     */
    static Fragment tab(MainActivity activity, int item) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
        settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void homeTabShowsItsCitysSlidesAndSectorsAndATapOpensTheSector() throws Exception {
        savedChoice(1, 2, "زاخۆ");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the one shown at start, with no tab selected.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView sectors = activity.findViewById(R.id.recycle_home_id);
        // Waits for both the sector rows and the slide list, since they arrive in separate
        // answers.
        waitFor(() -> sectors.getChildCount() == 1 && home.imageSliderModelList.size() == 1);

        assertEquals(List.of("چێشتخانە"), texts(sectors, R.id.textView_item_name));
        // Only the end is checked, since the address starts with the server's port, which changes
        // per run.
        assertTrue(home.imageSliderModelList.get(0).getImage().endsWith("/images/sector/slide2.png"));

        sectors.getChildAt(0).performClick();
        Intent intent = started(activity, SubActivity.class);
        // City 2's single sector has id 4, and the tap passes it with its name.
        assertEquals(4, intent.getIntExtra("sector_id", 0));
        assertEquals("چێشتخانە", intent.getStringExtra("sector_name"));
    }

    @Test
    public void heartTabShowsItsOwnSlidesAndSectors() throws Exception {
        savedChoice(2, 1, "دهوك");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HeartFragment heart = (HeartFragment) tab(activity, R.id.navigation_heart);
        RecyclerView sectors = activity.findViewById(R.id.recycle_heart_id);
        waitFor(() -> sectors.getChildCount() == 1 && heart.imageSliderModelList.size() == 1);

        assertEquals(List.of("صيدليات"), texts(sectors, R.id.textView_item_name));
        assertTrue(heart.imageSliderModelList.get(0).getImage().endsWith("/images/sector/slide3.png"));
        // The search icon stays visible on this tab, unlike on the notification tab.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView_search).getVisibility());
    }

    @Test
    public void refreshWithoutANetworkWarnsAndReloadsTheDefaultCity() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> home.sectors.size() == 2 && home.imageSliderModelList.size() == 2);
        // The current adapter and slide list are kept, so a reload is detected by identity rather
        // than content.
        RecycleViewAdapter before = home.myAdapter;
        List<ImageSliderModel> slidesBefore = home.imageSliderModelList;

        // A thread count equal after the refresh shows the refresh started no new request queue.
        long threads = volleyThreads();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(activity.findViewById(R.id.refresh_home));

        assertEquals(activity.getString(R.string.wifi), ShadowToast.getTextOfLatestToast());
        assertEquals(threads, volleyThreads());
        // Even after the warning, the tab reloads: a new adapter and slide list replace the kept
        // ones.
        waitFor(() -> home.myAdapter != before && home.imageSliderModelList != slidesBefore);
        // Nothing was saved here, so the reload is for the default city, whose first sector is
        // checked.
        assertEquals("نەخۆشخانە", home.sectors.get(0).getSector_name());
        assertEquals(2, home.imageSliderModelList.size());
    }

    @Test
    public void notificationTabListsItsCityAndLanguageAndHidesTheBar() throws Exception {
        savedChoice(2, 2, "زاخو");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(activity, R.id.navigation_notification);
        RecyclerView list = activity.findViewById(R.id.recycle_notification_id);
        waitFor(() -> list.getChildCount() == 1);

        assertEquals(List.of("ماء"), texts(list, R.id.textView_notify_title));
        assertEquals(List.of("انقطاع الماء في زاخو"), texts(list, R.id.textView_notify_info));
        assertEquals(List.of("2026-12-03"), texts(list, R.id.textView_notify_date));
        long threads = volleyThreads();
        pullToRefresh(activity.findViewById(R.id.refresh_notification));
        // A refresh on this tab also starts no new request queue.
        assertEquals(threads, volleyThreads());
        // The notification tab hides the search icon.
        assertEquals(View.GONE, activity.findViewById(R.id.imageView_search).getVisibility());
    }

    @Test
    public void mapTabAttachesTheMap() throws Exception {
        savedChoice(1, 1, "دهۆک");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment maps = tab(activity, R.id.navigation_map);

        assertTrue(maps instanceof MapsFragment);
        // The map lives as a child fragment in the map view.
        Fragment map = maps.getChildFragmentManager().findFragmentById(R.id.map);
        assertTrue(map instanceof SupportMapFragment);
        // Resumed with a view shows the map fragment is attached and running, not only created.
        assertTrue(map.isResumed());
        assertNotSame(null, map.getView());
    }
}
