/*
 * Opens SubActivity, ProfileActivity and ProfileCheckActivity with intents that carry an id, as a
 * tap on the screen before would. Each test waits for the stub server's answers to fill the
 * screen, then checks the rows or texts shown. Where a tap opens the next screen, it also checks
 * the intent that the tap starts. Ids the stub data knows give full screens, and id 99 gives empty
 * ones.
 */
package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From a sector to its sub-sectors, their profiles and a profile. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

    /**
     * Builds an intent for the screen with one int extra under the given key; callers chain any
     * further extras onto it.
     */
    static Intent open(Class<?> screen, String key, int id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
    }

    @Test
    public void subActivityListsTheSectorsSubSectorsAndOpensOne() throws Exception {
        SubActivity activity = Robolectric.buildActivity(SubActivity.class,
                open(SubActivity.class, "sector_id", 1).putExtra("sector_name", "نەخۆشخانە")).setup().get();
        assertEquals("نەخۆشخانە", text(activity, R.id.textView_sub_title));
        RecyclerView list = activity.findViewById(R.id.recycle_sub_id);
        // The rows come from a network answer handled on the main looper, so the test waits until
        // both exist before reading their texts.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("نەخۆشخانەی گشتی", "نەخۆشخانەی تایبەت"), texts(list, R.id.textView_item_name));

        // Tapping the second row, not the first, shows that the started intent carries the clicked
        // item's own id 2 and name.
        list.getChildAt(1).performClick();
        Intent intent = started(activity, ProfileActivity.class);
        assertEquals(2, intent.getIntExtra("sub_id", 0));
        assertEquals("نەخۆشخانەی تایبەت", intent.getStringExtra("sub_name"));
    }

    @Test
    public void profileActivityListsTheSubSectorsProfilesInTheLanguageAndOpensOne() throws Exception {
        // Saves language 2 and city 1 first, so the profile rows are expected in that language's
        // names.
        savedChoice(2, 1, "دهوك");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                open(ProfileActivity.class, "sub_id", 1).putExtra("sub_name", "مستشفيات حكومية")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_profile_id);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("مستشفى آزادي", "مستشفى الأطفال"), texts(list, R.id.textView_item_name));

        list.getChildAt(1).performClick();
        assertEquals(2, started(activity, ProfileCheckActivity.class).getIntExtra("profile_id", 0));
    }

    @Test
    public void profileCheckShowsTheProfilesNameInfoAndImages() throws Exception {
        ProfileCheckActivity activity = Robolectric.buildActivity(ProfileCheckActivity.class,
                open(ProfileCheckActivity.class, "profile_id", 1)).setup().get();
        // Waits on the activity's slide list rather than on views, because the images are read
        // from that list.
        waitFor(() -> activity.imageSliderModelList.size() == 2);

        assertEquals("نەخۆشخانەی ئازادی", text(activity, R.id.textView_check_name));
        assertEquals("شەقامی ئازادی، ٢٤ کاتژمێر کراوەیە", text(activity, R.id.textView_check_info));
        // Only the end of the address is checked, since its start holds the stub server's address
        // with a port picked per run.
        assertTrue(activity.imageSliderModelList.get(1).getImage().endsWith("/images/profile/profile2.png"));
    }

    @Test
    public void unknownIdsShowEmptyScreens() throws Exception {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class,
                open(SubActivity.class, "sector_id", 99).putExtra("sector_name", "x")).setup().get();
        ProfileCheckActivity check = Robolectric.buildActivity(ProfileCheckActivity.class,
                open(ProfileCheckActivity.class, "profile_id", 99)).setup().get();
        RecyclerView list = sub.findViewById(R.id.recycle_sub_id);
        // A set adapter shows the sub-sector answer was handled. settle then gives the other
        // screen's request its time, so the empty results are not read before a late answer.
        waitFor(() -> list.getAdapter() != null);
        settle();

        assertEquals(0, list.getAdapter().getItemCount());
        // Profile 99 leaves the name text empty and adds no slides.
        assertEquals("", text(check, R.id.textView_check_name));
        assertEquals(0, check.imageSliderModelList.size());
    }
}
