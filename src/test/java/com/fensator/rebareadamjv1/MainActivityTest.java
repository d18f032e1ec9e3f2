/*
 * Starts MainActivity with various saved choices and checks the first-run language and city popups
 * and the sectors shown for the city and language. It also checks that choosing a language or city
 * saves it and restarts the screen. The saved keys lang, first, city_id and city_name are read on
 * each start, so a restart is imitated by building a new MainActivity from the intent the first
 * one started. Tests wait for city_id before acting, because the default city is saved only after
 * the city list arrives.
 */
package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, and choosing the language and the city. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * The city list lives in a popup dialog, so it is found through the shown dialog; if no such
     * popup is showing, the lookup returns null and the call throws.
     */
    static RecyclerView cityList(MainActivity activity) {
        return shown(activity, R.id.recycle_city_id).findViewById(R.id.recycle_city_id);
    }

    @Test
    public void firstRunShowsBothPopupsAndTheDefaultCitysHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With nothing saved, the language popup appears.
        assertNotNull(shown(activity, R.id.imageView_pop_kurd));
        RecyclerView cities = cityList(activity);
        // The stub data holds two cities for the default language.
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals(List.of("دهۆک", "زاخۆ"), texts(cities, R.id.textView_city_name));

        RecyclerView sectors = activity.findViewById(R.id.recycle_home_id);
        waitFor(() -> sectors.getChildCount() == 2);
        assertEquals(List.of("نەخۆشخانە", "ئوتێل"), texts(sectors, R.id.textView_item_name));
        // After the list arrives, the first city's id 1 is saved and its name is shown as the
        // current city.
        assertEquals(1, prefs().getInt("city_id", 0));
        assertEquals("دهۆک", text(activity, R.id.textview_city));

        // the row around a language's flag and text only saves the choice
        ((View) shown(activity, R.id.textView_iraq_1).findViewById(R.id.textView_iraq_1).getParent()).performClick();
        // Language 2 is saved with no restart, unlike a tap on the text itself in the next test.
        assertEquals(2, prefs().getInt("lang", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void choosingArabicRestartsInArabicWithArabicCities() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the default city to be saved, so the restarted screen has a city to show.
        waitFor(() -> prefs().getInt("city_id", 0) == 1);

        // Tapping the language text saves language 2 and the first flag, then starts MainActivity
        // again.
        shown(first, R.id.textView_iraq_1).findViewById(R.id.textView_iraq_1).performClick();
        assertEquals(2, prefs().getInt("lang", 0));
        assertTrue(prefs().getBoolean("first", false));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, started(first, MainActivity.class)).setup().get();
        // With first saved, the language popup is not shown on the restart.
        assertNull(shown(again, R.id.imageView_pop_kurd));
        assertEquals("عربي", text(again, R.id.textview_lang_main));
        ImageView flag = again.findViewById(R.id.imageView_lang);
        // The flag is checked by the resource it was created from.
        assertEquals(R.drawable.iraq, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // Tapping the city label reopens the city popup, now listing names in language 2.
        again.findViewById(R.id.textview_city).performClick();
        RecyclerView cities = cityList(again);
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals(List.of("دهوك", "زاخو"), texts(cities, R.id.textView_city_name));
    }

    @Test
    public void anArabicUserWithNoCityGetsTheDefaultCityInArabic() throws Exception {
        // City id 0 means no city is saved, so the default city is chosen in language 2.
        savedChoice(2, 0, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sectors = activity.findViewById(R.id.recycle_home_id);
        // Both conditions are waited for, and settle lets later answers land, so the label is not
        // read mid-update.
        waitFor(() -> sectors.getChildCount() == 2 && prefs().getInt("city_id", 0) == 1);
        settle();

        assertEquals(List.of("مستشفيات", "فنادق"), texts(sectors, R.id.textView_item_name));
        assertEquals("دهوك", text(activity, R.id.textview_city));
    }

    @Test
    public void choosingTheSecondCitySavesItAndShowsItAfterTheRestart() throws Exception {
        // A language is saved but no city, so only the city popup appears.
        savedChoice(1, 0, "");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shown(first, R.id.imageView_pop_kurd));
        RecyclerView cities = cityList(first);
        waitFor(() -> cities.getChildCount() == 2 && prefs().getInt("city_id", 0) == 1);

        // Tapping the second row saves id 2 and its name and restarts the screen.
        cities.getChildAt(1).performClick();
        assertEquals(2, prefs().getInt("city_id", 0));
        assertEquals("زاخۆ", prefs().getString("city_name", ""));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, started(first, MainActivity.class)).setup().get();
        assertEquals("زاخۆ", text(again, R.id.textview_city));
        // With a city saved, the city popup stays closed.
        assertNull(shown(again, R.id.recycle_city_id));
        again.findViewById(R.id.textview_lang_main).performClick();
        // Closing the language popup with its button keeps language 1 and shows no popup.
        shown(again, R.id.button_lang_close).findViewById(R.id.button_lang_close).performClick();
        assertNull(shown(again, R.id.imageView_pop_kurd));
        assertEquals(1, prefs().getInt("lang", 0));
        RecyclerView sectors = again.findViewById(R.id.recycle_home_id);
        // City 2 has a single sector in the stub data.
        waitFor(() -> sectors.getChildCount() == 1);
        assertEquals(List.of("چێشتخانە"), texts(sectors, R.id.textView_item_name));
    }

    @Test
    public void anEmptyCityListOnAFirstRunSavesNothing() throws Exception {
        // This data file holds the login fields but no cities, and it gets its own server.
        // setUpHost sets the shared address again before each test, so other tests keep the shared
        // server.
        Path data = Files.createTempFile("nocities", ".json");
        Files.writeString(data, "{\"username\": \"rebar_app\", \"key\": \"k7Qm2xWv9pLd\"}");
        System.setProperty("rebar.server", startServer(data.toString()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cities = cityList(activity);
        // A set adapter shows the empty answer was handled; settle then lets any late request
        // finish.
        waitFor(() -> cities.getAdapter() != null);
        settle();

        assertEquals(0, cities.getAdapter().getItemCount());
        // With no city in the list, nothing is saved and the label keeps its text "ok" rather than
        // a city name.
        assertEquals(0, prefs().getInt("city_id", 0));
        assertEquals("ok", text(activity, R.id.textview_city));
    }
}
