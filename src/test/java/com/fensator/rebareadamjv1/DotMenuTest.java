/*
 * Reaches AboutActivity and PhoneActivity through the main screen's dot popup, then checks what
 * they do. For About, the tests check what it shows for the saved city and the intents its link
 * buttons start. A link saved without a scheme gets one added, and an empty link or a city with no
 * entry starts nothing. For the phone screen, the tests check that a row first asks for the call
 * permission and calls only once the permission is granted.
 */
package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dot icon's popup: the About screen and the phone directory. */
@RunWith(RobolectricTestRunner.class)
public class DotMenuTest extends AppTest {

    /**
     * Saves language 1 and city 1, builds the main screen, opens the dot popup and taps the given
     * row inside the shown dialog. It returns the started intent after checking its target, and
     * tests build the next screen from that intent.
     */
    static Intent fromDotMenu(int row, Class<?> screen) {
        savedChoice(1, 1, "دهۆک");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageView_dot).performClick();
        shown(main, row).findViewById(row).performClick();
        return started(main, screen);
    }

    /**
     * Returns the intent the tap started, or null when the tap started nothing; the null is what
     * the inert-link checks assert.
     */
    static Intent tap(AboutActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheCitysEntryItsVideoAndOpensItsLinks() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class,
                fromDotMenu(R.id.textView_pop_about, AboutActivity.class)).setup().get();
        RecyclerView videos = activity.findViewById(R.id.recycle_youtube_id);
        // One video row is expected for city 1; its WebView is the row itself.
        waitFor(() -> videos.getChildCount() == 1);

        assertEquals("دهۆک - کوردستان", text(activity, R.id.textView_location));
        assertEquals("ڕێبەری دهۆک", text(activity, R.id.textView_adam_name));
        WebView video = (WebView) videos.getChildAt(0);
        assertTrue(video.getSettings().getJavaScriptEnabled());
        // The WebView's loaded data is checked, not a navigated address, since the adapter loads
        // the HTML directly.
        assertTrue(shadowOf(video).getLastLoadData().data.contains("youtube.com/embed/"));

        assertEquals("https://facebook.com/duhok.guide", tap(activity, R.id.button_about_2).getDataString());
        // The third button's intent names a target package, so its link opens in that app rather
        // than in any viewer.
        Intent instagram = tap(activity, R.id.button_about_3);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=9647501234567", tap(activity, R.id.button_about_5).getDataString());
    }

    @Test
    public void aLinkWithoutHttpsGetsItAndAnEmptyLinkDoesNothing() throws Exception {
        savedChoice(1, 1, "دهۆک");
        // Built without an intent, so the screen reads only the saved choice.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The entry's arrival is awaited through the activity's field before any button is tapped,
        // so the taps read the loaded links.
        waitFor(() -> activity.about != null);

        Intent twitter = tap(activity, R.id.button_about_1);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("https://twitter.com/duhok_guide", twitter.getDataString());
        // Button 4's link is empty for this city, so its tap starts no activity.
        assertNull(tap(activity, R.id.button_about_4));
    }

    @Test
    public void aCityWithNoAboutEntryLeavesItsLinksInert() throws Exception {
        // City 3 has no About entry in the stub data, yet the field still becomes non-null, and
        // the links then start nothing.
        savedChoice(1, 3, "");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(() -> activity.about != null);

        assertNull(tap(activity, R.id.button_about_1));
        assertNull(tap(activity, R.id.button_about_2));
    }

    @Test
    public void aPhoneRowAsksForThePermissionThenCallsItsNumber() throws Exception {
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class,
                fromDotMenu(R.id.imageView_phone, PhoneActivity.class)).setup().get();

        // Without the permission, the first tap only requests CALL_PHONE, and whatever it starts
        // is not a call.
        activity.findViewById(R.id.textView6).performClick();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the permission is granted, the same row starts ACTION_CALL with its number as a
        // tel: address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.textView6).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0622220230", call.getDataString());
    }
}
