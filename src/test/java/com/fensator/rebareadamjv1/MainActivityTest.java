package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    static List<String> texts(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    @Test
    public void firstRunShowsBothPopupsAndTheDefaultCitysHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(shown(R.id.imageView_pop_kurd));
        RecyclerView cities = shown(R.id.recycle_city_id).findViewById(R.id.recycle_city_id);
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals(List.of("دهۆک", "زاخۆ"), texts(cities, R.id.textView_city_name));

        RecyclerView sectors = activity.findViewById(R.id.recycle_home_id);
        waitFor(() -> sectors.getChildCount() == 2);
        assertEquals(List.of("نەخۆشخانە", "ئوتێل"), texts(sectors, R.id.textView_item_name));
        assertEquals(1, prefs().getInt("city_id", 0));
        assertEquals("دهۆک", ((TextView) activity.findViewById(R.id.textview_city)).getText().toString());
    }
}
