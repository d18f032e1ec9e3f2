/*
 * Drives the top bar's search and user icons under Robolectric. A test launches MainActivity and
 * clicks an icon, then builds the started activity from the Intent that click produced, so the
 * flow continues as it would on a device. The search and signUp helpers keep that order of click,
 * build, type and submit. Tests seed a saved choice, then poll with waitFor until asynchronous
 * work reaches the list, the activity's finishing state or shared preferences.
 */
package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The top bar's search and user icons. */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest extends AppTest {

    /**
     * The text is typed after setup so it is in place when the search button's click handler reads
     * it.
     */
    static SectorSchActivity search(String text) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageView_search).performClick();
        SectorSchActivity activity = Robolectric.buildActivity(SectorSchActivity.class, started(main, SectorSchActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.editText_search)).setText(text);
        activity.findViewById(R.id.button_search).performClick();
        return activity;
    }

    static UserActivity signUp(MainActivity main, String phone) {
        main.findViewById(R.id.imageView_user).performClick();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, started(main, UserActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.editText_phone)).setText(phone);
        activity.findViewById(R.id.button_user_add).performClick();
        return activity;
    }

    @Test
    public void searchListsTheCitysMatchingSectorsAndOpensOne() throws Exception {
        savedChoice(1, 1, "دهۆک");
        SectorSchActivity activity = search("خانە");
        RecyclerView list = activity.findViewById(R.id.recycle_search_id);
        // The list fills asynchronously, so the test waits for exactly two rows before reading
        // their names in adapter order.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("نەخۆشخانە", "دەرمانخانە"), texts(list, R.id.textView_item_name));

        // Clicking the second row must start SubActivity with that row's sector id and name as
        // extras.
        list.getChildAt(1).performClick();
        Intent intent = started(activity, SubActivity.class);
        assertEquals(3, intent.getIntExtra("sector_id", 0));
        assertEquals("دەرمانخانە", intent.getStringExtra("sector_name"));
    }

    @Test
    public void anEmptySearchSendsNothing() throws Exception {
        savedChoice(1, 1, "دهۆک");
        SectorSchActivity activity = search("  ");
        settle();
        // A whitespace-only query leaves the list with no adapter at all, which shows that no
        // search was sent.
        assertNull(((RecyclerView) activity.findViewById(R.id.recycle_search_id)).getAdapter());
    }

    @Test
    public void signingUpSavesThePhoneAndItsIdLogoutClearsThemAndTheSamePhoneKeepsItsId() throws Exception {
        savedChoice(1, 1, "دهۆک");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserActivity user = signUp(main, "07501112233");
        // UserActivity finishes once sign-up completes, so isFinishing signals that phone and
        // user_id are stored.
        waitFor(user::isFinishing);
        assertEquals("07501112233", prefs().getString("phone", ""));
        String id = prefs().getString("user_id", "");
        assertFalse(id.isEmpty());

        // With a phone saved, the user icon shows a confirmation dialog. Confirming it sets both
        // keys to empty strings, and the "x" default tells that apart from a missing key.
        main.findViewById(R.id.imageView_user).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "".equals(prefs().getString("phone", "x")));
        assertEquals("", prefs().getString("user_id", "x"));

        // Signing up again with the same phone must bring back the earlier id.
        waitFor(signUp(main, "07501112233")::isFinishing);
        assertEquals(id, prefs().getString("user_id", ""));
    }

    @Test
    public void anEmptyPhoneSendsNothing() throws Exception {
        savedChoice(1, 1, "دهۆک");
        UserActivity user = signUp(Robolectric.buildActivity(MainActivity.class).setup().get(), "");
        settle();
        // An empty phone keeps the activity open and never writes the phone key.
        assertFalse(user.isFinishing());
        assertFalse(prefs().contains("phone"));
    }
}
